/* Stand-in for the app's REST backend (not served): follows, collections, likes, shares, comments and reports.
   Target types: 0 content, 1 product, 2 auction, 3 crowdfunding, 4 topic. Comments (table "comments"):
   {type, targetId, floorId (the comment a reply belongs to), replyId, userId, detail, pictures, time}; an evaluation
   is a comment of type 1/2/3/5 whose replies have floorId = its id. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SocialHandler extends AreaHandler {
    static final String[] ITEMS = {"contents", "products", "auctions", "crowdfunds", "topics"};
    /** rest/product/shareLink's type → target type. */
    private static final int[] LINK_TYPES = {1, 0, 4, 3, 2};

    SocialHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/user/attention":
                JsonObject target = user(r.lng("userId"));
                if (target == r.me()) {
                    throw new ApiError("不能关注自己");
                }
                mark(store, "follows", r.me(), 0, r.lng("userId"), r.bool("attention"));
                return null;
            case "rest/user/attentionList":
                return attentions(r);
            case "rest/user/fansList":
                JsonObject of = r.optLng("objectId") == null ? r.me() : user(r.lng("objectId"));
                List<JsonObject> fans = new ArrayList<>();
                for (JsonObject f : newest(rows(store, "follows", null, 0, id(of)))) {
                    fans.add(person(store, user(f.get("userId").getAsLong()), r.user));
                }
                return page(fans, r);
            case "rest/user/collect":
                item(r.integer("type"), r.lng("objectId"));
                mark(store, "collects", r.me(), r.integer("type"), r.lng("objectId"), r.bool("status"));
                return null;
            case "rest/user/collectData":
                JsonObject counts = new JsonObject();
                counts.addProperty("commodityNum", rows(store, "collects", r.me(), 1, null).size());
                counts.addProperty("informationNum", rows(store, "collects", r.me(), 4, null).size());
                counts.addProperty("shareNum", rows(store, "collects", r.me(), 0, null).size());
                return counts;
            case "rest/user/colletList":
                return collections(r);
            case "rest/user/pariseAll":
                int type = r.integer("type") == 6 ? 4 : r.integer("type");
                item(type, r.lng("objectId"));
                mark(store, "thumbs", r.me(), type, r.lng("objectId"), r.bool("status"));
                return null;
            case "rest/user/thumbComment":
                comment(r.lng("objectId"));
                mark(store, "commentThumbs", r.me(), 0, r.lng("objectId"), r.bool("status"));
                return null;
            case "rest/user/addShare":
                JsonObject share = new JsonObject();
                share.add("userId", r.user == null ? null : r.user.get("objectId"));
                share.addProperty("type", r.integer("type"));
                share.addProperty("targetId", id(item(r.integer("type"), r.lng("objectId"))));
                share.addProperty("time", System.currentTimeMillis());
                store.insert("shares", share);
                return null;
            case "rest/user/shareSuccess":
                item(r.integer("type"), r.lng("objectId"));
                PointsHandler.shareReward(store, r.me(), r.integer("type"), r.lng("objectId"));
                mark(store, "shareRewards", r.me(), r.integer("type"), r.lng("objectId"), true);
                return null;
            case "rest/product/shareLink":
                return shareLink(LINK_TYPES[r.integer("type")], r.lng("objectId"), r.me());
            case "rest/static/reportReason":
                return store.table("reportReasons");
            case "rest/special/report":
                JsonObject reported = comment(r.lng("commentId"));
                if (reported.get("userId").getAsLong() == id(r.me())) {
                    throw new ApiError("不能举报自己");
                }
                JsonObject report = new JsonObject();
                report.add("userId", r.me().get("objectId"));
                report.add("commentId", reported.get("objectId"));
                report.addProperty("type", r.integer("type"));
                report.addProperty("content", r.str("content"));
                report.addProperty("reasonIds", r.str("reasonIds"));
                store.insert("reports", report);
                return null;
            case "rest/special/comment":
                return publish(r);
            case "rest/special/commentList":
                int ct = r.integer("type");
                List<JsonObject> floors = new ArrayList<>();
                for (JsonObject c : ct == 0 || ct == 4 ? floors(store, ct, r.lng("objectId"))
                        : newest(replies(comment(r.lng("objectId"))))) {
                    floors.add(commentView(c, r.user, true));
                }
                return page(floors, r);
            case "rest/special/second":
                List<JsonObject> replies = new ArrayList<>();
                for (JsonObject c : replies(comment(r.lng("objectId")))) {
                    replies.add(commentView(c, r.user, false));
                }
                return page(replies, r);
            case "rest/special/detail":
                JsonObject c = comment(r.lng("objectId"));
                c.addProperty("browser", c.has("browser") ? c.get("browser").getAsLong() + 1 : 1);
                return commentView(c, r.user, false);
            default:
                return NO_ROUTE;
        }
    }

    // ---- helpers other areas use for the viewer's flags and the counts of items and users ----

    static long id(JsonObject row) {
        return row.get("objectId").getAsLong();
    }

    /** Rows of a mark table ("follows", "collects", "thumbs", "shares", …) by user (null = any) and target. */
    static List<JsonObject> rows(Store store, String table, JsonObject user, int type, Long targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.table(table)) {
            if ((user == null || m.has("userId") && !m.get("userId").isJsonNull() && m.get("userId").getAsLong() == id(user))
                    && m.get("type").getAsInt() == type && (targetId == null || m.get("targetId").getAsLong() == targetId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whether the viewer (null = visitor) has marked the target. */
    static boolean marked(Store store, String table, JsonObject viewer, int type, long targetId) {
        return viewer != null && !rows(store, table, viewer, type, targetId).isEmpty();
    }

    static int count(Store store, String table, int type, long targetId) {
        return rows(store, table, null, type, targetId).size();
    }

    /** Sets or clears the user's mark on the target. */
    static void mark(Store store, String table, JsonObject user, int type, long targetId, boolean on) {
        List<JsonObject> old = rows(store, table, user, type, targetId);
        store.table(table).removeAll(old);
        if (on) {
            JsonObject m = new JsonObject();
            m.add("userId", user.get("objectId"));
            m.addProperty("type", type);
            m.addProperty("targetId", targetId);
            m.addProperty("time", System.currentTimeMillis());
            store.insert(table, m);
        }
    }

    /** UserEntity with fansNum, publishNum and isAttention (the viewer follows him). */
    static JsonObject person(Store store, JsonObject u, JsonObject viewer) {
        JsonObject out = userView(u, false);
        out.addProperty("fansNum", count(store, "follows", 0, id(u)));
        int published = 0;
        for (String t : new String[]{"contents", "products", "topics"}) {
            for (JsonObject row : store.table(t)) {
                published += row.has("userId") && row.get("userId").getAsLong() == id(u) ? 1 : 0;
            }
        }
        out.addProperty("publishNum", published);
        out.addProperty("isAttention", marked(store, "follows", viewer, 0, id(u)));
        return out;
    }

    /** Comments of a target (type 0 content / 4 topic) that are not replies. */
    static List<JsonObject> floors(Store store, int type, long targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(store.table("comments"))) {
            if (c.get("type").getAsInt() == type && !c.has("floorId") && c.get("targetId").getAsLong() == targetId) {
                out.add(c);
            }
        }
        return out;
    }

    /** All comments of a target, replies included (the item's commentNum). */
    static int commentCount(Store store, int type, long targetId) {
        int n = 0;
        for (JsonObject f : floors(store, type, targetId)) {
            n += 1 + replies(store, f).size();
        }
        return n;
    }

    /** NormalDiscoverEntity of a content (0), product (1) or topic (2) row, with the viewer's like. */
    static JsonObject card(Store store, int kind, JsonObject row, JsonObject viewer) {
        int type = kind == 2 ? 4 : kind;
        JsonObject out = new JsonObject();
        out.add("objectId", row.get("objectId"));
        out.addProperty("type", kind);
        out.add("title", row.get("title"));
        String html = row.has("content") ? row.get("content").getAsString() : row.get("detail").getAsString();
        out.addProperty("desc", html.replaceAll("<[^>]*>", ""));
        JsonArray pictures = new JsonArray();
        for (JsonElement e : row.has("resource") ? row.getAsJsonArray("resource") : row.getAsJsonArray("banner")) {
            JsonObject m = e.getAsJsonObject(), p = new JsonObject();
            p.add("cover", m.has("imgLink") ? m.get("imgLink") : m.get("picture"));
            p.add("isVedio", m.has("video") ? m.get("video") : m.get("isVedio"));
            pictures.add(p);
        }
        out.add("picture", pictures);
        if (pictures.size() > 0) {
            JsonObject first = (row.has("resource") ? row.getAsJsonArray("resource") : row.getAsJsonArray("banner")).get(0).getAsJsonObject();
            out.add("cover", pictures.get(0).getAsJsonObject().get("cover"));
            out.add("isVedio", pictures.get(0).getAsJsonObject().get("isVedio"));
            out.add("ratio", first.get("ratio"));
        }
        out.add("price", row.get("price"));
        out.add("vipPrice", row.get("vipPrice"));
        if (kind == 1) {
            out.addProperty("status", status(row));
            out.addProperty("isPricePreference", viewer != null && viewer.has("isRedVip") && viewer.get("isRedVip").getAsBoolean());
            out.addProperty("isBuy", bought(store, viewer, id(row)));
            out.addProperty("isConsultation", marked(store, "consults", viewer, 1, id(row)));
        }
        out.add("time", row.has("publishTime") ? row.get("publishTime") : row.get("time"));
        out.addProperty("thumb", marked(store, "thumbs", viewer, type, id(row)));
        out.addProperty("thumbNum", count(store, "thumbs", type, id(row)));
        out.addProperty("commentNum", commentCount(store, type, id(row)));
        JsonObject author = store.find("users", row.get("userId").getAsLong());
        out.add("user", author == null ? null : person(store, author, viewer));
        out.add("shareTitle", row.get("title"));
        out.add("shareContent", out.get("desc"));
        return out;
    }

    /** A product's status: 0 on sale, 1 price on enquiry (no price), 2 sold. */
    static int status(JsonObject p) {
        return p.has("sold") && p.get("sold").getAsBoolean() ? 2 : !p.has("price") || p.get("price").isJsonNull()
                || p.get("price").getAsDouble() <= 0 ? 1 : 0;
    }

    /** Whether the user (null = visitor) has a paid order for the product. */
    static boolean bought(Store store, JsonObject user, long productId) {
        for (JsonObject o : user == null ? new ArrayList<JsonObject>() : store.table("orders")) {
            if (o.get("userId").getAsLong() == id(user) && o.get("type").getAsInt() == 1 && o.has("payTime")) {
                for (JsonElement line : o.getAsJsonArray("lines")) {
                    if (line.getAsJsonObject().get("objectId").getAsLong() == productId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static <T> List<T> newest(List<T> rows) {
        List<T> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static List<JsonObject> replies(Store store, JsonObject floor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.table("comments")) {
            if (c.has("floorId") && c.get("floorId").getAsLong() == id(floor)) {
                out.add(c);
            }
        }
        return out;
    }

    private List<JsonObject> replies(JsonObject floor) {
        return replies(store, floor);
    }

    /** CommentEntity; a floor also carries its first three replies and moreStatus when there are more. */
    JsonObject commentView(JsonObject c, JsonObject viewer, boolean preview) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "detail", "pictures", "time", "browser", "commodity"}) {
            if (c.has(k)) {
                out.add(k, c.get(k));
            }
        }
        int type = c.get("type").getAsInt();
        JsonObject item = c.has("floorId") || type == 0 || type == 4 ? null
                : store.find(new String[]{"", "products", "auctions", "crowdfunds", "", "exchanges"}[type], c.get("targetId").getAsLong());
        if (item != null) {
            JsonObject commodity = new JsonObject();
            commodity.add("objectId", item.get("objectId"));
            commodity.add("title", item.get("title"));
            commodity.add("cover", item.has("cover") ? item.get("cover")
                    : item.getAsJsonArray("resource").get(0).getAsJsonObject().get("imgLink"));
            commodity.add("desc", item.has("desc") ? item.get("desc") : item.get("intro"));
            commodity.add("price", item.has("price") ? item.get("price") : item.get("startPrice"));
            out.add("commodity", commodity);
        }
        out.add("user", person(store, user(c.get("userId").getAsLong()), viewer));
        out.addProperty("thumb", marked(store, "commentThumbs", viewer, 0, id(c)));
        out.addProperty("thumbNum", count(store, "commentThumbs", 0, id(c)));
        List<JsonObject> replies = replies(c);
        out.addProperty("commentNum", replies.size());
        if (preview) {
            JsonArray reply = new JsonArray();
            for (int i = 0; i < Math.min(3, replies.size()); i++) {
                reply.add(commentView(replies.get(i), viewer, false));
            }
            out.add("reply", reply);
            out.addProperty("moreStatus", replies.size() > 3);
        }
        return out;
    }

    /** A target item of type 0..4; refuses a missing one. */
    JsonObject item(int type, long id) {
        JsonObject row = type >= 0 && type < ITEMS.length ? store.find(ITEMS[type], id) : null;
        if (row == null) {
            throw new ApiError(404, "内容不存在");
        }
        return row;
    }

    JsonObject user(long id) {
        JsonObject u = store.find("users", id);
        if (u == null) {
            throw new ApiError(404, "用户不存在");
        }
        return u;
    }

    private JsonObject comment(long id) {
        JsonObject c = store.find("comments", id);
        if (c == null) {
            throw new ApiError(404, "评论不存在");
        }
        return c;
    }

    /** The public link of an item, or the sharer's own one (reward tracking) when a sharer is given. */
    String link(int type, long id, JsonObject sharer) {
        return server.getBaseUrl() + "share/" + type + "/" + id + (sharer == null ? "" : "?sharer=" + id(sharer));
    }

    /** ShareLinkEntity of an item of target type. */
    private JsonObject shareLink(int type, long id, JsonObject me) {
        JsonObject row = item(type, id);
        JsonObject out = new JsonObject();
        out.add("shareTitle", row.get("title"));
        out.addProperty("shareContent", row.has("desc") ? row.get("desc").getAsString() : "来自玛瑙的分享");
        out.addProperty("shareLink", link(type, id, me));
        JsonElement media = row.has("resource") ? row.get("resource") : row.has("images") ? row.get("images") : null;
        JsonObject first = media != null && media.getAsJsonArray().size() > 0 ? media.getAsJsonArray().get(0).getAsJsonObject() : null;
        if (first != null) {
            out.add("cover", first.get("imgLink"));
            out.add("isVideo", first.get("video"));
        } else if (row.has("banner")) {
            out.add("cover", row.getAsJsonArray("banner").get(0).getAsJsonObject().get("picture"));
        } else {
            out.add("cover", row.get("cover"));
        }
        return out;
    }

    private Object attentions(Req r) {
        JsonObject of = r.optLng("userId") == null ? r.me() : user(r.lng("userId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newest(rows(store, "follows", of, 0, null))) {
            JsonObject p = person(store, user(f.get("targetId").getAsLong()), r.user);
            JsonObject a = new JsonObject();
            a.add("user", p);
            a.add("fansNum", p.get("fansNum"));
            a.add("publishNum", p.get("publishNum"));
            out.add(a);
        }
        return page(out, r);
    }

    /** MyCollectEntity rows of tab type 0 product, 1 topic, 2 content. */
    private Object collections(Req r) {
        int type = new int[]{1, 4, 0}[r.integer("type")];
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newest(rows(store, "collects", r.me(), type, null))) {
            JsonObject row = item(type, m.get("targetId").getAsLong());
            JsonObject e = card(store, type == 4 ? 2 : type, row, r.user);
            JsonArray pictures = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("picture")) {
                pictures.add(p.getAsJsonObject().get("cover"));
            }
            e.add("picture", pictures);
            e.add("isAsk", e.get("isConsultation"));
            e.add("commentNumber", e.get("commentNum"));
            e.add("seeHistory", row.get("browserNum"));
            out.add(e);
        }
        return page(out, r);
    }

    private Object publish(Req r) {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("请输入评论内容");
        }
        int type = r.integer("type");
        long id = r.lng("id");
        JsonObject c = new JsonObject();
        if (type == 0 || type == 4) {
            item(type, id);
        } else {
            c.addProperty("floorId", id(comment(id)));
        }
        if (r.integer("commentType") == 1) {
            JsonObject floor = comment(r.lng("objectId"));
            c.addProperty("floorId", id(floor));
            c.addProperty("replyId", id(comment(r.optLng("replyId") == null ? id(floor) : r.lng("replyId"))));
        }
        c.addProperty("type", type);
        c.addProperty("targetId", id);
        c.add("userId", r.me().get("objectId"));
        c.addProperty("detail", content.trim());
        c.addProperty("time", System.currentTimeMillis());
        store.insert("comments", c);
        return null;
    }
}
