/* Stand-in for the app's REST backend (not served): the craftsman centre's dashboard, QR code, products and
   templates ("templates" table, same shape as "products"), content posts, likes and comments received, and the
   image tag library. A deleted product is kept with "deleted": true (carts and orders still name it). */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class CraftsmanHandler extends AreaHandler {
    CraftsmanHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/craftsman/center/info":
                return dashboard(craftsman(r, false));
            case "rest/user/qrCode":
                if (r.str("qrCode") == null || r.str("qrCode").isEmpty()) {
                    throw new ApiError("请上传二维码");
                }
                r.me().addProperty("qrCode", r.str("qrCode"));
                return null;
            case "rest/craftsman/product/freight":
                return store.table("freights");
            case "rest/craftsman/product/navigation":
                return store.table("productNavigations");
            case "rest/craftsman/product/tags":
                return store.table("productTags");
            case "rest/craftsman/content/navigation":
                return store.table("contentNavigations");
            case "rest/craftsman/product/publish":
                return productView(saveProduct(r, "products", craftsman(r, true)));
            case "rest/craftsman/templete/edit":
                return productView(saveProduct(r, "templates", craftsman(r, true)));
            case "rest/craftsman/product/manages": {
                long owner = r.optLng("craftsmanId") != null ? r.lng("craftsmanId") : SocialHandler.id(r.me());
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : SocialHandler.newest(store.table("products"))) {
                    if (owner(p) == owner && !flag(p, "deleted") && flag(p, "open") == (r.integer("type") == 0)) {
                        out.add(productView(p));
                    }
                }
                return page(out, r);
            }
            case "rest/craftsman/templete/manages": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : mine("templates", r.me())) {
                    out.add(productView(t));
                }
                return page(out, r);
            }
            case "rest/craftsman/product/delete":
                own("products", r.lng("productId"), r.me(), "作品不存在").addProperty("deleted", true);
                return null;
            case "rest/craftsman/templete/delete":
                store.table("templates").remove(own("templates", r.lng("templeteId"), r.me(), "模板不存在"));
                return null;
            case "rest/craftsman/content/publish":
                return contentView(saveContent(r, craftsman(r, false)), r.user);
            case "rest/craftsman/content/manages": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : mine("contents", r.me())) {
                    out.add(contentView(c, r.user));
                }
                return page(out, r);
            }
            case "rest/craftsman/content/delete":
                deleteContent(own("contents", r.lng("contentId"), r.me(), "内容不存在"));
                return null;
            case "rest/craftsman/content/products": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : SocialHandler.newest(store.table("products"))) {
                    if (flag(p, "open") && !flag(p, "deleted")) {
                        out.add(linkedProduct(p));
                    }
                }
                return page(out, r);
            }
            case "rest/craftsman/content/thumb":
                return page(received("thumbs", r.me()), r);
            case "rest/craftsman/content/comments":
                return page(received("comments", r.me()), r);
            case "rest/craftsman/image/tagList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : mine("imageTags", r.me())) {
                    JsonObject o = new JsonObject();
                    o.add("objectId", t.get("objectId"));
                    o.add("name", t.get("name"));
                    out.add(o);
                }
                return page(out, r);
            }
            case "rest/craftsman/image/editTag":
                editTag(r.optLng("objectId"), r.str("name"), craftsman(r, false));
                return null;
            case "rest/craftsman/image/deleteTag":
                store.table("imageTags").remove(own("imageTags", r.lng("objectId"), r.me(), "标签不存在"));
                return null;
            default:
                return NO_ROUTE;
        }
    }

    private static boolean flag(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    private static long owner(JsonObject row) {
        return row.get("userId").getAsLong();
    }

    /** The caller, who must be a craftsman (type 1 or 2; products: type 2 only). */
    private JsonObject craftsman(Req r, boolean products) {
        int type = r.me().get("type").getAsInt();
        if (type != 1 && type != 2) {
            throw new ApiError("您还不是匠人");
        }
        if (products && type != 2) {
            throw new ApiError("只有作品匠人可以发布作品");
        }
        return r.me();
    }

    /** The user's rows of a table, newest first. */
    private List<JsonObject> mine(String table, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : SocialHandler.newest(store.table(table))) {
            if (owner(row) == SocialHandler.id(me) && !flag(row, "deleted")) {
                out.add(row);
            }
        }
        return out;
    }

    /** A row of the user's own, else refuses with 404 and the message. */
    private JsonObject own(String table, long id, JsonObject me, String missing) {
        JsonObject row = store.find(table, id);
        if (row == null || owner(row) != SocialHandler.id(me) || flag(row, "deleted")) {
            throw new ApiError(404, missing);
        }
        return row;
    }

    /** A row of an option table by the id in parameter name, else refuses with the message. */
    private JsonObject option(String table, Req r, String name, String missing) {
        JsonObject row = r.optLng(name) == null ? null : store.find(table, r.lng(name));
        if (row == null) {
            throw new ApiError(missing);
        }
        return row;
    }

    private static String text(Req r, String name, String missing) {
        String v = r.str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(missing);
        }
        return v.trim();
    }

    /** The "resource" JSON list of ImageEntity, at least one with a link. */
    private JsonArray resource(Req r) {
        JsonArray media = r.str("resource") == null ? null : store.gson.fromJson(r.str("resource"), JsonArray.class);
        if (media == null || media.size() == 0) {
            throw new ApiError("请先选择视频或图片");
        }
        for (JsonElement m : media) {
            if (!m.getAsJsonObject().has("imgLink")) {
                throw new ApiError("请先选择视频或图片");
            }
        }
        return media;
    }

    /** Creates (no objectId) or updates a product or template; a new product with template=true is also kept as a template. */
    private JsonObject saveProduct(Req r, String table, JsonObject me) {
        JsonObject old = r.optLng("objectId") == null ? null
                : own(table, r.lng("objectId"), me, table.equals("products") ? "作品不存在" : "模板不存在");
        JsonObject p = new JsonObject();
        p.addProperty("userId", SocialHandler.id(me));
        p.add("resource", resource(r));
        p.addProperty("title", text(r, "title", "请输入标题"));
        p.addProperty("content", text(r, "content", "请输入内容"));
        double price = r.str("price") == null ? 0 : r.dbl("price");
        double vipPrice = r.str("vipPrice") == null ? 0 : r.dbl("vipPrice");
        if (price < 0 || vipPrice < 0) {
            throw new ApiError("价格不能小于0");
        }
        if (vipPrice > 0 && price <= 0) {
            throw new ApiError("请输入原价");
        }
        if (vipPrice > price) {
            throw new ApiError("会员价应该小于等于原价");
        }
        p.addProperty("price", price);
        p.addProperty("vipPrice", vipPrice);
        p.add("freight", option("freights", r, "freightId", "请选择邮费"));
        p.add("navigationTag", option("productNavigations", r, "navigationTagId", "请选择导航标签"));
        JsonArray tags = new JsonArray();
        for (String id : r.str("productTagIds") == null || r.str("productTagIds").isEmpty() ? new String[0] : r.str("productTagIds").split(",")) {
            JsonObject tag = store.find("productTags", Long.parseLong(id));
            if (tag == null) {
                throw new ApiError("标签不存在");
            }
            tags.add(tag.get("name"));
        }
        p.add("tags", tags);
        p.addProperty("open", Boolean.parseBoolean(r.str("open")));
        p.addProperty("finished", true);
        p.addProperty("template", table.equals("templates"));
        p.addProperty("time", System.currentTimeMillis());
        if (old != null) {
            return merge(old, p);
        }
        if (table.equals("products") && Boolean.parseBoolean(r.str("template"))) {
            JsonObject t = p.deepCopy();
            t.addProperty("template", true);
            store.insert("templates", t);
        }
        return store.insert(table, p);
    }

    private static JsonObject merge(JsonObject row, JsonObject values) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        return row;
    }

    /** ProductManageEntity of a product or template row. */
    private JsonObject productView(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "title", "content", "price", "vipPrice", "open", "finished", "template",
                "freight", "navigationTag", "resource"}) {
            out.add(k, p.get(k));
        }
        JsonArray tags = new JsonArray();
        for (JsonElement name : p.getAsJsonArray("tags")) {
            JsonObject tag = store.findBy("productTags", "name", name.getAsString());
            if (tag != null) {
                tags.add(tag);
            }
        }
        out.add("productTags", tags);
        if (!flag(p, "template")) {
            long id = SocialHandler.id(p);
            out.addProperty("browserNum", p.has("browserNum") ? p.get("browserNum").getAsLong() : 0);
            out.addProperty("collectNum", SocialHandler.count(store, "collects", 1, id));
            out.addProperty("thumbNum", SocialHandler.count(store, "thumbs", 1, id));
            out.addProperty("shareNum", SocialHandler.count(store, "shares", 1, id));
            share(out, p, 1);
        }
        return out;
    }

    private void share(JsonObject out, JsonObject row, int type) {
        String content = row.get("content").getAsString().replaceAll("<[^>]*>", "");
        out.add("shareTitle", row.get("title"));
        out.addProperty("shareContent", content.length() > 50 ? content.substring(0, 50) : content);
        out.addProperty("shareLink", server.getBaseUrl() + "share/" + type + "/" + SocialHandler.id(row));
    }

    /** Creates or updates a content post with its display counters as the craftsman set them. */
    private JsonObject saveContent(Req r, JsonObject me) {
        JsonObject old = r.optLng("objectId") == null ? null : own("contents", r.lng("objectId"), me, "内容不存在");
        JsonObject c = new JsonObject();
        c.addProperty("userId", SocialHandler.id(me));
        c.add("resource", resource(r));
        c.addProperty("title", text(r, "title", "请输入标题"));
        c.addProperty("content", text(r, "content", "请输入内容"));
        c.add("navigationTag", option("contentNavigations", r, "navigationTagId", "请选择导航标签"));
        JsonArray products = new JsonArray();
        for (String id : r.str("productIds") == null || r.str("productIds").isEmpty() ? new String[0] : r.str("productIds").split(",")) {
            JsonObject p = store.find("products", Long.parseLong(id));
            if (p == null || flag(p, "deleted")) {
                throw new ApiError("关联商品不存在");
            }
            products.add(p.get("objectId"));
        }
        if (products.size() > 6) {
            throw new ApiError("最多只能选择6个");
        }
        c.add("productIds", products);
        for (String k : COUNTERS) {
            if (r.str(k) != null && r.integer(k) < 0) {
                throw new ApiError("数量不能小于0");
            }
        }
        if (old == null) {
            c.addProperty("publishTime", System.currentTimeMillis());
            store.insert("contents", c);
        } else {
            c = merge(old, c);
        }
        // the counters shown are as the craftsman set them: the part real likes, shares and comments don't make up is kept
        for (String k : COUNTERS) {
            c.addProperty(k, Math.max(0, (r.str(k) == null ? 0 : r.integer(k)) - real(c, k)));
        }
        return c;
    }

    private static final String[] COUNTERS = {"browserNum", "thumbNum", "shareNum", "commentNum"};

    private long real(JsonObject c, String counter) {
        long id = SocialHandler.id(c);
        return counter.equals("thumbNum") ? SocialHandler.count(store, "thumbs", 0, id) : counter.equals("shareNum")
                ? SocialHandler.count(store, "shares", 0, id) : counter.equals("commentNum") ? SocialHandler.commentCount(store, 0, id) : 0;
    }

    /** A counter shown: the craftsman's part plus the real count (visits raise browserNum itself). */
    private long counter(JsonObject c, String counter) {
        return (c.has(counter) ? c.get(counter).getAsLong() : 0) + real(c, counter);
    }

    /** ContentManageEntity. */
    private JsonObject contentView(JsonObject c, JsonObject viewer) {
        long id = SocialHandler.id(c);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "title", "content", "navigationTag", "resource"}) {
            out.add(k, c.get(k));
        }
        out.add("author", userView(store.find("users", owner(c)), false));
        for (String k : COUNTERS) {
            out.addProperty(k, counter(c, k));
        }
        out.addProperty("collectNum", SocialHandler.count(store, "collects", 0, id));
        out.addProperty("thumb", SocialHandler.marked(store, "thumbs", viewer, 0, id));
        JsonArray products = new JsonArray();
        for (JsonElement pid : c.getAsJsonArray("productIds")) {
            JsonObject p = store.find("products", pid.getAsLong());
            if (p != null && !flag(p, "deleted")) {
                products.add(linkedProduct(p));
            }
        }
        out.add("products", products);
        share(out, c, 0);
        return out;
    }

    /** ContentProductEntity of a product row. */
    private static JsonObject linkedProduct(JsonObject p) {
        JsonObject out = new JsonObject();
        JsonObject first = p.getAsJsonArray("resource").get(0).getAsJsonObject();
        out.add("objectId", p.get("objectId"));
        out.add("title", p.get("title"));
        out.addProperty("desc", p.get("content").getAsString().replaceAll("<[^>]*>", ""));
        out.add("cover", first.get("imgLink"));
        out.add("video", first.get("video"));
        out.add("price", p.get("price"));
        out.add("vipPrice", p.get("vipPrice"));
        return out;
    }

    /** A post with what hangs on it: likes, collections, shares and comments. */
    private void deleteContent(JsonObject c) {
        for (String table : new String[]{"thumbs", "collects", "shares", "shareRewards", "browses", "comments"}) {
            store.table(table).removeAll(SocialHandler.rows(store, table, null, 0, SocialHandler.id(c)));
        }
        store.table("contents").remove(c);
    }

    /** ContentInteractiveEntity of the likes ("thumbs") or comments others gave the user's posts, newest first. */
    private List<JsonObject> received(String table, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : SocialHandler.newest(store.table(table))) {
            JsonObject c = m.get("type").getAsInt() == 0 ? store.find("contents", m.get("targetId").getAsLong()) : null;
            if (c == null || owner(c) != SocialHandler.id(me) || owner(m) == SocialHandler.id(me)) {
                continue;
            }
            JsonObject content = new JsonObject();
            content.add("objectId", c.get("objectId"));
            content.add("title", c.get("title"));
            JsonObject entry = new JsonObject();
            entry.add("objectId", m.get("objectId"));
            entry.add("details", m.get("detail"));
            entry.add("time", m.get("time"));
            entry.add("parentCommentId", m.get("floorId"));
            entry.add("user", userView(store.find("users", owner(m)), false));
            entry.add("content", content);
            out.add(entry);
        }
        return out;
    }

    /** Creates (no id) or renames one of the user's image tags; names are unique per craftsman. */
    private void editTag(Long id, String name, JsonObject me) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("请输入标签内容");
        }
        JsonObject tag = id == null ? new JsonObject() : own("imageTags", id, me, "标签不存在");
        for (JsonObject t : mine("imageTags", me)) {
            if (t != tag && t.get("name").getAsString().equals(name.trim())) {
                throw new ApiError("已有此标签");
            }
        }
        tag.addProperty("userId", SocialHandler.id(me));
        tag.addProperty("name", name.trim());
        if (id == null) {
            store.insert("imageTags", tag);
        }
    }

    /** CraftsmanMineEntity: views of the user's products and posts, his orders and after-sales, unread system messages. */
    private JsonObject dashboard(JsonObject me) {
        long browserProduct = 0, browserShare = 0, paid = 0, waitSend = 0, waitReturn = 0, unread = 0;
        double today = 0;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        for (JsonObject p : mine("products", me)) {
            browserProduct += p.has("browserNum") ? p.get("browserNum").getAsLong() : 0;
        }
        for (JsonObject c : mine("contents", me)) {
            browserShare += counter(c, "browserNum");
        }
        for (JsonObject o : store.table("orders")) {
            if (o.get("sellerId").equals(me.get("objectId")) && o.has("payTime") && !flag(o, "deleted")) {
                paid++;
                waitSend += o.get("status").getAsInt() == 5 ? 1 : 0;
                today += o.get("payTime").getAsLong() >= midnight.getTimeInMillis() ? o.get("payMoney").getAsDouble() : 0;
            }
        }
        for (JsonObject s : store.table("services")) {
            waitReturn += s.get("sellerId").equals(me.get("objectId")) && s.get("state").getAsInt() == 0 ? 1 : 0;
        }
        for (JsonObject m : store.table("messages")) {
            unread += m.get("userId").equals(me.get("objectId")) && m.get("kind").getAsInt() == 1 && flag(m, "unRead") ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("browserProduct", browserProduct);
        out.addProperty("browserShare", browserShare);
        out.addProperty("paidOrder", paid);
        out.addProperty("todayMoney", today);
        out.addProperty("waitSend", waitSend);
        out.addProperty("waitReturn", waitReturn);
        out.addProperty("unreadSystem", unread);
        return out;
    }
}
