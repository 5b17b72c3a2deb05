/* Stand-in for the app's REST backend (not served): crowdfunding projects ("crowdfunds", tiers in "return"), their
   progress updates ("crowdProgress") and evaluations, the support check and the buyer's supports: OrderHandler makes
   the orders of type 0 (lines of tiers, raiseId = project) and raises the project's sum and supporters. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CrowdfundHandler extends AreaHandler {
    CrowdfundHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/crowdFund/crowdFundCount":
                JsonObject count = new JsonObject();
                count.addProperty("count", projects(0).size());
                return count;
            case "rest/crowdFund/crowdFund":
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject cf : projects(r.integer("type"))) {
                    list.add(view(cf));
                }
                return page(list, r);
            case "rest/crowdFund/detail":
                return details(project(r.lng("objectId")), r.user);
            case "rest/crowdFund/progressUpdate":
                List<JsonObject> updates = new ArrayList<>();
                for (JsonObject u : SocialHandler.newest(store.table("crowdProgress"))) {
                    if (u.get("crowdId").getAsLong() == r.lng("objectId")) {
                        updates.add(u);
                    }
                }
                return page(updates, r);
            case "rest/crowdFund/comment":
                project(r.lng("objectId"));
                SocialHandler social = new SocialHandler(server);
                List<JsonObject> comments = new ArrayList<>();
                for (JsonObject c : SocialHandler.floors(store, 3, r.lng("objectId"))) {
                    comments.add(social.commentView(c, r.user, false));
                }
                return page(comments, r);
            case "rest/crowdFund/canBought":
                canBought(r.me(), r.lng("crowdId"), r.lng("returnId"), r.integer("returnNum"));
                return null;
            case "rest/user/crowdFund":
                return mine(r.me(), r.integer("type"), r);
            default:
                return NO_ROUTE;
        }
    }

    private JsonObject project(long id) {
        JsonObject cf = store.find("crowdfunds", id);
        if (cf == null) {
            throw new ApiError(404, "团购不存在");
        }
        return cf;
    }

    private static boolean over(JsonObject cf) {
        return cf.get("endTime").getAsLong() <= System.currentTimeMillis();
    }

    /** Whether the buyer may support the tier with num shares; refuses what can't be supported. */
    private void canBought(JsonObject me, long crowdId, long returnId, int num) {
        if (me.get("type").getAsInt() != 0) {
            throw new ApiError("匠人/拍卖师不能参与团购");
        }
        JsonObject cf = project(crowdId);
        tierOf(cf, returnId);
        if (over(cf)) {
            throw new ApiError("该团购已结束");
        }
        if (num < 1) {
            throw new ApiError("请选择支持数量");
        }
    }

    /** Type 0 ongoing, 1 ended. */
    private List<JsonObject> projects(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cf : store.table("crowdfunds")) {
            if (over(cf) == (type == 1)) {
                out.add(cf);
            }
        }
        return out;
    }

    private static String remainTime(JsonObject cf) {
        long left = cf.get("endTime").getAsLong() - System.currentTimeMillis();
        return left <= 0 ? "已结束" : "剩余" + (left + 86399999L) / 86400000L + "天";
    }

    /** CrowdfundingEntity / MyCrowdfundingEntity.CrowdFundBean. */
    private static JsonObject view(JsonObject cf) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "title", "cover", "desc", "successNumber", "joinNum", "startPrice",
                "targetMoney", "hasFund", "endTime"}) {
            out.add(k, cf.get(k));
        }
        JsonObject first = cf.getAsJsonArray("banner").get(0).getAsJsonObject();
        out.add("isVedio", first.get("isVedio"));
        out.add("ratio", first.get("ratio"));
        out.addProperty("remainTime", remainTime(cf));
        out.addProperty("number", "No." + cf.get("objectId").getAsLong());
        return out;
    }

    /** CrowdfundingDetailsEntity: detail with the viewer's collect flag and the organiser's WeChat id, and the tiers. */
    private JsonObject details(JsonObject cf, JsonObject viewer) {
        long id = cf.get("objectId").getAsLong();
        JsonObject detail = view(cf);
        detail.add("banner", cf.get("banner"));
        detail.add("detail", cf.get("detail"));
        detail.addProperty("overed", over(cf));
        PointsHandler.shareAward(store, 3, id, detail);
        detail.addProperty("collect", SocialHandler.marked(store, "collects", viewer, 3, id));
        detail.addProperty("collectNum", SocialHandler.count(store, "collects", 3, id));
        detail.add("shareTitle", cf.get("title"));
        detail.add("shareContent", cf.get("desc"));
        detail.addProperty("shareLink", server.getBaseUrl() + "share/3/" + id);
        detail.add("wechatId", store.find("users", cf.get("userId").getAsLong()).get("wechatId"));
        JsonObject out = new JsonObject();
        out.add("detail", detail);
        out.add("return", cf.get("return"));
        return out;
    }

    /** MyCrowdfundingEntity per project the buyer's orders of type 0 support (cancelled and closed ones left out),
     *  newest order first: tab 0 ongoing, 1 succeeded, 2 failed. */
    private JsonObject mine(JsonObject me, int type, Req r) {
        Map<Long, JsonObject> byProject = new LinkedHashMap<>();
        for (JsonObject o : SocialHandler.newest(store.table("orders"))) {
            if (o.get("userId").getAsLong() != me.get("objectId").getAsLong() || o.get("type").getAsInt() != 0
                    || !o.get("written").getAsBoolean() || o.get("status").getAsInt() == 4 || o.get("status").getAsInt() == 6) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject cf = project(e.getAsJsonObject().get("raiseId").getAsLong());
                int state = !over(cf) ? 0 : cf.get("hasFund").getAsDouble() >= cf.get("targetMoney").getAsDouble() ? 1 : 2;
                if (state != type) {
                    continue;
                }
                JsonObject mine = byProject.get(cf.get("objectId").getAsLong());
                if (mine == null) {
                    mine = new JsonObject();
                    mine.add("crowdFund", view(cf));
                    mine.add("return", new JsonArray());
                    mine.add("time", o.get("time"));
                    byProject.put(cf.get("objectId").getAsLong(), mine);
                }
                JsonObject t = tierOf(cf, e.getAsJsonObject().get("objectId").getAsLong()).deepCopy();
                t.add("orderId", o.get("objectId"));
                mine.getAsJsonArray("return").add(t);
            }
        }
        return page(new ArrayList<>(byProject.values()), r);
    }

    private static JsonObject tierOf(JsonObject cf, long returnId) {
        for (JsonElement t : cf.getAsJsonArray("return")) {
            if (t.getAsJsonObject().get("objectId").getAsLong() == returnId) {
                return t.getAsJsonObject();
            }
        }
        throw new ApiError(404, "回报不存在");
    }
}
