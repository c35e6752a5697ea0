// Local replacement of the network's private API data, for runs and tests: an in-memory store
// seeded from seed.json; every answer is built from it and every action changes it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkStore {
    static final int PAGE = 4;
    private static final Pattern TAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    static class User {
        long pk;
        String username, password, full_name = "", biography = "", external_url = "", email = "", phone_number = "", pic;
        int gender = 3;
        boolean is_private, is_verified;
    }

    static class Post {
        long pk, user, taken_at;
        Long place;
        String caption = "", img;
        Set<Long> likes = new LinkedHashSet<>();
    }

    static class Comment {
        long pk, media, user, created_at;
        String text;
    }

    static class Place {
        long pk;
        String name, address;
        double lat, lng;
    }

    static class Story {
        long pk, user, taken_at;
        String img;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String imgBase;
    final Map<Long, User> users = new LinkedHashMap<>();
    final List<Post> posts;          // newest first
    final List<Comment> comments;    // oldest first
    final List<Place> places;
    final List<Story> stories;       // oldest first
    final Set<String> follows = new HashSet<>();   // "follower>followee"
    final Set<String> saves = new HashSet<>();     // "user>media"
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();   // image name -> bytes
    final Map<String, Long> tagIds = new HashMap<>();
    long nextId = 9000;

    NetworkStore(JsonObject seed, String imgBase) {
        this.imgBase = imgBase;
        List<User> list = StubServers.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
        for (User u : list) users.put(u.pk, u);
        for (long[] f : StubServers.GSON.fromJson(seed.get("follows"), long[][].class)) follows.add(f[0] + ">" + f[1]);
        places = StubServers.GSON.fromJson(seed.get("places"), new TypeToken<List<Place>>() {}.getType());
        posts = StubServers.GSON.fromJson(seed.get("posts"), new TypeToken<List<Post>>() {}.getType());
        comments = StubServers.GSON.fromJson(seed.get("comments"), new TypeToken<List<Comment>>() {}.getType());
        stories = StubServers.GSON.fromJson(seed.get("stories"), new TypeToken<List<Story>>() {}.getType());
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < posts.size(); i++) posts.get(i).taken_at = now - 3600 * (i + 1);
        for (int i = 0; i < comments.size(); i++) comments.get(i).created_at = now - 60 * (comments.size() - i);
        for (int i = 0; i < stories.size(); i++) stories.get(i).taken_at = now - 600 * (stories.size() - i);
    }

    // ---- for tests

    public synchronized boolean isLiked(String mediaId, String userPk) {
        return post(mediaId).likes.contains(Long.parseLong(userPk));
    }

    public synchronized boolean isSaved(String mediaId, String userPk) {
        return saves.contains(userPk + ">" + post(mediaId).pk);
    }

    public synchronized boolean isFollowing(String followerPk, String followeePk) {
        return follows.contains(followerPk + ">" + followeePk);
    }

    public synchronized boolean isPrivate(String userPk) {
        return user(Long.parseLong(userPk)).is_private;
    }

    // ---- session

    synchronized Object[] login(String username, String password) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                if (!u.password.equals(password)) throw new Fail(400, "The password you entered is incorrect.");
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, u.pk);
                return new Object[]{token, m("logged_in_user", userJson(u), "status", "ok")};
            }
        }
        throw new Fail(400, "The username you entered doesn't appear to belong to an account.");
    }

    synchronized User me(String sessionId) {
        Long pk = sessionId == null ? null : sessions.get(sessionId);
        if (pk == null) throw new Fail(401, "login_required");
        return users.get(pk);
    }

    // ---- users and friendships

    synchronized Object userInfo(User me, String key, boolean byName) {
        User u = null;
        for (User x : users.values())
            if (byName ? x.username.equals(key) : String.valueOf(x.pk).equals(key)) u = x;
        if (u == null) throw new Fail(404, "User not found");
        Map<String, Object> j = userJson(u);
        j.put("biography", u.biography);
        j.put("external_url", u.external_url);
        j.put("follower_count", followers(u.pk).size());
        j.put("following_count", following(u.pk).size());
        j.put("media_count", postsOf(u.pk).size());
        return m("user", j, "status", "ok");
    }

    synchronized Object friends(User me, String pk, boolean followersList, String maxId) {
        User u = user(Long.parseLong(pk));
        if (!canSee(me, u)) throw new Fail(400, "Not authorized to view user");
        List<Map<String, Object>> all = new ArrayList<>();
        for (long other : followersList ? followers(u.pk) : following(u.pk)) all.add(userJson(users.get(other)));
        return page(all, maxId, "users", "big_list");
    }

    synchronized Object follow(User me, String pk, boolean on) {
        User u = user(Long.parseLong(pk));
        if (u.pk == me.pk) throw new Fail(400, "You can't follow yourself");
        if (on) follows.add(me.pk + ">" + u.pk);
        else follows.remove(me.pk + ">" + u.pk);
        // Following takes effect at once even when the target account is private, and friendship()
        // always answers false for outgoing_request, incoming_request, blocking and is_bestie, so
        // this stub never keeps a pending follow request, unlike the network, whose answer carries
        // these request states.
        return m("friendship_status", friendship(me, u), "status", "ok");
    }

    // ---- account

    synchronized Object currentUser(User me) {
        return m("user", editJson(me), "status", "ok");
    }

    synchronized Object editProfile(User me, Map<String, String> p) {
        String username = p.get("username");
        if (username == null || username.isEmpty()) throw new Fail(400, "username is required");
        for (User u : users.values())
            if (u.pk != me.pk && u.username.equals(username)) throw new Fail(400, "This username isn't available.");
        me.username = username;
        me.full_name = p.getOrDefault("first_name", "");
        me.external_url = p.getOrDefault("external_url", "");
        me.biography = p.getOrDefault("biography", "");
        me.email = p.getOrDefault("email", "");
        me.phone_number = p.getOrDefault("phone_number", "");
        me.gender = Integer.parseInt(p.getOrDefault("gender", "3"));
        return m("user", editJson(me), "status", "ok");
    }

    synchronized Object setPrivate(User me, boolean on) {
        me.is_private = on;
        return m("user", userJson(me), "status", "ok");
    }

    synchronized Object setPicture(User me, byte[] data) {
        if (data == null || data.length == 0) throw new Fail(400, "no picture");
        me.pic = "up" + (nextId++);
        uploads.put(me.pic + ".jpg", data);
        return m("user", userJson(me), "status", "ok");
    }

    // ---- feeds

    synchronized Object timeline(User me, String maxId) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : posts)
            if (p.user == me.pk || follows.contains(me.pk + ">" + p.user)) all.add(mediaJson(p, me));
        return page(all, maxId, "items", "more_available");
    }

    synchronized Object userFeed(User me, String pk, String maxId) {
        User u = user(Long.parseLong(pk));
        if (!canSee(me, u)) throw new Fail(400, "Not authorized to view user");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : postsOf(u.pk)) all.add(mediaJson(p, me));
        return page(all, maxId, "items", "more_available");
    }

    synchronized Object explore(User me) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : posts)
            if (p.user != me.pk && !users.get(p.user).is_private) all.add(mediaJson(p, me));
        // Explore always returns every visible post of other users in one answer with
        // more_available false, so a client paging through explore never receives a second page
        // from this stub.
        return m("items", all, "more_available", false, "num_results", all.size(), "status", "ok");
    }

    // tag or place feed: first page also carries the top posts as ranked_items
    synchronized Object section(User me, String tag, String placeId, String maxId) {
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            boolean hit = tag != null ? tagsOf(p.caption).contains(tag.toLowerCase()) : String.valueOf(p.place).equals(placeId);
            if (hit && canSee(me, users.get(p.user))) found.add(p);
        }
        if (found.isEmpty()) throw new Fail(404, "Not found");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : found) all.add(mediaJson(p, me));
        Map<String, Object> out = page(all, maxId, "items", "more_available");
        if (maxId == null || maxId.isEmpty()) {
            List<Post> top = new ArrayList<>(found);
            top.sort((a, b) -> b.likes.size() - a.likes.size());
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Post p : top.subList(0, Math.min(3, top.size()))) ranked.add(mediaJson(p, me));
            out.put("ranked_items", ranked);
        }
        return out;
    }

    synchronized Object mediaInfo(User me, String mediaId) {
        Post p = visiblePost(me, mediaId);
        return m("items", list(mediaJson(p, me)), "num_results", 1, "more_available", false, "status", "ok");
    }

    // ---- stories

    synchronized Object reelsTray(User me) {
        List<Object> tray = new ArrayList<>();
        List<Long> owners = new ArrayList<>();
        owners.add(me.pk);
        owners.addAll(following(me.pk));
        for (long pk : owners) {
            Map<String, Object> reel = reel(pk);
            if (reel != null) tray.add(reel);
        }
        return m("tray", tray, "status", "ok");
    }

    synchronized Object userStory(User me, String pk) {
        User u = user(Long.parseLong(pk));
        if (!canSee(me, u)) throw new Fail(400, "Not authorized to view user");
        return m("reel", reel(u.pk), "status", "ok");
    }

    // ---- comments

    synchronized Object comments(User me, String mediaId, String maxId) {
        Post p = visiblePost(me, mediaId);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Comment c : comments) if (c.media == p.pk) all.add(commentJson(c));
        Map<String, Object> out = page(all, maxId, "comments", "has_more_comments");
        out.put("comment_count", all.size());
        return out;
    }

    synchronized Object comment(User me, String mediaId, String text) {
        Post p = visiblePost(me, mediaId);
        if (text == null || text.trim().isEmpty()) throw new Fail(400, "empty comment");
        Comment c = new Comment();
        c.pk = nextId++;
        c.media = p.pk;
        c.user = me.pk;
        c.text = text;
        c.created_at = System.currentTimeMillis() / 1000;
        comments.add(c);
        return m("comment", commentJson(c), "status", "ok");
    }

    synchronized Object deleteComment(User me, String mediaId, String commentId) {
        Post p = post(mediaId);
        for (Comment c : comments) {
            if (String.valueOf(c.pk).equals(commentId) && c.media == p.pk) {
                if (c.user != me.pk && p.user != me.pk) throw new Fail(400, "You can't delete this comment");
                comments.remove(c);
                return m("status", "ok");
            }
        }
        throw new Fail(404, "Comment not found");
    }

    // ---- likes and saves

    synchronized Object like(User me, String mediaId, boolean on) {
        Post p = visiblePost(me, mediaId);
        if (on) p.likes.add(me.pk);
        else p.likes.remove(me.pk);
        return m("status", "ok");
    }

    synchronized Object save(User me, String mediaId, boolean on) {
        Post p = visiblePost(me, mediaId);
        if (on) saves.add(me.pk + ">" + p.pk);
        else saves.remove(me.pk + ">" + p.pk);
        return m("status", "ok");
    }

    // ---- uploads

    synchronized Object upload(String uploadId, byte[] data) {
        if (uploadId == null || data == null || data.length == 0) throw new Fail(400, "no photo");
        uploads.put("up" + uploadId + ".jpg", data);
        return m("upload_id", uploadId, "status", "ok");
    }

    synchronized Object configure(User me, String uploadId, String caption, boolean story) {
        if (!uploads.containsKey("up" + uploadId + ".jpg")) throw new Fail(400, "Upload not found");
        long now = System.currentTimeMillis() / 1000;
        if (story) {
            Story s = new Story();
            s.pk = nextId++;
            s.user = me.pk;
            s.img = "up" + uploadId;
            s.taken_at = now;
            stories.add(s);
            return m("media", storyJson(s), "status", "ok");
        }
        Post p = new Post();
        p.pk = nextId++;
        p.user = me.pk;
        p.caption = caption == null ? "" : caption;
        p.img = "up" + uploadId;
        p.taken_at = now;
        posts.add(0, p);
        return m("media", mediaJson(p, me), "status", "ok");
    }

    // ---- search

    synchronized Object searchUsers(String q, String exclude) {
        Set<String> skip = new HashSet<>();
        if (exclude != null && exclude.trim().startsWith("{"))
            for (JsonElement e : new JsonParser().parse(exclude).getAsJsonObject().getAsJsonArray("users")) skip.add(e.getAsString());
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : users.values()) {
            if (skip.contains(String.valueOf(u.pk)) || !matches(q, u.username, u.full_name)) continue;
            Map<String, Object> j = userJson(u);
            j.put("byline", followers(u.pk).size() + " دنبال کننده");
            j.put("follower_count", followers(u.pk).size());
            found.add(j);
        }
        boolean more = found.size() > PAGE;
        List<Map<String, Object>> shown = new ArrayList<>(found.subList(0, Math.min(PAGE, found.size())));
        return m("users", shown, "has_more", more, "num_results", shown.size(), "status", "ok");
    }

    synchronized Object searchTags(String q, String exclude) {
        Set<String> skip = new HashSet<>();
        if (exclude != null && exclude.trim().startsWith("["))
            for (JsonElement e : new JsonParser().parse(exclude).getAsJsonArray()) skip.add(e.getAsString());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Post p : posts) for (String t : tagsOf(p.caption)) counts.merge(t, 1, Integer::sum);
        List<Object> found = new ArrayList<>();
        boolean more = false;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            long id = tagIds.computeIfAbsent(e.getKey(), k -> 17840000L + tagIds.size());
            if (skip.contains(String.valueOf(id)) || !matches(q, e.getKey())) continue;
            if (found.size() == PAGE) {
                more = true;
                break;
            }
            found.add(m("id", id, "name", e.getKey(), "media_count", e.getValue()));
        }
        return m("results", found, "has_more", more, "status", "ok");
    }

    synchronized Object searchPlaces(String q) {
        List<Object> found = new ArrayList<>();
        for (Place p : places) {
            if (!matches(q, p.name, p.address)) continue;
            found.add(m("location", m("pk", p.pk, "name", p.name, "address", p.address, "lat", p.lat, "lng", p.lng),
                    "title", p.name, "subtitle", p.address));
        }
        // Place search never pages: has_more is always false and every match is returned at once.
        return m("items", found, "has_more", false, "status", "ok");
    }

    // ---- helpers

    private User user(long pk) {
        User u = users.get(pk);
        if (u == null) throw new Fail(404, "User not found");
        return u;
    }

    // "2001" or "2001_1002"
    private Post post(String mediaId) {
        String pk = mediaId.split("_")[0];
        for (Post p : posts) if (String.valueOf(p.pk).equals(pk)) return p;
        throw new Fail(404, "Media not found");
    }

    private Post visiblePost(User me, String mediaId) {
        Post p = post(mediaId);
        if (!canSee(me, users.get(p.user))) throw new Fail(400, "Not authorized to view media");
        return p;
    }

    private boolean canSee(User me, User owner) {
        return !owner.is_private || owner.pk == me.pk || follows.contains(me.pk + ">" + owner.pk);
    }

    private List<Long> followers(long pk) {
        List<Long> out = new ArrayList<>();
        for (long other : users.keySet()) if (follows.contains(other + ">" + pk)) out.add(other);
        return out;
    }

    private List<Long> following(long pk) {
        List<Long> out = new ArrayList<>();
        for (long other : users.keySet()) if (follows.contains(pk + ">" + other)) out.add(other);
        return out;
    }

    private List<Post> postsOf(long pk) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) if (p.user == pk) out.add(p);
        return out;
    }

    private static Set<String> tagsOf(String caption) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = TAG.matcher(caption);
        while (m.find()) tags.add(m.group(1).toLowerCase());
        return tags;
    }

    private static boolean matches(String q, String... values) {
        if (q == null) q = "";
        for (String v : values) if (v != null && v.toLowerCase().contains(q.toLowerCase())) return true;
        return false;
    }

    // one page of items after the item whose pk is maxId
    private Map<String, Object> page(List<Map<String, Object>> all, String maxId, String listKey, String moreKey) {
        int start = 0;
        if (maxId != null && !maxId.isEmpty()) {
            start = all.size();
            for (int i = 0; i < all.size(); i++)
                if (String.valueOf(all.get(i).get("pk")).equals(maxId)) start = i + 1;
        }
        int end = Math.min(all.size(), start + PAGE);
        boolean more = end < all.size();
        return m(listKey, new ArrayList<>(all.subList(start, end)), moreKey, more,
                "next_max_id", more ? String.valueOf(all.get(end - 1).get("pk")) : null,
                "num_results", end - start, "status", "ok");
    }

    private Map<String, Object> reel(long pk) {
        List<Object> items = new ArrayList<>();
        long latest = 0;
        for (Story s : stories) {
            if (s.user != pk) continue;
            items.add(storyJson(s));
            latest = s.taken_at;
        }
        if (items.isEmpty()) return null;
        return m("id", pk, "user", userJson(users.get(pk)), "items", items, "latest_reel_media", latest,
                "expiring_at", latest + 86400, "seen", 0, "can_reply", true, "can_reshare", true, "prefetch_count", items.size());
    }

    private Map<String, Object> userJson(User u) {
        return m("pk", u.pk, "username", u.username, "full_name", u.full_name, "profile_pic_url", imgBase + u.pic + ".jpg",
                "is_private", u.is_private, "is_verified", u.is_verified);
    }

    private Map<String, Object> editJson(User u) {
        Map<String, Object> j = userJson(u);
        j.put("biography", u.biography);
        j.put("external_url", u.external_url);
        j.put("email", u.email);
        j.put("phone_number", u.phone_number);
        j.put("gender", u.gender);
        return j;
    }

    private Map<String, Object> friendship(User me, User u) {
        return m("following", follows.contains(me.pk + ">" + u.pk), "followed_by", follows.contains(u.pk + ">" + me.pk),
                "is_private", u.is_private, "outgoing_request", false, "incoming_request", false, "blocking", false, "is_bestie", false);
    }

    private Object candidates(String img) {
        // Every picture is described with one candidate of 64 by 64 pixels, matching the solid
        // pictures these servers draw, so the stub never offers the several sizes or the real
        // dimensions that the network lists for a photo.
        return m("candidates", list(m("url", imgBase + img + ".jpg", "width", 64, "height", 64)));
    }

    private Map<String, Object> mediaJson(Post p, User me) {
        User owner = users.get(p.user);
        int count = 0;
        for (Comment c : comments) if (c.media == p.pk) count++;
        Object caption = p.caption.isEmpty() ? null : m("pk", p.pk * 10, "text", p.caption, "user_id", p.user,
                "media_id", p.pk, "created_at", p.taken_at, "user", userJson(owner), "type", 1, "status", "Active");
        return m("id", p.pk + "_" + p.user, "pk", p.pk, "code", "C" + Long.toString(p.pk, 36), "media_type", 1,
                "taken_at", p.taken_at, "caption", caption, "comment_count", count, "like_count", p.likes.size(),
                "has_liked", p.likes.contains(me.pk), "has_viewer_saved", saves.contains(me.pk + ">" + p.pk),
                "image_versions2", candidates(p.img), "original_width", 64, "original_height", 64,
                "user", userJson(owner), "location", p.place == null ? null : placeJson(p.place));
    }

    private Object placeJson(long pk) {
        for (Place p : places) if (p.pk == pk) return m("pk", p.pk, "name", p.name, "address", p.address, "lat", p.lat, "lng", p.lng);
        return null;
    }

    private Map<String, Object> storyJson(Story s) {
        // Story items always report 64 by 64 pixels and can_viewer_save true, whatever picture was
        // uploaded.
        return m("id", s.pk + "_" + s.user, "pk", s.pk, "media_type", 1, "taken_at", s.taken_at, "expiring_at", s.taken_at + 86400,
                "image_versions2", candidates(s.img), "original_width", 64, "original_height", 64,
                "user", userJson(users.get(s.user)), "is_reel_media", true, "can_viewer_save", true);
    }

    private Map<String, Object> commentJson(Comment c) {
        return m("pk", c.pk, "text", c.text, "created_at", c.created_at, "user_id", c.user, "media_id", c.media,
                "user", userJson(users.get(c.user)), "type", 0, "status", "Active");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
