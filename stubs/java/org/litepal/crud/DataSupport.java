/* Stand-in for LitePal 1.x (not served on Maven Central; Android's SQLite needs a native runtime that
   the pinned Robolectric lacks on Linux Arm): models are kept as Gson JSON rows in a SharedPreferences
   file named for the model class. Conditions are "col = ?" parts joined with "and", values as parameters. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.litepal.LitePal;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSupport {
    static final Gson GSON = new Gson();
    private static final Pattern EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        JsonArray rows = load(modelClass);
        int count = 0;
        for (JsonElement row : rows) {
            if (matches(row.getAsJsonObject(), conditions)) {
                for (Map.Entry<String, Object> value : values.valueSet()) {
                    Object v = value.getValue();
                    String key = column(row.getAsJsonObject(), value.getKey());
                    row.getAsJsonObject().add(key == null ? value.getKey() : key, v == null ? JsonNull.INSTANCE
                            : v instanceof Number ? new JsonPrimitive((Number) v)
                            : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
                }
                count++;
            }
        }
        if (count > 0) {
            store(modelClass, rows);
        }
        return count;
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        JsonArray rows = load(modelClass);
        int count = 0;
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (matches(it.next().getAsJsonObject(), conditions)) {
                it.remove();
                count++;
            }
        }
        if (count > 0) {
            store(modelClass, rows);
        }
        return count;
    }

    /**
     * Each call appends another row and gives the model no id, whereas LitePal sets the model's id
     * on insert and turns a second save of the same object into an update.
     */
    public void saveThrows() {
        synchronized (DataSupport.class) {
            JsonArray rows = load(getClass());
            rows.add(GSON.toJsonTree(this));
            store(getClass(), rows);
        }
    }

    private static SharedPreferences prefs(Class<?> modelClass) {
        return LitePal.getContext().getSharedPreferences("litepal_" + modelClass.getName(), Context.MODE_PRIVATE);
    }

    static synchronized JsonArray load(Class<?> modelClass) {
        return new JsonParser().parse(prefs(modelClass).getString("rows", "[]")).getAsJsonArray();
    }

    private static void store(Class<?> modelClass, JsonArray rows) {
        if (!prefs(modelClass).edit().putString("rows", rows.toString()).commit()) {
            throw new IllegalStateException("could not store " + modelClass.getName());
        }
    }

    /** The row's key for a column name, matched ignoring case as SQL does; null if absent. */
    static String column(JsonObject row, String name) {
        for (Map.Entry<String, JsonElement> member : row.entrySet()) {
            if (member.getKey().equalsIgnoreCase(name)) {
                return member.getKey();
            }
        }
        return null;
    }

    static boolean matches(JsonObject row, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return true;
        }
        // Only "col = ?" parts joined by "and" are accepted, each value compared as text with its
        // parameter, and any other clause throws, whereas LitePal hands the whole condition to
        // SQLite.
        String[] parts = conditions[0].trim().split("(?i)\\s+and\\s+");
        if (parts.length != conditions.length - 1) {
            throw new IllegalArgumentException("conditions and parameters don't match: " + conditions[0]);
        }
        for (int i = 0; i < parts.length; i++) {
            Matcher m = EQUALS.matcher(parts[i]);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported condition: " + parts[i]);
            }
            String key = column(row, m.group(1));
            JsonElement value = key == null ? null : row.get(key);
            String text = value == null || value.isJsonNull() ? null : value.getAsString();
            if (text == null ? conditions[i + 1] != null : !text.equals(conditions[i + 1])) {
                return false;
            }
        }
        return true;
    }
}
