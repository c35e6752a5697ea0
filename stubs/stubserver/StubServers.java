// Local replacement of the network's private API and of the maker's server, for runs and tests:
// two JDK HTTP servers on 127.0.0.1 (free ports) with in-memory stores seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodor.app.retrofit.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StubServers {
    private static StubServers running;
    static final Gson GSON = new Gson();

    private final HttpServer network, maker;
    private final NetworkStore networkStore;
    private final MakerStore makerStore;

    private StubServers() throws Exception {
        System.setProperty("java.awt.headless", "true");
        network = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        maker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String netRoot = "http://127.0.0.1:" + network.getAddress().getPort() + "/";
        String makerRoot = "http://127.0.0.1:" + maker.getAddress().getPort() + "/";
        InputStream in = StubServers.class.getResourceAsStream("seed.json");
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        networkStore = new NetworkStore(seed, netRoot + "img/");
        makerStore = new MakerStore(seed.getAsJsonObject("maker"), makerRoot);
        network.createContext("/", new NetworkServer(networkStore));
        maker.createContext("/", makerStore);
        network.start();
        maker.start();
        ApiConfig.apiUrl = netRoot + "api/v1/";
        ApiConfig.serviceUrl = makerRoot + "api/";
        ApiConfig.photoUrl = "http://127.0.0.1:" + maker.getAddress().getPort();
    }

    public static synchronized StubServers start() {
        if (running == null) {
            try {
                running = new StubServers();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return running;
    }

    // Starts both servers alone and prints their addresses; they run until the process ends.
    public static void main(String[] args) {
        start();
        System.out.println("network API: " + ApiConfig.apiUrl);
        System.out.println("maker's server: " + ApiConfig.serviceUrl);
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.network.stop(0);
        running.maker.stop(0);
        running = null;
    }

    public static NetworkStore network() {
        return start().networkStore;
    }

    public static MakerStore maker() {
        return start().makerStore;
    }

    // ---- small HTTP helpers shared by both servers

    static byte[] body(HttpExchange ex) throws Exception {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // query string and url-encoded form fields
    static Map<String, String> params(HttpExchange ex, byte[] body) throws Exception {
        Map<String, String> map = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded"))
            parseForm(new String(body, StandardCharsets.UTF_8), map);
        return map;
    }

    static void parseForm(String s, Map<String, String> map) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // parts of a multipart/form-data body by field name
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(field, data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static String cookie(HttpExchange ex, String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String c : header.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static void json(HttpExchange ex, int code, Object o) throws Exception {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    // a small solid-colour picture whose colour follows its name; ".png" names give a PNG
    // not locked on the class, so that stop() can wait for a request that is drawing one
    static byte[] image(String name) throws Exception {
        byte[] data = images.get(name);
        if (data == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
            data = out.toByteArray();
            images.put(name, data);
        }
        return data;
    }
}
