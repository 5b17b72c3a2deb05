/* Stand-in for the app's REST backend (not served): one call's decoded parameters and caller. */
package com.dorrerio.agate.server;

import com.google.gson.JsonObject;

import java.util.Map;

public class Req {
    public final String path;
    /** Query parameters and form fields, URL-decoded. */
    public final Map<String, String> params;
    /** Header "token", or null. */
    public final String token;
    /** The token's user, or null for a visitor. */
    public final JsonObject user;

    Req(String path, Map<String, String> params, String token, JsonObject user) {
        this.path = path;
        this.params = params;
        this.token = token;
        this.user = user;
    }

    /** The logged-in user; refuses a visitor with 1000 请先登录. */
    public JsonObject me() {
        if (user == null) {
            throw new ApiError(1000, "请先登录");
        }
        return user;
    }

    public String str(String name) {
        return params.get(name);
    }

    public Long optLng(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    public long lng(String name) {
        return Long.parseLong(need(name));
    }

    public int integer(String name) {
        return Integer.parseInt(need(name));
    }

    public double dbl(String name) {
        return Double.parseDouble(need(name));
    }

    public boolean bool(String name) {
        return Boolean.parseBoolean(need(name));
    }

    private String need(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "参数错误");
        }
        return v;
    }
}
