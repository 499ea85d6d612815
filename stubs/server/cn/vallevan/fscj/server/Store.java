// Stand-in for the app's server (see StubServer): the in-memory store, seeded from app.json, community.json and
// programs.json beside this class. "{host}" in a seed string becomes the server's base URL. Writes are kept for the
// run only.
package cn.vallevan.fscj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    private static final String[] SEED_FILES = {"app.json", "community.json", "programs.json"};

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, JsonElement> values = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> smsKeys = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<String>> mMarks = new HashMap<>();
    private int mNextId = 1000;
    String baseUrl;

    void load(String baseUrl) {
        this.baseUrl = baseUrl;
        for (String name : SEED_FILES) {
            InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) throw new IllegalStateException("seed file missing from the class path: " + name);
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                JsonElement value = withHost(e.getValue());
                if (value.isJsonArray() && (value.getAsJsonArray().size() == 0 || value.getAsJsonArray().get(0).isJsonObject())) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement row : value.getAsJsonArray()) rows.add(row.getAsJsonObject());
                    tables.put(e.getKey(), rows);
                } else {
                    values.put(e.getKey(), value);
                }
            }
        }
    }

    private JsonElement withHost(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{host}", baseUrl));
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withHost(x));
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), withHost(x.getValue()));
            return o;
        }
        return e;
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject find(String table, String key, String id) {
        if (id == null) return null;
        for (JsonObject o : table(table)) {
            if (o.has(key) && id.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    JsonObject need(String table, String key, String id) {
        JsonObject o = find(table, key, id);
        if (o == null) throw new StubServer.Fail(400, "数据不存在");
        return o;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value != null && o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }

    String nextId() {
        return String.valueOf(++mNextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- users and tokens

    String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    String nick(String userId) {
        JsonObject u = user(userId);
        return u == null ? "" : str(u, "nickname");
    }

    String avatar(String userId) {
        JsonObject u = user(userId);
        return u == null ? "" : str(u, "avatar");
    }

    // ---- per-user marks (likes, follows, subscriptions, collections, notices)

    Set<String> marks(String kind, String userId) {
        String key = kind + ":" + userId;
        Set<String> set = mMarks.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            mMarks.put(key, set);
            JsonObject u = user(userId);
            if (u != null && u.has(kind) && u.get(kind).isJsonArray()) {
                for (JsonElement e : u.getAsJsonArray(kind)) set.add(e.getAsString());
            }
        }
        return set;
    }

    /** Every user who has the mark (kind, id). */
    Set<String> markedBy(String kind, String id) {
        Set<String> out = new HashSet<>();
        for (JsonObject u : table("users")) {
            String userId = str(u, "userId");
            if (marks(kind, userId).contains(id)) out.add(userId);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, num(o, key) + delta);
    }
}
