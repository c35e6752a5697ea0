// Local replacement of the network's private API, for runs and tests: routes /api/v1/... to
// NetworkStore and serves the generated pictures under /img/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.NetworkStore.User;

class NetworkServer implements HttpHandler {
    private final NetworkStore store;

    NetworkServer(NetworkStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                byte[] data;
                synchronized (store) {
                    data = store.uploads.get(name);
                }
                StubServers.send(ex, 200, "image/jpeg", data != null ? data : StubServers.image(name));
                return;
            }
            if (!path.startsWith("/api/v1/")) {
                StubServers.json(ex, 404, NetworkStore.m("status", "fail", "message", "Page not found"));
                return;
            }
            byte[] body = StubServers.body(ex);
            Map<String, String> p = StubServers.params(ex, body);
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                files = StubServers.multipart(type, body);
                for (Map.Entry<String, byte[]> e : files.entrySet())
                    p.put(e.getKey(), new String(e.getValue(), "UTF-8"));
            }
            // signed_body=<hmac>.<json>: the key is not checked, the JSON fields are read
            String signed = p.get("signed_body");
            if (signed != null) {
                if (signed.indexOf('.') < 1) throw new NetworkStore.Fail(400, "invalid signed_body");
                JsonObject json = new JsonParser().parse(signed.substring(signed.indexOf('.') + 1)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet())
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            }
            String route = path.substring("/api/v1/".length());
            if (route.equals("accounts/login/")) {
                Object[] login = store.login(p.get("username"), p.get("password"));
                ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + login[0] + "; Path=/; Max-Age=7776000; HttpOnly");
                ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + login[0].toString().substring(0, 16) + "; Path=/; Max-Age=31449600");
                StubServers.json(ex, 200, login[1]);
                return;
            }
            User me = store.me(StubServers.cookie(ex, "sessionid"));
            StubServers.json(ex, 200, route(route, me, p, files));
        } catch (NetworkStore.Fail f) {
            try {
                StubServers.json(ex, f.code, NetworkStore.m("status", "fail", "message", f.getMessage()));
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                StubServers.json(ex, 500, NetworkStore.m("status", "fail", "message", String.valueOf(e)));
            } catch (Exception ignored) {
            }
        }
    }

    private Object route(String r, User me, Map<String, String> p, Map<String, byte[]> files) {
        String maxId = p.get("max_id");
        String[] g;
        if (r.equals("launcher/sync/")) {
            if (p.get("id") == null) throw new NetworkStore.Fail(400, "missing id");
            return NetworkStore.m("configs", NetworkStore.m(), "status", "ok");
        }
        if (r.equals("feed/timeline/")) return store.timeline(me, maxId);
        if (r.equals("feed/reels_tray/")) return store.reelsTray(me);
        if (r.equals("discover/explore/")) return store.explore(me);
        if ((g = match(r, "feed/user/([^/]+)/story/")) != null) return store.userStory(me, g[0]);
        if ((g = match(r, "feed/user/([^/]+)/")) != null) return store.userFeed(me, g[0], maxId);
        if ((g = match(r, "feed/tag/([^/]+)/")) != null) return store.section(me, g[0], null, maxId);
        if ((g = match(r, "feed/location/([^/]+)/")) != null) return store.section(me, null, g[0], maxId);
        if ((g = match(r, "users/([^/]+)/info/")) != null) return store.userInfo(me, g[0], false);
        if ((g = match(r, "users/([^/]+)/usernameinfo/")) != null) return store.userInfo(me, g[0], true);
        if (r.equals("users/search/")) return store.searchUsers(p.get("q"), p.get("exclude_list"));
        if (r.equals("tags/search/")) return store.searchTags(p.get("q"), p.get("exclude_list"));
        if (r.equals("fbsearch/places/")) return store.searchPlaces(p.get("query"));
        if ((g = match(r, "friendships/([^/]+)/followers/")) != null) return store.friends(me, g[0], true, maxId);
        if ((g = match(r, "friendships/([^/]+)/following/")) != null) return store.friends(me, g[0], false, maxId);
        if ((g = match(r, "friendships/(create|destroy)/([^/]+)/")) != null) return store.follow(me, g[1], g[0].equals("create"));
        if (r.equals("accounts/current_user/")) return store.currentUser(me);
        if (r.equals("accounts/edit_profile/")) return store.editProfile(me, p);
        if ((g = match(r, "accounts/set_(private|public)/")) != null) return store.setPrivate(me, g[0].equals("private"));
        if (r.equals("accounts/change_profile_picture/")) return store.setPicture(me, files.get("profile_pic"));
        if (r.equals("upload/photo/")) return store.upload(p.get("upload_id"), files.get("photo"));
        if (r.equals("media/configure/")) return store.configure(me, p.get("upload_id"), p.get("caption"), false);
        if (r.equals("media/configure_to_story/")) return store.configure(me, p.get("upload_id"), null, true);
        if ((g = match(r, "media/([^/]+)/info/")) != null) return store.mediaInfo(me, g[0]);
        if ((g = match(r, "media/([^/]+)/comments/")) != null) return store.comments(me, g[0], maxId);
        if ((g = match(r, "media/([^/]+)/comment/")) != null) return store.comment(me, g[0], p.get("comment_text"));
        if ((g = match(r, "media/([^/]+)/comment/([^/]+)/delete/")) != null) return store.deleteComment(me, g[0], g[1]);
        if ((g = match(r, "media/([^/]+)/(like|unlike)/")) != null) return store.like(me, g[0], g[1].equals("like"));
        if ((g = match(r, "media/([^/]+)/(save|unsave)/")) != null) return store.save(me, g[0], g[1].equals("save"));
        throw new NetworkStore.Fail(404, "Page not found");
    }

    private static String[] match(String route, String regex) {
        Matcher m = Pattern.compile(regex).matcher(route);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }
}
