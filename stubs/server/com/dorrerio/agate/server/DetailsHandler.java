/* Stand-in for the app's REST backend (not served): content, topic and product pages, a craftsman's home page and
   lists, a buyer's page. A signed-in viewer's visits ("browses") and consultations ("consults") are kept as
   {userId, type (0 content, 1 product, 4 topic), targetId, time}. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class DetailsHandler extends AreaHandler {
    private final SocialHandler social;

    DetailsHandler(AgateServer server) {
        super(server);
        this.social = new SocialHandler(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/infomation/detail":
                return content(visit(r, 0, r.lng("objectId")), r.user);
            case "rest/topic/detail":
                return topic(visit(r, 4, r.lng("objectId")), r.user);
            case "rest/product/detail":
                return product(visit(r, 1, r.lng("objectId")), r.user);
            case "rest/product/addUserConsult":
                social.item(1, r.lng("objectId"));
                SocialHandler.mark(store, "consults", r.me(), 1, r.lng("objectId"), true);
                return null;
            case "rest/craftsman/homepage":
                return homepage(social.user(r.lng("objectId")), r.user);
            case "rest/craftsman/subData":
                return page(works(social.user(r.lng("userid")), r.integer("type"), r, r.user), r);
            case "rest/craftsman/classify":
                JsonObject options = new JsonObject();
                options.add("normalClassfy", withAll("productNavigations"));
                options.add("priceClassfy", withAll("priceRanges"));
                return options;
            case "rest/craftsman/certificationIntroduction":
                JsonObject intro = new JsonObject();
                JsonObject u = social.user(r.lng("objectId"));
                intro.add("introduction", u.has("certification") ? u.get("certification") : u.get("intro"));
                return intro;
            case "rest/user/page":
                return userPage(r.optLng("userId") == null ? r.me() : social.user(r.lng("userId")), r);
            case "rest/user/pageSubData":
                JsonObject of = r.optLng("userId") == null ? r.me() : social.user(r.lng("userId"));
                return page(history(of, r.integer("status"), r.integer("type"), r.user), r);
            default:
                return NO_ROUTE;
        }
    }

    /** The rows of a table after an option "全部" (objectId 0, no filter). */
    private JsonArray withAll(String table) {
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("objectId", 0);
        all.addProperty("name", "全部");
        out.add(all);
        for (JsonObject row : store.table(table)) {
            out.add(row);
        }
        return out;
    }

    /** The item, its browse count raised and, for a signed-in viewer, the visit kept. */
    private JsonObject visit(Req r, int type, long id) {
        JsonObject row = social.item(type, id);
        if (row.has("deleted") && row.get("deleted").getAsBoolean()) {
            throw new ApiError(404, "内容不存在");
        }
        row.addProperty("browserNum", row.has("browserNum") ? row.get("browserNum").getAsLong() + 1 : 1);
        if (r.user != null) {
            SocialHandler.mark(store, "browses", r.user, type, id, true);
        }
        return row;
    }

    private JsonObject author(JsonObject row, JsonObject viewer) {
        return SocialHandler.person(store, social.user(row.get("userId").getAsLong()), viewer);
    }

    /** Counts and the viewer's flags of an item: collect, thumb, share and comment. */
    private void social(JsonObject out, JsonObject row, int type, JsonObject viewer) {
        long id = SocialHandler.id(row);
        out.addProperty("collect", SocialHandler.marked(store, "collects", viewer, type, id));
        out.addProperty("collectNum", SocialHandler.count(store, "collects", type, id));
        out.addProperty("thumb", SocialHandler.marked(store, "thumbs", viewer, type, id));
        out.addProperty("thumbNum", SocialHandler.count(store, "thumbs", type, id));
        out.addProperty("shareNum", SocialHandler.count(store, "shares", type, id));
        out.addProperty("commentNum", SocialHandler.commentCount(store, type, id));
        out.add("shareTitle", row.get("title"));
        out.addProperty("shareContent", SocialHandler.card(store, type == 4 ? 2 : type, row, null).get("desc").getAsString());
        out.addProperty("shareLink", social.link(type, id, null));
    }

    private JsonObject content(JsonObject row, JsonObject viewer) {
        JsonObject detail = new JsonObject();
        detail.add("objectId", row.get("objectId"));
        detail.add("title", row.get("title"));
        detail.add("detail", row.get("content"));
        detail.add("publishTime", row.get("publishTime"));
        detail.addProperty("isShared", PointsHandler.gift(store, 0, SocialHandler.id(row)) != null);
        detail.add("conponValue", row.get("conponValue"));
        social(detail, row, 0, viewer);
        JsonArray others = new JsonArray();
        for (JsonElement id : row.has("productIds") ? row.getAsJsonArray("productIds") : new JsonArray()) {
            JsonObject p = store.find("products", id.getAsLong());
            if (p != null) {
                others.add(SocialHandler.card(store, 1, p, viewer));
            }
        }
        JsonObject out = new JsonObject();
        out.add("detail", detail);
        out.add("banner", row.get("resource"));
        out.add("user", author(row, viewer));
        out.add("others", others);
        return out;
    }

    private JsonObject topic(JsonObject row, JsonObject viewer) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "title", "detail", "maxPrice", "banner", "time"}) {
            out.add(k, row.get(k));
        }
        out.addProperty("allowShare", PointsHandler.gift(store, 4, SocialHandler.id(row)) != null);
        social(out, row, 4, viewer);
        out.add("user", author(row, viewer));
        JsonArray comments = new JsonArray();
        for (JsonObject c : SocialHandler.floors(store, 4, SocialHandler.id(row))) {
            if (comments.size() < 3) {
                comments.add(social.commentView(c, viewer, true));
            }
        }
        out.add("comments", comments);
        return out;
    }

    private JsonObject product(JsonObject row, JsonObject viewer) {
        long id = SocialHandler.id(row);
        JsonObject order = new JsonObject();
        for (String k : new String[]{"objectId", "title", "price", "vipPrice", "tags"}) {
            order.add(k, row.get(k));
        }
        order.add("detail", row.get("content"));
        social(order, row, 1, viewer);
        JsonObject a = social.user(row.get("userId").getAsLong());
        JsonObject user = new JsonObject();
        for (String k : new String[]{"objectId", "nickName", "headLink", "type", "intro", "imIdentifier"}) {
            user.add(k, a.get(k));
        }
        user.addProperty("isAttention", SocialHandler.marked(store, "follows", viewer, 0, SocialHandler.id(a)));
        user.addProperty("fansNum", SocialHandler.count(store, "follows", 0, SocialHandler.id(a)));
        user.addProperty("contentCount", works(a, 3, null, viewer).size());
        user.addProperty("worksNum", works(a, 4, null, viewer).size());
        JsonArray others = new JsonArray(), comment = new JsonArray();
        for (JsonObject card : works(a, 4, null, viewer)) {
            if (card.get("objectId").getAsLong() != id && others.size() < 6) {
                others.add(card);
            }
        }
        for (JsonObject c : SocialHandler.newest(store.table("comments"))) {
            if (c.get("type").getAsInt() == 1 && !c.has("floorId") && c.get("targetId").getAsLong() == id) {
                comment.add(social.commentView(c, viewer, false));
            }
        }
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("user", user);
        out.add("banner", row.get("resource"));
        out.add("others", others);
        out.add("comment", comment);
        return out;
    }

    /** A craftsman's items by tab: 0 topics, 1 image posts, 2 video posts, 3 all posts, 4 products (filters in r);
        products that are not public only for himself. */
    private List<JsonObject> works(JsonObject u, int tab, Req r, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        String table = tab == 0 ? "topics" : tab == 4 ? "products" : "contents";
        for (JsonObject row : SocialHandler.newest(store.table(table))) {
            if (row.get("userId").getAsLong() != SocialHandler.id(u) || row.has("deleted") && row.get("deleted").getAsBoolean()
                    || row.has("open") && !row.get("open").getAsBoolean() && u != viewer) {
                continue;
            }
            JsonObject card = SocialHandler.card(store, tab == 0 ? 2 : tab == 4 ? 1 : 0, row, viewer);
            boolean video = card.has("isVedio") && card.get("isVedio").getAsBoolean();
            if (tab == 1 && video || tab == 2 && !video || tab == 4 && r != null && !productFilter(row, r)) {
                continue;
            }
            out.add(card);
        }
        return out;
    }

    private boolean productFilter(JsonObject p, Req r) {
        String sell = r.str("isSell"), select = r.str("selectId"), price = r.str("priceId");
        if (sell != null && Boolean.parseBoolean(sell) == (SocialHandler.status(p) == 2)) {
            return false;
        }
        if (select != null && !select.isEmpty()
                && !(p.has("navigationTag") && p.getAsJsonObject("navigationTag").get("objectId").getAsString().equals(select))) {
            return false;
        }
        JsonObject range = price == null || price.isEmpty() ? null : store.find("priceRanges", Long.parseLong(price));
        double v = p.has("price") ? p.get("price").getAsDouble() : 0;
        return range == null || v >= range.get("min").getAsDouble() && v < range.get("max").getAsDouble();
    }

    private JsonObject homepage(JsonObject u, JsonObject viewer) {
        if (u.get("type").getAsInt() != 1 && u.get("type").getAsInt() != 2) {
            throw new ApiError(404, "该用户不是匠人");
        }
        JsonObject person = SocialHandler.person(store, u, viewer);
        JsonObject user = new JsonObject();
        for (String k : new String[]{"objectId", "nickName", "headLink", "background", "intro", "title", "sex", "hobby",
                "wechatId", "qrCode", "imIdentifier", "type", "fansNum", "isAttention"}) {
            user.add(k.equals("background") ? "back" : k, person.get(k));
        }
        int thumbs = 0;
        for (String[] t : new String[][]{{"contents", "0"}, {"products", "1"}, {"topics", "4"}}) {
            for (JsonObject row : store.table(t[0])) {
                if (row.get("userId").getAsLong() == SocialHandler.id(u)) {
                    thumbs += SocialHandler.count(store, "thumbs", Integer.parseInt(t[1]), SocialHandler.id(row));
                }
            }
        }
        user.addProperty("thumbNum", thumbs);
        // evaluations (rest/order/comment) carry no rating, so every one counts as good
        user.addProperty("praiseRate", 1f);
        JsonArray classify = new JsonArray();
        String[] names = u.get("type").getAsInt() == 1 ? new String[]{"文章", "分享", "视频"} : new String[]{"分享", "作品"};
        for (int i = 0; i < names.length; i++) {
            int tab = u.get("type").getAsInt() == 1 ? i : i + 3;
            JsonObject c = new JsonObject();
            c.addProperty("type", tab);
            c.addProperty("name", names[i]);
            c.addProperty("count", works(u, tab, null, viewer).size());
            classify.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("user", user);
        out.add("classify", classify);
        return out;
    }

    private JsonObject userPage(JsonObject u, Req r) {
        JsonObject me = r.me();
        if (me != u && me.get("type").getAsInt() == 0) {
            throw new ApiError("只有匠人和拍卖师可以查看用户主页");
        }
        double shop = 0;
        for (JsonObject o : store.table("orders")) {
            if (o.get("userId").getAsLong() == SocialHandler.id(u) && o.has("payTime") && o.has("payMoney")) {
                shop += o.get("payMoney").getAsDouble();
            }
        }
        int coupons = 0;
        for (JsonObject c : store.table("userCoupons")) {
            coupons += c.get("userId").getAsLong() == SocialHandler.id(u) && !c.get("used").getAsBoolean() ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.add("user", userView(u, false));
        out.add("isRedVip", u.get("isRedVip"));
        out.addProperty("browseNum", history(u, 0, 0, r.user).size());
        out.addProperty("consultationNum", history(u, 1, 0, r.user).size());
        out.addProperty("buyNum", history(u, 2, 0, r.user).size());
        out.addProperty("shopValue", shop);
        out.add("taskValue", u.get("integral"));
        out.addProperty("couponValue", coupons);
        return out;
    }

    /** What the user browsed (0), consulted on (1) or bought (2); filter 1 posts without video, 2 videos. */
    private List<JsonObject> history(JsonObject u, int status, int filter, JsonObject viewer) {
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject o : status == 2 ? SocialHandler.newest(store.table("orders")) : new ArrayList<JsonObject>()) {
            if (o.get("userId").getAsLong() == SocialHandler.id(u) && o.get("type").getAsInt() == 1 && o.has("payTime")) {
                for (JsonElement line : o.getAsJsonArray("lines")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("type", 1);
                    m.add("targetId", line.getAsJsonObject().get("objectId"));
                    marks.add(m);
                }
            }
        }
        for (JsonObject m : status == 2 ? new ArrayList<JsonObject>() : SocialHandler.newest(store.table(status == 0 ? "browses" : "consults"))) {
            if (m.get("userId").getAsLong() == SocialHandler.id(u)) {
                marks.add(m);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : marks) {
            int type = m.get("type").getAsInt();
            JsonObject row = store.find(SocialHandler.ITEMS[type], m.get("targetId").getAsLong());
            if (row == null) {
                continue;
            }
            JsonObject card = SocialHandler.card(store, type == 4 ? 2 : type, row, viewer);
            boolean video = card.has("isVedio") && card.get("isVedio").getAsBoolean();
            if (filter == 1 && (type == 1 || video) || filter == 2 && !video) {
                continue;
            }
            if (type == 1) {
                card.addProperty("isConsultation", SocialHandler.marked(store, "consults", u, 1, SocialHandler.id(row)));
                card.addProperty("isBuy", SocialHandler.bought(store, u, SocialHandler.id(row)));
            }
            out.add(card);
        }
        return out;
    }
}
