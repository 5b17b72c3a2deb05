/* Stand-in for the app's REST backend (not served): the cart, the products' purchase check and the delivery
   addresses (region names from the "regions" table, the same codes as the app's assets/address.json). */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CartHandler extends AreaHandler {
    CartHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/shopCar/add":
                return addToCart(r.me(), r.lng("objectId"));
            case "rest/shopCar/number": {
                JsonObject out = new JsonObject();
                out.addProperty("number", rowsOf("carts", r.me()).size());
                return out;
            }
            case "rest/shopCar/list":
                return cart(r.me());
            case "rest/shopCar/delete":
                return delete("carts", r.me(), r.str("ids"));
            case "rest/product/check":
                r.me();
                String[] ids = r.str("objectIds").split(","), nums = r.str("nums").split(",");
                for (int i = 0; i < ids.length; i++) {
                    purchasable(Long.parseLong(ids[i]), Integer.parseInt(nums[i]));
                }
                return String.valueOf(System.currentTimeMillis());
            case "rest/address/list":
                return rowsOf("addresses", r.me());
            case "rest/address/addOrChange":
                return saveAddress(r.me(), r);
            case "rest/address/default":
                makeDefault(r.me(), mine("addresses", r.me(), r.lng("objectId")));
                return null;
            case "rest/address/delete":
                return delete("addresses", r.me(), r.str("objectId"));
            default:
                return NO_ROUTE;
        }
    }

    /** Refuses unless the product can be bought now (on sale, finished, not a template) in that number. */
    private void purchasable(long productId, int num) {
        JsonObject p = store.find("products", productId);
        if (p == null || p.has("deleted") && p.get("deleted").getAsBoolean()) {
            throw new ApiError("商品不存在");
        }
        if (!effective(p)) {
            throw new ApiError("商品「" + p.get("title").getAsString() + "」已下架");
        }
        if (num < 1) {
            throw new ApiError("购买数量有误");
        }
    }

    static boolean effective(JsonObject p) {
        return p.get("open").getAsBoolean() && p.get("finished").getAsBoolean() && !p.get("template").getAsBoolean()
                && !(p.has("deleted") && p.get("deleted").getAsBoolean());
    }

    private Object addToCart(JsonObject me, long productId) {
        if (me.get("type").getAsInt() != 0) {
            throw new ApiError("匠人/拍卖师不能购买商品");
        }
        purchasable(productId, 1);
        for (JsonObject row : rowsOf("carts", me)) {
            if (row.get("goodsId").getAsLong() == productId) {
                throw new ApiError("该商品已在购物车中");
            }
        }
        JsonObject row = new JsonObject();
        row.add("userId", me.get("objectId"));
        row.addProperty("goodsId", productId);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("carts", row);
        return null;
    }

    /** CartItemEntity rows, newest first; the price is the red VIP's price for a red VIP. */
    private JsonArray cart(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rowsOf("carts", me)) {
            JsonObject p = store.find("products", row.get("goodsId").getAsLong());
            JsonObject item = new JsonObject();
            item.add("objectId", row.get("objectId"));
            item.add("goodsId", row.get("goodsId"));
            item.add("name", p.get("title"));
            item.addProperty("intro", OrderHandler.tagsOf(p));
            item.addProperty("cover", OrderHandler.coverOf(p));
            item.add("video", p.getAsJsonArray("resource").get(0).getAsJsonObject().get("video"));
            item.addProperty("price", OrderHandler.priceOf(p, me));
            item.addProperty("effective", effective(p));
            out.add(item);
        }
        return out;
    }

    /** The user's rows of a table, newest first. */
    private List<JsonObject> rowsOf(String table, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (row.get("userId").getAsLong() == me.get("objectId").getAsLong()) {
                out.add(0, row);
            }
        }
        return out;
    }

    private JsonObject mine(String table, JsonObject me, long id) {
        JsonObject row = store.find(table, id);
        if (row == null || row.get("userId").getAsLong() != me.get("objectId").getAsLong()) {
            throw new ApiError(404, "记录不存在");
        }
        return row;
    }

    /** Deletes the user's rows named by a CSV of ids. */
    private Object delete(String table, JsonObject me, String ids) {
        if (ids == null || ids.isEmpty()) {
            throw new ApiError(400, "参数错误");
        }
        for (String id : ids.split(",")) {
            store.table(table).remove(mine(table, me, Long.parseLong(id)));
        }
        return null;
    }

    private Object saveAddress(JsonObject me, Req r) {
        String name = r.str("name"), phone = r.str("phone"), postCode = r.str("postCode"), address = r.str("adress");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("请输入收货人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号码");
        }
        if (postCode == null || !postCode.matches("\\d{6}")) {
            throw new ApiError("请输入正确的邮政编码");
        }
        if (address == null || address.trim().length() < 5) {
            throw new ApiError("详细地址内容过短");
        }
        StringBuilder region = new StringBuilder();
        String[] keys = {"provinceId", "cityId", "countyId"};
        String last = null;
        for (String key : keys) {
            if (r.optLng(key) != null) {
                JsonObject place = store.find("regions", r.lng(key));
                if (place == null) {
                    throw new ApiError("请选择所在区域");
                }
                if (!place.get("name").getAsString().equals(last)) {
                    region.append(last = place.get("name").getAsString());
                }
            }
        }
        Long id = r.optLng("objectId");
        JsonObject row = id == null ? new JsonObject() : mine("addresses", me, id);
        row.add("userId", me.get("objectId"));
        row.addProperty("nickName", name);
        row.addProperty("phone", phone);
        row.addProperty("postCode", postCode);
        row.addProperty("provinceId", r.lng("provinceId"));
        row.addProperty("cityId", r.lng("cityId"));
        row.addProperty("countyId", r.optLng("countyId"));
        row.addProperty("regionName", region.toString());
        row.addProperty("address", address);
        if (id == null) {
            row.addProperty("isDefault", false);
            store.insert("addresses", row);
        }
        // the first address is the default one
        if (r.bool("beDefault") || rowsOf("addresses", me).size() == 1) {
            makeDefault(me, row);
        }
        return null;
    }

    private void makeDefault(JsonObject me, JsonObject address) {
        for (JsonObject row : rowsOf("addresses", me)) {
            row.addProperty("isDefault", row == address);
        }
    }
}
