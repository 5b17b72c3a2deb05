/* Stand-in for the app's REST backend (not served): base of one area's rest/... endpoints. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

abstract class AreaHandler {
    /** What handle returns for a path that isn't this area's. */
    static final Object NO_ROUTE = new Object();
    private static final String[] USER_KEYS = {"objectId", "type", "nickName", "headLink", "background", "sex", "birth",
            "hobby", "intro", "sign", "title", "authentication", "qrCode", "wechatId", "meiqiaId", "uId", "isRedVip",
            "RedVipEndTime", "fansNum", "publishNum", "imIdentifier", "applyStatus"};

    protected final AgateServer server;
    protected final Store store;

    AreaHandler(AgateServer server) {
        this.server = server;
        this.store = server.store();
    }

    /** Answers path (e.g. "rest/user/login") with the envelope's data, or NO_ROUTE; refuses by throwing ApiError. */
    abstract Object handle(String path, Req r);

    /** A user row as UserEntity; mobile and IM sig only for the user himself. */
    protected static JsonObject userView(JsonObject u, boolean self) {
        JsonObject out = new JsonObject();
        for (String k : USER_KEYS) {
            if (u.has(k)) {
                out.add(k, u.get(k));
            }
        }
        if (self) {
            out.add("mobile", u.get("mobile"));
            out.add("imUserSig", u.get("imUserSig"));
        }
        return out;
    }

    /** PageListEntity of the rows for the 1-based "page" and "size" parameters. */
    protected static JsonObject page(List<? extends JsonElement> rows, Req r) {
        int page = r.integer("page"), size = r.integer("size");
        JsonArray content = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            content.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("totalPages", (rows.size() + size - 1) / size);
        out.addProperty("totalElements", rows.size());
        return out;
    }
}
