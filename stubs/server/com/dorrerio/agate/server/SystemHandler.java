/* Stand-in for the app's REST backend (not served): the settings hub (personal centre, WeChat binding,
   blacklist), feedback, the help centre, "about us", and the customer-service page ConsultActivity shows. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SystemHandler extends AreaHandler implements HttpHandler {
    /** Points a user gets for binding a WeChat id the first time. */
    private static final long BIND_POINTS = 50;

    SystemHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/user/personalCenter":
                return personalCenter(r.me());
            case "rest/user/blindWechat":
                bindWechat(r.me(), r.str("wechatId"));
                return null;
            case "rest/user/untieWechat":
                if (!r.me().has("wechatId")) {
                    throw new ApiError("您还没有绑定微信");
                }
                r.me().remove("wechatId");
                return null;
            case "rest/user/blackList":
                return page(blackList(r.me()), r);
            case "rest/user/deFriend":
                deFriend(r.me(), r.lng("userId"), r.bool("type"));
                return null;
            case "rest/order/feedbackData":
                return store.table("feedbackTypes");
            case "rest/user/feedback":
                return feedback(r);
            case "rest/user/ServiceCentre":
                List<JsonObject> categories = new ArrayList<>();
                for (JsonObject c : store.table("serviceCentre")) {
                    JsonObject v = c.deepCopy();
                    v.remove("questions");
                    categories.add(v);
                }
                return categories;
            case "rest/serviceCentre/detail":
                JsonObject category = store.find("serviceCentre", r.lng("objectId"));
                if (category == null) {
                    throw new ApiError(404, "问题分类不存在");
                }
                return category.get("questions");
            case "rest/static/aboutUs":
                JsonObject about = store.table("aboutUs").get(0).deepCopy();
                about.remove("objectId");
                return about;
            default:
                return NO_ROUTE;
        }
    }

    /** The customer-service page (consult.html beside this class). */
    @Override
    public void handle(HttpExchange ex) throws IOException {
        AgateServer.send(ex, 200, "text/html;charset=utf-8", AgateServer.readAll(getClass().getResourceAsStream("consult.html")));
    }

    private JsonObject personalCenter(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"nickName", "headLink", "wechatId", "mobile", "qrCode"}) {
            if (u.has(k)) {
                out.add(k, u.get(k));
            }
        }
        out.addProperty("isBindWechat", u.has("wechatId"));
        out.addProperty("isSetSecurit", u.has("password"));
        out.addProperty("isRedVip", u.has("isRedVip") && u.get("isRedVip").getAsBoolean());
        out.addProperty("value", BIND_POINTS);
        return out;
    }

    private void bindWechat(JsonObject u, String wechatId) {
        if (wechatId == null || wechatId.trim().isEmpty()) {
            throw new ApiError("请输入微信号");
        }
        if (!u.has("wechatRewarded")) {
            u.addProperty("wechatRewarded", true);
            PointsHandler.points(store, u, BIND_POINTS, "绑定微信");
        }
        u.addProperty("wechatId", wechatId.trim());
    }

    /** UserEntity of each user the user blocked, latest first. */
    private List<JsonObject> blackList(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.table("blacklist")) {
            JsonObject target = store.find("users", b.get("targetId").getAsLong());
            if (b.get("userId").equals(me.get("objectId")) && target != null) {
                out.add(0, userView(target, false));
            }
        }
        return out;
    }

    private void deFriend(JsonObject me, long userId, boolean block) {
        if (store.find("users", userId) == null) {
            throw new ApiError(404, "用户不存在");
        }
        JsonObject row = null;
        for (JsonObject b : store.table("blacklist")) {
            if (b.get("userId").equals(me.get("objectId")) && b.get("targetId").getAsLong() == userId) {
                row = b;
            }
        }
        if (block && (row != null || userId == me.get("objectId").getAsLong())) {
            throw new ApiError(row != null ? "对方已在黑名单中" : "不能拉黑自己");
        }
        if (!block && row == null) {
            throw new ApiError("对方不在黑名单中");
        }
        if (block) {
            row = new JsonObject();
            row.add("userId", me.get("objectId"));
            row.addProperty("targetId", userId);
            store.insert("blacklist", row);
        } else {
            store.table("blacklist").remove(row);
        }
    }

    /** Stores the feedback of a known type with its text and the uploaded pictures (CSV of URLs). */
    private Object feedback(Req r) {
        JsonObject me = r.me();
        if (store.find("feedbackTypes", r.lng("objectId")) == null) {
            throw new ApiError("请选择反馈类型");
        }
        String text = r.str("feedback");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError("请输入反馈内容");
        }
        JsonObject row = new JsonObject();
        row.add("userId", me.get("objectId"));
        row.addProperty("typeId", r.lng("objectId"));
        row.addProperty("feedback", text);
        JsonArray pictures = new JsonArray();
        if (r.str("pictures") != null) {
            for (String p : r.str("pictures").split(",")) {
                if (!p.isEmpty()) {
                    pictures.add(p);
                }
            }
        }
        row.add("pictures", pictures);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("feedbacks", row);
        return null;
    }
}
