// Local replacement of the maker's server (install/settings/arts/users/shoplist .aspx), for runs
// and tests: lock always refuses ("0"), billing records stay unpaid unless a test marks one paid.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakerStore implements HttpHandler {
    private final String root;
    private final int version;
    private final int adsMode, adsAdMob;
    private final List<JsonObject> ads, arts, packages, accounts;
    private final Map<String, List<JsonObject>> payments = new HashMap<>();

    MakerStore(JsonObject seed, String root) {
        this.root = root;
        seed = StubServers.GSON.fromJson(StubServers.GSON.toJson(seed).replace("{maker}", root), JsonObject.class);
        version = seed.get("version").getAsInt();
        adsMode = seed.get("AdsMode").getAsInt();
        adsAdMob = seed.get("AdsAdMob").getAsInt();
        ads = maps(seed, "Items");
        arts = maps(seed, "arts");
        packages = maps(seed, "payments");
        accounts = maps(seed, "accounts");
    }

    private static List<JsonObject> maps(JsonObject seed, String key) {
        return StubServers.GSON.fromJson(seed.get(key), new TypeToken<List<JsonObject>>() {}.getType());
    }

    // the device's billing records, made unpaid on first ask
    public synchronized List<JsonObject> payments(String devId) {
        List<JsonObject> list = payments.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            for (JsonObject pack : packages) {
                JsonObject row = pack.deepCopy();
                row.addProperty("id_1", devId + "-" + pack.get("id").getAsLong());
                row.addProperty("guid", java.util.UUID.randomUUID().toString());
                row.addProperty("user_guid", devId);
                row.addProperty("status", "no");
                list.add(row);
            }
            payments.put(devId, list);
        }
        return list;
    }

    // only tests call this
    public synchronized void markPaid(String devId, long id) {
        for (JsonObject row : payments(devId))
            if (row.get("id").getAsLong() == id) row.addProperty("status", "ok");
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/images/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                StubServers.send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", StubServers.image(name));
                return;
            }
            if (path.equals("/app.apk")) {
                StubServers.send(ex, 200, "application/vnd.android.package-archive",
                        ("PK\3\4 app version " + version).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = StubServers.params(ex, StubServers.body(ex));
            String act = String.valueOf(p.get("act"));
            Object answer = null;
            if (path.equals("/api/install.aspx") && act.equals("lock")) {
                StubServers.send(ex, 200, "text/plain; charset=utf-8", "0".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/api/settings.aspx") && act.equals("getVersion"))
                answer = NetworkStore.m("version", version, "appUrl", root + "app.apk");
            else if (path.equals("/api/settings.aspx") && act.equals("get"))
                answer = NetworkStore.m("AdsMode", adsMode, "AdsAdMob", adsAdMob, "Items", ads);
            else if (path.equals("/api/arts.aspx"))
                answer = NetworkStore.m("Items", arts);
            else if (path.equals("/api/shoplist.aspx") && p.get("devid") != null)
                answer = NetworkStore.m("Items", payments(p.get("devid")));
            else if (path.equals("/api/users.aspx") && act.equals("login"))
                answer = signIn(p.get("email"), p.get("password"));
            if (answer == null)
                StubServers.json(ex, 404, NetworkStore.m("status", "fail"));
            else
                StubServers.json(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                StubServers.json(ex, 500, NetworkStore.m("status", "fail"));
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized Object signIn(String email, String password) {
        for (JsonObject a : accounts)
            if (a.get("email").getAsString().equals(email) && a.get("password").getAsString().equals(password))
                return NetworkStore.m("status", "ok", "guid", a.get("guid").getAsString());
        return NetworkStore.m("status", "fail");
    }
}
