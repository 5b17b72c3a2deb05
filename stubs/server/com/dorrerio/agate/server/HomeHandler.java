/* Stand-in for the app's REST backend (not served): homepage and banner clicks, the new-user welfare, the discovery
   feed, search, the points mall, the video feed and the rich-text pages. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class HomeHandler extends AreaHandler {
    /** Feed kinds (NormalDiscoverEntity.type): 0 content, 1 product, 2 topic. */
    private static final String[] KINDS = {"contents", "products", "topics"};
    /** Video types (VideoPlayEntity.type): SocialHandler's target types, then 5 exchange items. */
    private static final String[] VIDEO_TABLES = {"contents", "products", "auctions", "crowdfunds", "topics", "exchanges"};
    private final SocialHandler social;

    HomeHandler(AgateServer server) {
        super(server);
        social = new SocialHandler(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/home/data":
                return home(r.user);
            case "rest/home/clickSlideToAddNum":
                JsonObject banner = found(store.find("banners", r.lng("bannerId")), "轮播图不存在");
                banner.addProperty("clickNum", num(banner, "clickNum") + 1);
                return null;
            case "rest/newUser/welfare":
                return welfare(r.user);
            case "rest/newUser/receive":
                receive(r.me());
                return null;
            case "rest/find/titleList":
                return store.table("discoveryTabs");
            case "rest/find/data":
                JsonObject tab = found(store.find("discoveryTabs", r.lng("objectId")), "栏目不存在");
                int type = (int) num(tab, "type");
                return page(cards(type == 5 ? r.me() : r.user, type, null, store.gson.fromJson(tab.get("kinds"), int[].class)), r);
            case "rest/search/hot":
                List<String> words = new ArrayList<>();
                for (JsonObject w : store.table("hotWords")) {
                    words.add(w.get("word").getAsString());
                }
                return words;
            case "rest/search/information":
                return page(cards(r.user, 0, keyWord(r), r.integer("type") == 1 ? new int[]{1} : new int[]{0, 2}), r);
            case "rest/search/craftsman":
                return page(craftsmen(keyWord(r), r.user), r);
            case "rest/intergral/productlist":
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject e : store.table("exchanges")) {
                    items.add(pick(e, "objectId", "title", "cover", "ratio", "video", "price", "vipPrice", "points", "redVip"));
                }
                return page(items, r);
            case "rest/intergral/prodectdetaill":
                return pick(exchange(r.lng("objectId")), "objectId", "title", "desc", "intro", "price", "vipPrice", "points", "pictures");
            case "rest/intergral/getProductComments":
                long id = SocialHandler.id(exchange(r.lng("objectId")));
                List<JsonObject> evaluations = new ArrayList<>();
                for (JsonObject c : SocialHandler.newest(store.table("comments"))) {
                    if (num(c, "type") == 5 && num(c, "targetId") == id && !c.has("floorId")) {
                        evaluations.add(social.commentView(c, r.user, false));
                    }
                }
                return page(evaluations, r);
            case "rest/intergral/check":
                check(r.me(), exchange(r.lng("objectId")));
                return null;
            case "rest/play/list":
                return page(videos(r.integer("type"), r.lng("objectId"), r.user), r);
            case "rest/play/addVideoPlay":
                JsonObject played = null;
                for (String table : VIDEO_TABLES) {
                    JsonObject row = store.find(table, r.lng("videoId"));
                    played = row != null && video(row) != null ? row : played;
                }
                found(played, "视频不存在").addProperty("playTimes", num(played, "playTimes") + 1);
                return null;
            case "rest/static/richText":
                return found(store.findBy("richTexts", "type", String.valueOf(r.integer("type"))), "内容不存在").get("content");
            default:
                return NO_ROUTE;
        }
    }

    private static long num(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
    }

    private static JsonObject found(JsonObject row, String missing) {
        if (row == null) {
            throw new ApiError(404, missing);
        }
        return row;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                out.add(k, row.get(k));
            }
        }
        return out;
    }

    private static String keyWord(Req r) {
        return r.str("keyWord") == null ? "" : r.str("keyWord").trim();
    }

    /** HomepageDataEntity: banners, operate tiles, running and coming auctions, open crowdfunding, topics. */
    private JsonObject home(JsonObject viewer) {
        JsonObject out = new JsonObject();
        out.add("banner", store.gson.toJsonTree(store.table("banners")));
        JsonArray tiles = new JsonArray();
        for (JsonObject t : store.table("operates")) {
            JsonObject tile = pick(t, "title", "subTitle", "type");
            tile.add("objectId", t.get("topicId"));
            tiles.add(tile);
        }
        out.add("title", tiles);
        long now = System.currentTimeMillis();
        List<JsonObject> auctions = new ArrayList<>();
        for (JsonObject a : store.table("auctions")) {
            int state = a.has("state") ? a.get("state").getAsInt() : now < num(a, "startTime") ? 0
                    : a.has("paused") && a.get("paused").getAsBoolean() ? 4 : now < num(a, "endTime") ? 1 : 3;
            if (state != 2 && state != 3) {
                JsonObject card = pick(a, "objectId", "title", "cover", "ratio", "startPrice", "currentPrice", "topPrice",
                        "startTime", "joinNum", "offerNum", "browserNum", "isRedVip");
                card.addProperty("state", state);
                card.addProperty("fromTime", Math.max(0, num(a, "startTime") - now));
                card.addProperty("remainTime", state == 4 ? num(a, "endTime") - num(a, "pausedAt") : num(a, "endTime") - now);
                card.addProperty("totalTime", num(a, "endTime") - num(a, "startTime"));
                auctions.add(card);
            }
        }
        Collections.sort(auctions, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(num(x, "startTime"), num(y, "startTime"));
            }
        });
        out.add("auction", store.gson.toJsonTree(auctions));
        JsonArray funds = new JsonArray();
        for (JsonObject f : store.table("crowdfunds")) {
            long left = num(f, "endTime") - now;
            if (left > 0) {
                JsonObject card = pick(f, "objectId", "title", "cover", "desc", "hasFund", "joinNum", "successNumber",
                        "targetMoney", "startPrice");
                card.add("isVedio", f.getAsJsonArray("banner").get(0).getAsJsonObject().get("isVedio"));
                card.addProperty("remainTime", left >= 86400000L ? "剩余" + left / 86400000L + "天" : "剩余" + (left / 3600000L + 1) + "小时");
                funds.add(card);
            }
        }
        out.add("crowdFund", funds);
        JsonArray recommend = new JsonArray();
        for (JsonObject t : SocialHandler.newest(store.table("topics"))) {
            JsonObject card = SocialHandler.card(store, 2, t, viewer);
            recommend.add(pick(card, "objectId", "title", "desc", "cover"));
        }
        out.add("recommend", recommend);
        return out;
    }

    /** TooopencomEntity of the welfare pack; only a buyer who has not claimed it yet qualifies. */
    private JsonObject welfare(JsonObject viewer) {
        JsonObject w = store.table("welfares").get(0);
        JsonObject out = pick(w, "title", "desc", "quota");
        JsonArray coupons = new JsonArray();
        double price = 0;
        for (JsonElement e : w.getAsJsonArray("coupons")) {
            JsonObject c = store.find("coupons", e.getAsJsonObject().get("couponId").getAsLong()), bean = new JsonObject();
            bean.add("fullPrice", c.get("fullPrice"));
            bean.add("cutPrice", c.get("price"));
            bean.add("number", e.getAsJsonObject().get("number"));
            price += c.get("price").getAsDouble() * bean.get("number").getAsInt();
            coupons.add(bean);
        }
        out.add("coupon", coupons);
        out.addProperty("price", price);
        out.addProperty("qualification", viewer != null && num(viewer, "type") == 0 && !viewer.has("welfareTime") && num(w, "quota") > 0);
        return out;
    }

    /** Gives the pack's coupons (table "userCoupons", valid for each coupon's duration from now) once per buyer. */
    private void receive(JsonObject me) {
        JsonObject w = store.table("welfares").get(0);
        if (num(me, "type") != 0) {
            throw new ApiError("新人礼包仅限买家领取");
        }
        if (me.has("welfareTime")) {
            throw new ApiError("您已领取过新人礼包");
        }
        if (num(w, "quota") <= 0) {
            throw new ApiError("新人礼包已领完");
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : w.getAsJsonArray("coupons")) {
            JsonObject c = store.find("coupons", e.getAsJsonObject().get("couponId").getAsLong());
            for (int i = 0; i < e.getAsJsonObject().get("number").getAsInt(); i++) {
                JsonObject owned = new JsonObject();
                owned.add("userId", me.get("objectId"));
                owned.add("couponId", c.get("objectId"));
                owned.addProperty("receiveTime", now);
                owned.addProperty("startTime", now);
                owned.addProperty("endTime", now + num(c, "duration"));
                owned.addProperty("used", false);
                store.insert("userCoupons", owned);
            }
        }
        w.addProperty("quota", num(w, "quota") - 1);
        me.addProperty("welfareTime", now);
    }

    /**
     * NormalDiscoverEntity cards of the kinds, newest first: shown products only; tab type 3 only items with a video,
     * tab type 5 only those of users the viewer follows; a key word must be in the title, text or tags.
     */
    private List<JsonObject> cards(JsonObject viewer, int tabType, String keyWord, int[] kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (int kind : kinds) {
            for (JsonObject row : store.table(KINDS[kind])) {
                JsonObject card = SocialHandler.card(store, kind, row, viewer);
                String text = card.get("title").getAsString() + card.get("desc").getAsString() + (row.has("tags") ? row.get("tags") : "");
                if ((kind != 1 || CartHandler.effective(row)) && (tabType != 3 || video(row) != null)
                        && (tabType != 5 || SocialHandler.marked(store, "follows", viewer, 0, num(row, "userId")))
                        && (keyWord == null || text.contains(keyWord))) {
                    card.addProperty("shareLink", social.link(kind == 2 ? 4 : kind, SocialHandler.id(row), null));
                    out.add(card);
                }
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(num(y, "time"), num(x, "time"));
            }
        });
        return out;
    }

    /** CraftsmanSearchEntity of the craftsmen whose name, title or introduction holds the key word. */
    private List<JsonObject> craftsmen(String keyWord, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.table("users")) {
            String text = u.get("nickName").getAsString() + (u.has("title") ? u.get("title").getAsString() : "")
                    + (u.has("intro") ? u.get("intro").getAsString() : "");
            if ((num(u, "type") == 1 || num(u, "type") == 2) && text.contains(keyWord)) {
                JsonObject person = SocialHandler.person(store, u, viewer), e = new JsonObject();
                e.add("user", person);
                e.add("fansNum", person.get("fansNum"));
                // evaluations carry no rating, so a craftsman with evaluations has all of them good
                boolean evaluated = false;
                for (JsonObject c : store.table("comments")) {
                    JsonObject p = num(c, "type") == 1 ? store.find("products", num(c, "targetId")) : null;
                    evaluated |= c.has("orderId") && p != null && num(p, "userId") == SocialHandler.id(u);
                }
                e.addProperty("praiseRate", evaluated ? 1 : 0);
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject exchange(long id) {
        return found(store.find("exchanges", id), "兑换商品不存在");
    }

    /** What redeeming needs: a buyer, the red card for a red-card item, stock and enough points. */
    private static void check(JsonObject me, JsonObject item) {
        if (num(me, "type") != 0) {
            throw new ApiError("匠人/拍卖师不能兑换积分商品");
        }
        if (item.has("redVip") && item.get("redVip").getAsBoolean() && !OrderHandler.redVip(me)) {
            throw new ApiError("本商品只有红卡会员能购买");
        }
        if (item.has("stock") && num(item, "stock") <= 0) {
            throw new ApiError("该商品已兑完");
        }
        if ((me.has("integral") ? me.get("integral").getAsDouble() : 0) < item.get("points").getAsDouble()) {
            throw new ApiError("积分不足");
        }
    }

    /** The first video link in the row's media (resource, banner, images or pictures), or null. */
    private static String video(JsonObject row) {
        for (String key : new String[]{"resource", "banner", "images", "pictures"}) {
            for (JsonElement e : row.has(key) ? row.getAsJsonArray(key) : new JsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("video") ? m.get("video").getAsBoolean() : m.has("isVedio") && m.get("isVedio").getAsBoolean()) {
                    return (m.has("imgLink") ? m.get("imgLink") : m.get("picture")).getAsString();
                }
            }
        }
        return null;
    }

    /** VideoPlayEntity of the items of a type that have a video, the one asked for first; the item id is the video id. */
    private List<JsonObject> videos(int type, long first, JsonObject viewer) {
        if (type < 0 || type >= VIDEO_TABLES.length) {
            throw new ApiError(400, "参数错误");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : SocialHandler.newest(store.table(VIDEO_TABLES[type]))) {
            String url = video(row);
            if (url == null) {
                continue;
            }
            long id = SocialHandler.id(row);
            JsonObject v = new JsonObject(), order = pick(row, "objectId", "title", "price");
            v.addProperty("objectId", id);
            v.addProperty("type", type);
            v.addProperty("videoId", id);
            v.addProperty("vedioUrl", url);
            v.addProperty("playTimes", num(row, "playTimes"));
            v.add("time", row.has("publishTime") ? row.get("publishTime") : row.has("time") ? row.get("time") : row.get("startTime"));
            JsonObject author = row.has("userId") ? store.find("users", num(row, "userId")) : null;
            v.add("user", author == null ? null : SocialHandler.person(store, author, viewer));
            v.addProperty("thumb", SocialHandler.marked(store, "thumbs", viewer, type, id));
            v.addProperty("thumbNum", SocialHandler.count(store, "thumbs", type, id));
            v.addProperty("collect", SocialHandler.marked(store, "collects", viewer, type, id));
            v.addProperty("collectNum", SocialHandler.count(store, "collects", type, id));
            v.addProperty("shareNum", SocialHandler.count(store, "shares", type, id));
            v.addProperty("commentNum", SocialHandler.commentCount(store, type, id));
            String text = row.has("desc") ? row.get("desc").getAsString()
                    : (row.has("content") ? row.get("content") : row.has("detail") ? row.get("detail") : row.get("intro")).getAsString();
            order.addProperty("desc", text.replaceAll("<[^>]*>", ""));
            order.addProperty("cover", row.has("cover") ? row.get("cover").getAsString() : url);
            order.add("shareTitle", row.get("title"));
            order.add("shareContent", order.get("desc"));
            order.addProperty("shareLink", social.link(type, id, null));
            v.add("order", order);
            if (id == first) {
                out.add(0, v);
            } else {
                out.add(v);
            }
        }
        return out;
    }
}
