// Stand-in for the app's server (needs the maker's backend, which can't be had): a small HTTP/1.1 and WebSocket
// server on 127.0.0.1 for tests and the start command. It answers the RequestUrlConfig paths the current app's
// jobs call, in the app's envelope {code, msg, data, timeMillis}, from an in-memory store seeded by the JSON files
// beside it (Store). Written on java.net.ServerSocket instead of com.sun.net.httpserver because the live-room
// WebSocket must share the HTTP port (the app builds it from the same host) and HttpServer cannot hand over a
// connection after a 101 upgrade.
package cn.vallevan.fscj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** A route answers one path; it returns the envelope's data, or throws Fail. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An error envelope: {code, msg, data:null}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A full reply that is not an envelope (raw JSON, HTML, file bytes). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final String WS_PATH = "/live-netty/liveWebsocket";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mNeedLogin = new HashMap<>();
    private final Map<String, Integer> mHits = new HashMap<>();
    private final Store mStore = new Store();
    private final LiveSocket mLiveSocket = new LiveSocket(mStore);
    private ServerSocket mServerSocket;
    private ExecutorService mPool;
    private String mBaseUrl;

    public StubServer() {
        new AccountRoutes(this, mStore).register();
        new CommunityRoutes(this, mStore).register();
        new ProgramRoutes(this, mStore).register();
    }

    /** Listens on a free port of 127.0.0.1 and returns "http://127.0.0.1:<port>". */
    public synchronized String start() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        mBaseUrl = "http://127.0.0.1:" + mServerSocket.getLocalPort();
        mStore.load(mBaseUrl);
        mPool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mPool.execute(this::acceptLoop);
        log("listening on " + mBaseUrl);
        return mBaseUrl;
    }

    public synchronized void stop() {
        try {
            if (mServerSocket != null) mServerSocket.close();
        } catch (IOException ignored) {
        }
        mLiveSocket.closeAll();
        if (mPool != null) mPool.shutdownNow();
        mServerSocket = null;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** The captcha text last drawn for a GET_CAPTCHA key (also printed to the log). */
    public String getCaptchaCode(String key) {
        return mStore.captchas.get(key);
    }

    /** The 6-digit SMS code waiting for a phone (also printed to the log). */
    public String getSmsCode(String phone) {
        return mStore.smsCodes.get(phone);
    }

    /** How many requests the path got (served or not) since start. */
    public int hits(String path) {
        synchronized (mStore) {
            return mHits.getOrDefault(path, 0);
        }
    }

    /**
     * Sets a value of the store as the maker's back office would (e.g. "maintenance", "version"), from JSON text; an
     * array of objects for a table's name (e.g. "banners") replaces its rows.
     */
    public void put(String key, String json) {
        synchronized (mStore) {
            JsonElement value = JsonParser.parseString(json.replace("{host}", mBaseUrl));
            if (mStore.tables.containsKey(key) && value.isJsonArray()) {
                List<JsonObject> rows = mStore.table(key);
                rows.clear();
                for (JsonElement row : value.getAsJsonArray()) rows.add(row.getAsJsonObject());
            } else {
                mStore.values.put(key, value);
            }
        }
    }

    /** The errand locations the commission host's upload path took, as JSON objects, oldest first. */
    public List<String> getErrandLocations() {
        List<String> out = new ArrayList<>();
        synchronized (mStore) {
            for (JsonObject o : mStore.table("errandLocations")) out.add(o.toString());
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        String url = server.start();
        System.out.println("Stub server at " + url + " (WebSocket " + url.replace("http", "ws") + WS_PATH
                + "); set cj_config keyHost to it. Ctrl-C stops it.");
        Thread.currentThread().join();
    }

    /** The live-room WebSocket, for routes that push room events. */
    LiveSocket liveSocket() {
        return mLiveSocket;
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    void route(String path, Route route) {
        mRoutes.put(path, route);
        mNeedLogin.put(path, false);
    }

    /** A route that answers code 401 without a valid Yunst-Auth token. */
    void auth(String path, Route route) {
        mRoutes.put(path, route);
        mNeedLogin.put(path, true);
    }

    // ------------------------------------------------------------------ HTTP

    private void acceptLoop() {
        while (true) {
            Socket socket;
            try {
                socket = mServerSocket.accept();
            } catch (IOException e) {
                return;
            }
            mPool.execute(() -> serve(socket));
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) return;
                String[] parts = requestLine.split(" ");
                if (parts.length < 3) return;
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
                String target = parts[1];
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                String query = q < 0 ? "" : target.substring(q + 1);
                if ("websocket".equalsIgnoreCase(headers.get("Upgrade")) && WS_PATH.equals(path)) {
                    mLiveSocket.serve(s, in, out, headers.get("Sec-WebSocket-Key"), parseForm(query).get("roomId"));
                    return;
                }
                byte[] body = readBody(in, headers);
                Call call = new Call(parts[0], path, query, headers, body);
                Object reply = dispatch(call);
                writeReply(out, reply);
                if ("close".equalsIgnoreCase(headers.get("Connection"))) return;
            }
        } catch (IOException ignored) {
        }
    }

    private Object dispatch(Call call) {
        synchronized (mStore) {
            mHits.merge(call.path, 1, Integer::sum);
        }
        Route route = mRoutes.get(call.path);
        String routePath = call.path;
        if (route == null) {
            // Paths that carry an id after the configured prefix (…/info/<roomId>, /files/<name>, H5 pages).
            for (Map.Entry<String, Route> e : mRoutes.entrySet()) {
                if (e.getKey().endsWith("/") && call.path.startsWith(e.getKey())
                        && (route == null || e.getKey().length() > routePath.length())) {
                    route = e.getValue();
                    routePath = e.getKey();
                }
            }
            if (route != null) call.tail = call.path.substring(routePath.length());
        }
        if (route == null) {
            log(call.method + " " + call.path + " -> not served");
            return envelope(404, "stand-in has no such path: " + call.path, null);
        }
        try {
            synchronized (mStore) {
                call.userId = mStore.userIdForToken(call.token());
                if (mNeedLogin.get(routePath) && call.userId == null) {
                    log(call.method + " " + call.path + " -> 401");
                    return envelope(401, "请先登录", null);
                }
                Object data = route.handle(call);
                log(call.method + " " + call.path + " -> 200");
                return data instanceof Raw ? data : envelope(200, "操作成功", data);
            }
        } catch (Fail f) {
            log(call.method + " " + call.path + " -> " + f.code + " " + f.getMessage());
            return envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            log(call.method + " " + call.path + " -> error " + e);
            return envelope(400, "stand-in error: " + e.getMessage(), null);
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", code == 200);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.addProperty("timeMillis", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static void writeReply(OutputStream out, Object reply) throws IOException {
        String type;
        byte[] body;
        int status = 200;
        if (reply instanceof Raw) {
            type = ((Raw) reply).contentType;
            body = ((Raw) reply).body;
            if (body == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            type = "application/json; charset=utf-8";
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') line.write(b);
        }
        if (b == -1 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            while (true) {
                String sizeLine = readLine(in);
                int size = sizeLine == null ? 0 : Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                if (size == 0) {
                    while (true) {
                        String trailer = readLine(in);
                        if (trailer == null || trailer.isEmpty()) break;
                    }
                    break;
                }
                copy(in, body, size);
                readLine(in);
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, body, Integer.parseInt(headers.get("Content-Length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int count) throws IOException {
        byte[] buf = new byte[8192];
        while (count > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, count));
            if (n < 0) throw new IOException("body cut short");
            to.write(buf, 0, n);
            count -= n;
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /** One HTTP request: query, form, JSON body and multipart files merged into one parameter map. */
    public static class Call {
        final String method;
        final String path;
        final Map<String, String> headers;
        final Map<String, JsonElement> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String tail = "";
        String userId;

        Call(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            for (Map.Entry<String, String> e : parseForm(query).entrySet()) {
                params.put(e.getKey(), new JsonPrimitive(e.getValue()));
            }
            String type = headers.getOrDefault("Content-Type", "");
            if (body.length == 0) return;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : parseForm(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    params.put(e.getKey(), new JsonPrimitive(e.getValue()));
                }
            } else {
                try {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            if (!e.getValue().isJsonNull()) params.put(e.getKey(), e.getValue());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = between(head, "name=\"", "\"");
                if (name == null) continue;
                String fileName = between(head, "filename=\"", "\"");
                if (fileName != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new JsonPrimitive(new String(content.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8)));
                }
            }
        }

        private static String between(String text, String start, String end) {
            int a = text.indexOf(start);
            if (a < 0) return null;
            int b = text.indexOf(end, a + start.length());
            return b < 0 ? null : text.substring(a + start.length(), b);
        }

        String header(String name) {
            return headers.get(name);
        }

        String token() {
            String auth = headers.get("Yunst-Auth");
            if (auth == null) return null;
            return auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        }

        /** A parameter as text, or null when absent or empty. */
        String str(String name) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) return null;
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return s.isEmpty() || "null".equals(s) ? null : s;
        }

        String need(String name) {
            String s = str(name);
            if (s == null) throw new Fail(400, "缺少参数 " + name);
            return s;
        }

        int num(String name, int def) {
            String s = str(name);
            if (s == null) return def;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String name) {
            String s = str(name);
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        JsonElement json(String name) {
            return params.get(name);
        }

        String me() {
            if (userId == null) throw new Fail(401, "请先登录");
            return userId;
        }
    }

    // ------------------------------------------------------------------ helpers for the route classes

    /** A page in BaseListResult's shape, taken by the request's current and size. */
    static JsonObject page(List<JsonObject> all, Call call) {
        int current = Math.max(1, call.num("current", 1));
        int size = Math.max(1, call.num("size", 10));
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray records = new JsonArray();
        for (JsonObject o : all.subList(from, to)) records.add(o);
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        int totalPage = (all.size() + size - 1) / size;
        page.addProperty("totalPage", totalPage);
        page.addProperty("nextPage", current < totalPage);
        return page;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
