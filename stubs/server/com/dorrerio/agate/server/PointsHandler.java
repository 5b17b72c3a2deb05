/* Stand-in for the app's REST backend (not served): daily sign-in, points and their records ("pointRecords"
   {userId, num (+ earned, - used), way, time}), invites and share rewards ("shareGifts" {type (target type), targetId,
   points}; "shares" are written by rest/user/addShare). Who registered through an invite link ("invites") or opened a
   shared link ("shareVisits" {shareId, …}) is known to the web pages of those links, outside the app: seeded only. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PointsHandler extends AreaHandler {
    /** Points a day, days in a run (the last one earns the bonus, then the run starts again), invite reward. */
    static final int SIGN_VALUE = 5, SIGN_DAYS = 7, SIGN_BONUS = 20, INVITE_POINTS = 100;

    PointsHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/vipCenter/signList":
                return signList(r.me());
            case "rest/vipCenter/signIn":
                return signIn(r.me());
            case "rest/user/integral":
                return integral(r.me());
            case "rest/user/integralRecord":
                return records(r.me(), r.integer("type"), r);
            case "rest/user/invitate":
                return inviteInfo(r.me());
            case "rest/user/inviteRecord":
                return page(SocialHandler.newest(mine("invites", r.me())), r);
            case "rest/user/inviteSuccess":
                r.me().addProperty("inviteShared", true);
                return null;
            case "rest/vipCenter/share":
                return shareGifts(r.integer("type"), r);
            case "rest/user/shareList":
                return shares(r.me(), r);
            case "rest/user/shareDetail":
                return visits(r.me(), r.lng("objectId"), r);
            default:
                return NO_ROUTE;
        }
    }

    /** Changes the user's points by num (negative: used) and keeps the record (the shop's orders use it too). */
    static void points(Store store, JsonObject user, double num, String way) {
        if (num == 0) {
            return;
        }
        user.addProperty("integral", (user.has("integral") ? user.get("integral").getAsDouble() : 0) + num);
        JsonObject rec = new JsonObject();
        rec.add("userId", user.get("objectId"));
        rec.addProperty("num", num);
        rec.addProperty("way", way);
        rec.addProperty("time", System.currentTimeMillis());
        store.insert("pointRecords", rec);
    }

    /** rest/user/shareSuccess calls this before it marks the share rewarded: the item's share gift is paid once. */
    static void shareReward(Store store, JsonObject user, int type, long targetId) {
        JsonObject gift = gift(store, type, targetId);
        if (gift != null && !SocialHandler.marked(store, "shareRewards", user, type, targetId)) {
            points(store, user, gift.get("points").getAsDouble(), "分享奖励");
        }
    }

    /** An auction's or crowdfunding project's reward flag and tip, from its share gift. */
    static void shareAward(Store store, int type, long targetId, JsonObject out) {
        JsonObject gift = gift(store, type, targetId);
        out.addProperty("shareAward", gift != null);
        out.addProperty("shareAwardTip", gift != null ? "分享可得" + gift.get("points").getAsInt() + "积分" : null);
    }

    static JsonObject gift(Store store, int type, long targetId) {
        for (JsonObject g : store.table("shareGifts")) {
            if (g.get("type").getAsInt() == type && g.get("targetId").getAsLong() == targetId) {
                return g;
            }
        }
        return null;
    }

    private List<JsonObject> mine(String table, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (row.has("userId") && !row.get("userId").isJsonNull() && row.get("userId").getAsLong() == me.get("objectId").getAsLong()) {
                out.add(row);
            }
        }
        return out;
    }

    private static long today() {
        return LocalDate.now().toEpochDay();
    }

    static boolean signedToday(JsonObject u) {
        return u.has("signDay") && u.get("signDay").getAsLong() == today();
    }

    /** The days in a row signed up to today or yesterday (0 once a gap or a full run is behind). */
    private static int run(JsonObject u) {
        int run = u.has("signRun") ? u.get("signRun").getAsInt() : 0;
        return signedToday(u) || u.has("signDay") && u.get("signDay").getAsLong() == today() - 1 && run < SIGN_DAYS ? run : 0;
    }

    private JsonObject signList(JsonObject me) {
        JsonObject out = new JsonObject();
        out.addProperty("isSignIn", signedToday(me));
        out.addProperty("continueDay", SIGN_DAYS);
        out.addProperty("refreshDay", SIGN_DAYS);
        out.addProperty("signValue", SIGN_VALUE);
        JsonArray days = new JsonArray();
        for (int i = 0; i < SIGN_DAYS; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("isSignIn", i < run(me));
            day.addProperty("value", SIGN_VALUE + (i == SIGN_DAYS - 1 ? SIGN_BONUS : 0));
            days.add(day);
        }
        out.add("signData", days);
        JsonArray share = new JsonArray();
        for (String table : new String[]{"products", "contents"}) {
            for (JsonObject row : store.table(table)) {
                if (table.equals("contents") || CartHandler.effective(row)) {
                    share.add(discover(row, table.equals("products") ? 1 : 0));
                }
            }
        }
        out.add("share", share);
        return out;
    }

    /** NormalDiscoverEntity of a product (type 1) or content (type 0). */
    private JsonObject discover(JsonObject row, int type) {
        JsonObject media = row.getAsJsonArray("resource").get(0).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("objectId", row.get("objectId"));
        out.addProperty("type", type);
        out.add("title", row.get("title"));
        out.add("cover", media.get("imgLink"));
        out.add("isVedio", media.get("video"));
        out.add("ratio", media.get("ratio"));
        out.add("price", row.get("price"));
        out.add("vipPrice", row.get("vipPrice"));
        out.addProperty("status", type == 1 ? 0 : -1);
        out.add("user", userView(store.find("users", row.get("userId").getAsLong()), false));
        return out;
    }

    private JsonObject signIn(JsonObject me) {
        if (signedToday(me)) {
            throw new ApiError("今日已签到");
        }
        int run = run(me) + 1;
        int value = SIGN_VALUE + (run == SIGN_DAYS ? SIGN_BONUS : 0);
        me.addProperty("signDay", today());
        me.addProperty("signRun", run);
        points(store, me, value, "每日签到");
        JsonObject out = new JsonObject();
        out.addProperty("value", value);
        out.addProperty("moreRewardDay", run < SIGN_DAYS ? SIGN_DAYS - run : SIGN_DAYS);
        return out;
    }

    /** MyIntegralEntity: balance, all earned, all used, the balance's money value and the last 30 days' records. */
    private JsonObject integral(JsonObject me) {
        double got = 0, used = 0;
        JsonArray recent = new JsonArray();
        for (JsonObject rec : SocialHandler.newest(mine("pointRecords", me))) {
            double num = rec.get("num").getAsDouble();
            got += Math.max(num, 0);
            used -= Math.min(num, 0);
            if (rec.get("time").getAsLong() > System.currentTimeMillis() - 30 * 86400000L) {
                recent.add(rec);
            }
        }
        JsonObject out = new JsonObject();
        out.add("banner", new JsonArray());
        out.add("currentIntegral", me.get("integral"));
        out.addProperty("getNum", got);
        out.addProperty("userNum", used);
        out.addProperty("saveIntegral", me.get("integral").getAsDouble() / OrderHandler.POINTS_PER_YUAN);
        out.add("content", recent);
        return out;
    }

    /** PointGroupEntity per month, newest first, of the records of type 0 all, 1 earned, 2 used; the month's sums. */
    private JsonObject records(JsonObject me, int type, Req r) {
        Map<LocalDate, JsonObject> months = new LinkedHashMap<>();
        for (JsonObject rec : SocialHandler.newest(mine("pointRecords", me))) {
            double num = rec.get("num").getAsDouble();
            LocalDate month = Instant.ofEpochMilli(rec.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
            JsonObject group = months.get(month);
            if (group == null) {
                months.put(month, group = new JsonObject());
                group.add("time", rec.get("time"));
                group.addProperty("getNum", 0);
                group.addProperty("userNum", 0);
                group.add("content", new JsonArray());
            }
            String sum = num > 0 ? "getNum" : "userNum";
            group.addProperty(sum, group.get(sum).getAsDouble() + num);
            if (type == 0 || type == 1 && num > 0 || type == 2 && num < 0) {
                group.getAsJsonArray("content").add(rec);
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : months.values()) {
            if (g.getAsJsonArray("content").size() > 0) {
                groups.add(g);
            }
        }
        return page(groups, r);
    }

    private JsonObject inviteInfo(JsonObject me) {
        int invited = mine("invites", me).size();
        JsonObject out = new JsonObject();
        out.addProperty("cover", "http://img.example/invite.jpg");
        out.addProperty("logo", "http://img.example/logo.png");
        out.addProperty("inviteNum", invited);
        out.addProperty("reward", invited * INVITE_POINTS + "积分");
        out.addProperty("shareTitle", me.get("nickName").getAsString() + "邀请你加入玛瑙");
        out.addProperty("shareContent", "注册即送积分，好物等你来挑");
        out.addProperty("shareLink", server.getBaseUrl() + "invite?code=" + me.get("objectId").getAsLong());
        return out;
    }

    /** Tab 0 products, 1 topics, 2 contents whose share earns a gift: ShareGiftItemEntity. */
    private JsonObject shareGifts(int tab, Req r) {
        int type = new int[]{1, 4, 0}[tab];
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.table("shareGifts")) {
            if (g.get("type").getAsInt() != type) {
                continue;
            }
            JsonObject row = store.find(SocialHandler.ITEMS[type], g.get("targetId").getAsLong());
            JsonObject e = new JsonObject();
            e.add("objectId", row.get("objectId"));
            e.add("title", row.get("title"));
            e.addProperty("detail", (row.has("content") ? row.get("content") : row.get("detail")).getAsString().replaceAll("<[^>]+>", ""));
            JsonArray pictures = new JsonArray();
            for (JsonElement m : row.has("resource") ? row.getAsJsonArray("resource") : row.getAsJsonArray("banner")) {
                pictures.add(m.getAsJsonObject().has("imgLink") ? m.getAsJsonObject().get("imgLink") : m.getAsJsonObject().get("picture"));
            }
            e.add("pictures", pictures);
            e.add("user", userView(store.find("users", row.get("userId").getAsLong()), false));
            e.addProperty("reward", "分享得" + g.get("points").getAsInt() + "积分");
            e.add("originalPrice", row.get("price"));
            e.add("vipPrice", row.get("vipPrice"));
            e.add("time", row.has("time") ? row.get("time") : row.get("publishTime"));
            e.add("shareTitle", row.get("title"));
            e.add("shareContent", e.get("detail"));
            e.addProperty("shareLink", server.getBaseUrl() + "share/" + type + "/" + row.get("objectId").getAsLong());
            out.add(e);
        }
        return page(out, r);
    }

    private List<JsonObject> visitsOf(long shareId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.table("shareVisits")) {
            if (v.get("shareId").getAsLong() == shareId) {
                out.add(v);
            }
        }
        return out;
    }

    /** MyShareEntity per share of mine, newest first: views, new users and the points they brought. */
    private JsonObject shares(JsonObject me, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : SocialHandler.newest(mine("shares", me))) {
            int type = s.get("type").getAsInt();
            JsonObject row = store.find(SocialHandler.ITEMS[type], s.get("targetId").getAsLong());
            JsonObject e = new JsonObject();
            e.add("objectId", s.get("objectId"));
            e.add("correlationId", s.get("targetId"));
            // its types: 2 topic, 4 auction
            e.addProperty("type", type == 4 ? 2 : type == 2 ? 4 : type);
            e.add("title", row.get("title"));
            JsonObject picture = new JsonObject();
            JsonObject media = row.has("resource") ? row.getAsJsonArray("resource").get(0).getAsJsonObject() : null;
            picture.add("cover", media != null ? media.get("imgLink") : row.has("cover") ? row.get("cover")
                    : row.getAsJsonArray("banner").get(0).getAsJsonObject().get("picture"));
            picture.addProperty("isVedio", media != null && media.get("video").getAsBoolean());
            JsonArray pictures = new JsonArray();
            pictures.add(picture);
            e.add("picture", pictures);
            int registered = 0;
            double integral = 0;
            for (JsonObject v : visitsOf(s.get("objectId").getAsLong())) {
                registered += v.has("registerTime") ? 1 : 0;
                integral += v.get("seeIntegral").getAsDouble() + (v.has("registerIntegral") ? v.get("registerIntegral").getAsDouble() : 0);
            }
            e.addProperty("seeNum", visitsOf(s.get("objectId").getAsLong()).size());
            e.addProperty("newUserCount", registered);
            e.addProperty("integral", integral);
            out.add(e);
        }
        return page(out, r);
    }

    /** MyShareDetailsItemEntity: who opened the share and who registered through it. */
    private JsonObject visits(JsonObject me, long shareId, Req r) {
        if (!mine("shares", me).contains(store.find("shares", shareId))) {
            throw new ApiError(404, "分享不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : SocialHandler.newest(visitsOf(shareId))) {
            JsonObject e = v.deepCopy();
            if (v.has("registerTime")) {
                e.addProperty("reward", "好友注册奖励" + v.get("registerIntegral").getAsInt() + "积分");
            }
            out.add(e);
        }
        return page(out, r);
    }
}
