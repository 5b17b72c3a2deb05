/* Stand-in for LitePal 1.x (not served on Maven Central): the where(..).order(..).limit(..).find(..) query
   over the JSON rows DataSupport keeps. */
package org.litepal.crud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClusterQuery {
    private final String[] mConditions;
    private String mOrderColumn;
    private boolean mDescending;
    private int mLimit = -1;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** One column, "col", "col asc" or "col desc". */
    public ClusterQuery order(String column) {
        // Only the first token is read, so a clause naming several columns, such as "a, b desc",
        // looks up a column "a," that no row has and leaves the rows in stored order, while
        // LitePal passes the whole text to SQLite's ORDER BY.
        String[] parts = column.trim().split("\\s+");
        mOrderColumn = parts[0];
        mDescending = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : DataSupport.load(modelClass)) {
            if (DataSupport.matches(row.getAsJsonObject(), mConditions)) {
                rows.add(row.getAsJsonObject());
            }
        }
        if (mOrderColumn != null) {
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = compareValues(value(a), value(b));
                    return mDescending ? -c : c;
                }
            });
        }
        List<T> result = new ArrayList<>();
        for (JsonObject row : rows) {
            if (mLimit >= 0 && result.size() >= mLimit) {
                break;
            }
            result.add(DataSupport.GSON.fromJson(row, modelClass));
        }
        return result;
    }

    private JsonElement value(JsonObject row) {
        String key = DataSupport.column(row, mOrderColumn);
        JsonElement value = key == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** Nulls first, numbers by value, anything else by text. */
    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        return a.getAsString().compareTo(b.getAsString());
    }
}
