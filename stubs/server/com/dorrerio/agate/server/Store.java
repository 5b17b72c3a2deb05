/* Stand-in for the app's REST backend (not served): its state, held in memory and seeded from seed.json. */
package com.dorrerio.agate.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** Tables of rows keyed by the entities' field names; every row has a unique objectId. */
public class Store {
    final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Qiniu uploads by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    public int accesses;
    private long lastId;

    /** Seed: {"table": [row, …], …}; a string "now", "now+MS" or "now-MS" becomes that epoch time in ms. */
    Store(Reader seed) {
        load(seed);
    }

    /** Drops all state and loads the seed again. */
    void load(Reader seed) {
        tables.clear();
        tokens.clear();
        codes.clear();
        files.clear();
        uploadTokens.clear();
        accesses = 0;
        lastId = 0;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> t : gson.fromJson(seed, JsonObject.class).entrySet()) {
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                table(t.getKey()).add(stamp(row, now).getAsJsonObject());
                lastId = Math.max(lastId, row.getAsJsonObject().get("objectId").getAsLong());
            }
        }
    }

    private static JsonElement stamp(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(stamp(en.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, stamp(a.get(i), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("now([+-]\\d+)?")) {
            String s = e.getAsString();
            return new JsonPrimitive(now + (s.length() > 3 ? Long.parseLong(s.substring(3)) : 0));
        }
        return e;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            tables.put(name, rows = new ArrayList<>());
        }
        return rows;
    }

    public JsonObject find(String table, long id) {
        for (JsonObject row : table(table)) {
            if (row.get("objectId").getAsLong() == id) {
                return row;
            }
        }
        return null;
    }

    public JsonObject findBy(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Gives the row a new objectId and adds it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("objectId", ++lastId);
        table(table).add(row);
        return row;
    }

    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("objectId").getAsLong());
        return token;
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    /** The user the token was issued to, or null. */
    public JsonObject userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    String newCode(String mobile, int type) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        return code;
    }

    /** The verification code last sent to that mobile for that type (see rest/user/getCode), or null. */
    public String code(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    /** Checks a code and uses it up. */
    boolean takeCode(String mobile, int type, String code) {
        return code != null && code.equals(codes.get(mobile + "#" + type)) && codes.remove(mobile + "#" + type) != null;
    }
}
