/* Stand-in for the app's REST backend (not served): order form, orders, payment, logistics, coupons, invoices,
   evaluations and after-sales. Table "orders": {orderNum, userId (buyer), sellerId, type (0 crowdfunding tier,
   1 product, 2 auction, 3 exchange), status (0 unpaid, 5 paid, 1 shipped, 2 received, 3 evaluated, 4 cancelled,
   6 closed by the seller), written (order form filled in), auctionId (type 2), lines [{objectId (tier/product/
   auction/exchange id), type, name, intro, cover, number, price, originalPrice, raiseId, sellerId, freight, points,
   evaluateId, serviceId}], address, couponId, invoice, totalPrice, freight, coupon, deduction, deductionPoints, exchangePoints, payMoney,
   payWay, payTime, tradeNo, time, deadline, cancelTime, express, logistics [{time, content}], logisticsStatus,
   receiveTime, deleted}. The payment itself can't be had: rest/order/pay hands out a trade number and only
   payNotice (a payment provider's notice) marks an order paid. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHandler extends AreaHandler {
    static final long PAY_TIME = 30 * 60000L, AUCTION_PAY_TIME = 3 * 86400000L, SERVICE_DAYS = 7 * 86400000L;
    /** A red VIP's freight is free from this goods total. */
    static final double FREE_FREIGHT = 500;
    /** Points are worth 1 yuan per 100 and can be used from 100 on. */
    static final double POINTS_PER_YUAN = 100, MIN_POINTS = 100, EVALUATE_POINTS = 10;
    private static final String[] ID_KEYS = {"returnId", "productId", "auctionId", "productId"};
    private static final int[] COMMENT_TYPES = {3, 1, 2, 5};

    OrderHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/order/fillInData":
                return fillInData(r.me(), r);
            case "rest/order/coupon":
                return coupons(r.me(), r.integer("status"), lines(store, r.me(), r.integer("status"), r.optLng("orderId"),
                        r.str("objectId"), r.str("num")), r.integer("type") == 0);
            case "rest/order/submit":
                return submit(r.me(), r);
            case "rest/order/orderSimpleInfo":
                return simpleInfo(payable(order(r.me(), r.lng("orderId"), false)));
            case "rest/order/pay":
                return pay(payable(order(r.me(), r.lng("orderId"), false)), r.integer("paytype"));
            case "rest/user/orderList":
                return orderList(r.me(), r);
            case "rest/order/detail":
                return detail(order(r.me(), r.lng("orderId"), true));
            case "rest/order/cancelList":
                return store.table("cancelReasons");
            case "rest/order/cancel": {
                JsonObject o = order(r.me(), r.lng("orderId"), false);
                JsonObject reason = store.find("cancelReasons", r.lng("reasonId"));
                if (o.get("status").getAsInt() != 0) {
                    throw new ApiError("当前订单不能取消");
                }
                close(store, o, 4, reason != null ? reason.get("name").getAsString() : null);
                return null;
            }
            case "rest/user/comfirmRecive":
                return receive(order(r.me(), r.lng("orderId"), false));
            case "rest/order/delete": {
                JsonObject o = order(r.me(), r.lng("orderId"), false);
                if (!in(o.get("status").getAsInt(), 2, 3, 4, 6)) {
                    throw new ApiError("当前订单不能删除");
                }
                o.addProperty("deleted", true);
                return null;
            }
            case "rest/order/logistics":
                return logistics(order(r.me(), r.lng("orderId"), true));
            case "rest/user/coupon":
                return myCoupons(r.me(), r.integer("type"), r);
            case "rest/order/invoiceList":
                return store.table("invoiceContents");
            case "rest/order/invoice":
                return invoice(r.me(), r);
            case "rest/order/comment":
                return evaluate(r.me(), r);
            case "rest/user/evaluateList":
                return page(r.integer("type") == 0 ? toEvaluate(r.me()) : evaluated(r.me()), r);
            case "rest/user/evaluateNum": {
                JsonObject out = new JsonObject();
                out.addProperty("waitEvaluate", toEvaluate(r.me()).size());
                out.addProperty("hasEvaluate", evaluated(r.me()).size());
                return out;
            }
            case "rest/order/returnServiceType":
                return store.table("serviceTypes");
            case "rest/order/returnGoodsReasonList":
                return store.table("returnReasons");
            case "rest/order/saleApply":
                return page(serviceOrders(r.me()), r);
            case "rest/order/applyReturnGoods":
                return applyService(r.me(), r);
            case "rest/order/saleApplyRecord":
                return page(serviceRecords(r.me()), r);
            case "rest/order/saleApplyRecordDetail":
                return serviceDetail(r.me(), r.lng("recordId"));
            case "rest/user/mine":
                return mine(r.me());
            default:
                return NO_ROUTE;
        }
    }

    // ---- items, prices and the order form ----

    static boolean redVip(JsonObject u) {
        return u.has("isRedVip") && u.get("isRedVip").getAsBoolean();
    }

    static double priceOf(JsonObject item, JsonObject user) {
        return redVip(user) && item.has("vipPrice") ? item.get("vipPrice").getAsDouble() : item.get("price").getAsDouble();
    }

    static String coverOf(JsonObject product) {
        return product.getAsJsonArray("resource").get(0).getAsJsonObject().get("imgLink").getAsString();
    }

    static String tagsOf(JsonObject product) {
        StringBuilder out = new StringBuilder();
        for (JsonElement tag : product.getAsJsonArray("tags")) {
            out.append(out.length() > 0 ? " " : "").append(tag.getAsString());
        }
        return out.toString();
    }

    private static boolean in(int v, int... values) {
        for (int x : values) {
            if (x == v) {
                return true;
            }
        }
        return false;
    }

    private static double dbl(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsDouble() : 0;
    }

    private static long lng(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
    }

    private static boolean flag(JsonObject row, String key) {
        return row.has(key) && row.get(key).getAsBoolean();
    }

    private static void buyerOnly(JsonObject me) {
        if (me.get("type").getAsInt() != 0) {
            throw new ApiError("匠人/拍卖师不能购买商品");
        }
    }

    /** Lines of an existing order, or of the items (CSV ids and numbers) of an order type; 8001 when one can't be ordered. */
    static List<JsonObject> lines(Store s, JsonObject me, int type, Long orderId, String ids, String nums) {
        List<JsonObject> out = new ArrayList<>();
        if (orderId != null) {
            JsonObject o = s.find("orders", orderId);
            if (o == null || expire(s, o) == null || lng(o, "userId") != lng(me, "objectId") || flag(o, "written") || o.get("status").getAsInt() != 0) {
                throw new ApiError(8001, "订单已填写或已失效");
            }
            for (JsonElement line : o.getAsJsonArray("lines")) {
                out.add(line.getAsJsonObject());
            }
            return out;
        }
        if (ids == null || ids.isEmpty() || type < 0 || type > 3) {
            throw new ApiError(8001, "没有可购买的商品");
        }
        String[] idList = ids.split(","), numList = nums != null ? nums.split(",") : new String[0];
        for (int i = 0; i < idList.length; i++) {
            int num = i < numList.length ? Integer.parseInt(numList[i]) : 1;
            if (num < 1) {
                throw new ApiError(8001, "购买数量有误");
            }
            JsonObject line = line(s, me, type, Long.parseLong(idList[i]));
            line.addProperty("number", num);
            if (!out.isEmpty() && lng(out.get(0), "sellerId") != lng(line, "sellerId")) {
                throw new ApiError(8001, "不同匠人的作品请分开结算");
            }
            out.add(line);
        }
        return out;
    }

    private static JsonObject line(Store s, JsonObject me, int type, long id) {
        JsonObject line = new JsonObject();
        line.addProperty("objectId", id);
        line.addProperty("type", type);
        JsonObject item;
        if (type == 1) {
            item = s.find("products", id);
            if (item == null || !CartHandler.effective(item)) {
                throw new ApiError(8001, item == null ? "商品不存在" : "商品「" + item.get("title").getAsString() + "」已下架");
            }
            line.add("name", item.get("title"));
            line.addProperty("intro", tagsOf(item));
            line.addProperty("cover", coverOf(item));
            line.addProperty("originalPrice", item.get("price").getAsDouble());
            line.addProperty("freight", item.getAsJsonObject("freight").get("sum").getAsDouble());
            line.add("freightId", item.getAsJsonObject("freight").get("objectId"));
        } else if (type == 0) {
            JsonObject tier = null;
            item = null;
            for (JsonObject fund : s.table("crowdfunds")) {
                for (JsonElement t : fund.getAsJsonArray("return")) {
                    if (lng(t.getAsJsonObject(), "objectId") == id) {
                        item = fund;
                        tier = t.getAsJsonObject();
                    }
                }
            }
            if (tier == null || lng(item, "endTime") < System.currentTimeMillis()) {
                throw new ApiError(8001, tier == null ? "该档位不存在" : "该众筹已结束");
            }
            line.add("name", item.get("title"));
            line.addProperty("intro", tier.get("name").getAsString() + " " + tier.get("desc").getAsString());
            line.add("cover", tier.get("cover"));
            line.add("raiseId", item.get("objectId"));
            line.add("originalPrice", tier.get("money"));
            line.add("price", tier.get("money"));
        } else if (type == 2) {
            item = s.find("auctions", id);
            if (item == null || dbl(item, "topPrice") <= 0 || item.has("state") || lng(item, "endTime") < System.currentTimeMillis()) {
                throw new ApiError(8001, item == null ? "拍品不存在" : "该拍品不能一口价购买");
            }
            line.add("name", item.get("title"));
            line.addProperty("intro", "一口价");
            line.add("cover", item.get("cover"));
            line.add("originalPrice", item.get("topPrice"));
            line.add("price", item.get("topPrice"));
        } else {
            item = s.find("exchanges", id);
            if (item == null) {
                throw new ApiError(8001, "兑换商品不存在");
            }
            line.add("name", item.get("title"));
            line.add("intro", item.get("desc"));
            line.add("cover", item.get("cover"));
            line.add("originalPrice", item.get("price"));
            line.add("points", item.get("points"));
        }
        if (!line.has("price")) {
            line.addProperty("price", priceOf(item, me));
        }
        line.addProperty("sellerId", lng(item, "userId"));
        return line;
    }

    /** Order amounts of the lines: goods total, freight (free for a red VIP from FREE_FREIGHT), points to exchange. */
    private static JsonObject amounts(JsonObject me, List<JsonObject> lines) {
        double total = 0, freight = 0, points = 0;
        for (JsonObject line : lines) {
            int n = line.get("number").getAsInt();
            total += dbl(line, "price") * n;
            freight = Math.max(freight, dbl(line, "freight"));
            points += dbl(line, "points") * n;
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPrice", total);
        out.addProperty("freightPrice", freight);
        out.addProperty("freight", redVip(me) && total >= FREE_FREIGHT ? 0 : freight);
        out.addProperty("exchangePoints", points);
        // the points that can be used: all the user has, up to the goods total
        double usable = Math.min(dbl(me, "integral"), Math.floor(total * POINTS_PER_YUAN));
        out.addProperty("deductionNum", usable);
        out.addProperty("deductionPrice", usable / POINTS_PER_YUAN);
        return out;
    }

    private JsonObject fillInData(JsonObject me, Req r) {
        buyerOnly(me);
        int type = r.integer("type");
        List<JsonObject> lines = lines(store, me, type, r.optLng("orderId"), r.str("objectId"), r.str("num"));
        JsonObject a = amounts(me, lines);
        JsonObject out = new JsonObject();
        for (JsonObject address : store.table("addresses")) {
            if (lng(address, "userId") == lng(me, "objectId") && flag(address, "isDefault")) {
                out.add("defaultAddress", address);
            }
        }
        JsonArray order = new JsonArray();
        for (JsonObject line : lines) {
            order.add(line);
        }
        out.add("order", order);
        JsonObject freight = new JsonObject();
        freight.add("freightPrice", a.get("freightPrice"));
        freight.addProperty("price", FREE_FREIGHT);
        freight.addProperty("isVip", redVip(me));
        out.add("freight", freight);
        JsonObject deduction = new JsonObject();
        deduction.add("deductionNum", a.get("deductionNum"));
        deduction.add("deductionPrice", a.get("deductionPrice"));
        deduction.addProperty("UseNum", MIN_POINTS);
        out.add("deduction", deduction);
        out.add("exchangePoints", a.get("exchangePoints"));
        out.addProperty("coupon", coupons(me, type, lines, true).size());
        out.add("total", a.get("totalPrice"));
        return out;
    }

    // ---- coupons (table "userCoupons": {userId, couponId, receiveTime, startTime, endTime, used, orderId}) ----

    private JsonObject couponView(JsonObject owned) {
        JsonObject out = store.find("coupons", lng(owned, "couponId")).deepCopy();
        long now = System.currentTimeMillis();
        out.add("objectId", owned.get("objectId"));
        out.add("startTime", owned.get("startTime"));
        out.add("endTime", owned.get("endTime"));
        // 0 new (received today), 2 ending within three days, 1 otherwise
        out.addProperty("status", now - lng(owned, "receiveTime") < 86400000L ? 0 : lng(owned, "endTime") - now < 3 * 86400000L ? 2 : 1);
        return out;
    }

    private static boolean valid(JsonObject owned) {
        long now = System.currentTimeMillis();
        return !flag(owned, "used") && lng(owned, "startTime") <= now && now < lng(owned, "endTime");
    }

    /** Whether the coupon can be used for these lines: scope (all but exchanges; named products; product kinds) and threshold. */
    private boolean usable(JsonObject owned, int type, List<JsonObject> lines) {
        JsonObject c = store.find("coupons", lng(owned, "couponId"));
        int useType = c.get("useType").getAsInt();
        if (!valid(owned) || type == 3 || useType != 0 && type != 1) {
            return false;
        }
        double sum = 0;
        String scope = useType == 1 ? "product" : "type";
        for (JsonObject line : lines) {
            boolean applies = useType == 0;
            for (JsonElement e : useType != 0 && c.has(scope) ? c.getAsJsonArray(scope) : new JsonArray()) {
                long id = lng(e.getAsJsonObject(), useType == 1 ? "productId" : "objectId");
                JsonObject p = store.find("products", lng(line, "objectId"));
                applies |= id == (useType == 1 ? lng(line, "objectId") : lng(p.getAsJsonObject("navigationTag"), "objectId"));
            }
            sum += applies ? dbl(line, "price") * line.get("number").getAsInt() : 0;
        }
        return sum > 0 && (c.get("couponType").getAsInt() != 0 || sum >= dbl(c, "fullPrice"));
    }

    /** The user's unused coupons that are (or are not) usable for these lines, as CouponsItemEnity. */
    private JsonArray coupons(JsonObject me, int type, List<JsonObject> lines, boolean usable) {
        JsonArray out = new JsonArray();
        for (JsonObject owned : store.table("userCoupons")) {
            if (lng(owned, "userId") == lng(me, "objectId") && valid(owned) && usable(owned, type, lines) == usable) {
                out.add(couponView(owned));
            }
        }
        return out;
    }

    /** type 0 unused, 1 used, 2 expired. */
    private JsonObject myCoupons(JsonObject me, int type, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject owned : store.table("userCoupons")) {
            boolean used = flag(owned, "used"), expired = !used && lng(owned, "endTime") <= System.currentTimeMillis();
            if (lng(owned, "userId") == lng(me, "objectId") && (type == 1 ? used : type == 2 ? expired : !used && !expired)) {
                rows.add(couponView(owned));
            }
        }
        return page(rows, r);
    }

    // ---- orders ----

    /** Makes an unpaid order of the items for the buyer (the order form is still to be filled in): the auction
     *  area's won lot (type 2, the lot's current price) and the other areas' items. */
    public static JsonObject makeOrder(Store s, JsonObject buyer, int type, String ids, String nums) {
        List<JsonObject> lines;
        if (type == 2) {
            JsonObject auction = s.find("auctions", Long.parseLong(ids));
            JsonObject line = new JsonObject();
            line.add("objectId", auction.get("objectId"));
            line.addProperty("type", 2);
            line.add("name", auction.get("title"));
            line.addProperty("intro", "成交价");
            line.add("cover", auction.get("cover"));
            line.add("originalPrice", auction.get("currentPrice"));
            line.add("price", auction.get("currentPrice"));
            line.add("sellerId", auction.get("userId"));
            line.addProperty("number", 1);
            lines = new ArrayList<>();
            lines.add(line);
        } else {
            lines = lines(s, buyer, type, null, ids, nums);
        }
        return newOrder(s, buyer, type, lines);
    }

    private static JsonObject newOrder(Store s, JsonObject buyer, int type, List<JsonObject> lines) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("userId", buyer.get("objectId"));
        o.add("sellerId", lines.get(0).get("sellerId"));
        o.addProperty("type", type);
        o.addProperty("status", 0);
        o.addProperty("written", false);
        if (type == 2) {
            o.add("auctionId", lines.get(0).get("objectId"));
        }
        JsonArray array = new JsonArray();
        for (JsonObject line : lines) {
            array.add(line);
        }
        o.add("lines", array);
        JsonObject a = amounts(buyer, lines);
        o.add("totalPrice", a.get("totalPrice"));
        o.add("freight", a.get("freight"));
        for (JsonObject line : lines) {
            if (line.has("freightId") && dbl(line, "freight") == a.get("freightPrice").getAsDouble()) {
                o.add("freightId", line.get("freightId"));
            }
        }
        o.add("exchangePoints", a.get("exchangePoints"));
        o.addProperty("payMoney", a.get("totalPrice").getAsDouble() + a.get("freight").getAsDouble());
        o.addProperty("payWay", -1);
        o.addProperty("time", now);
        o.addProperty("deadline", now + (type == 2 ? AUCTION_PAY_TIME : PAY_TIME));
        s.insert("orders", o);
        o.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + o.get("objectId").getAsLong());
        return o;
    }

    private Object submit(JsonObject me, Req r) {
        buyerOnly(me);
        int type = r.integer("type");
        if (type < 0 || type > 3) {
            throw new ApiError(400, "参数错误");
        }
        Long orderId = r.optLng("orderId");
        List<JsonObject> lines = lines(store, me, type, orderId, r.str(ID_KEYS[type]), r.str("num"));
        JsonObject address = r.optLng("addressId") == null ? null : store.find("addresses", r.lng("addressId"));
        if (address == null || lng(address, "userId") != lng(me, "objectId")) {
            throw new ApiError("请选择收货人");
        }
        JsonObject coupon = null;
        if (r.optLng("couponId") != null) {
            coupon = store.find("userCoupons", r.lng("couponId"));
            if (coupon == null || lng(coupon, "userId") != lng(me, "objectId") || !usable(coupon, type, lines)) {
                throw new ApiError("优惠券不可用");
            }
        }
        JsonObject invoice = null;
        if (r.optLng("invoiceId") != null) {
            invoice = store.find("invoices", r.lng("invoiceId"));
            if (invoice == null || lng(invoice, "userId") != lng(me, "objectId") || invoice.has("orderId")) {
                throw new ApiError("发票信息有误");
            }
        }
        JsonObject a = amounts(me, lines);
        boolean deduct = r.bool("isDeduction") && type != 3;
        if (deduct && a.get("deductionNum").getAsDouble() < MIN_POINTS) {
            throw new ApiError("满" + (int) MIN_POINTS + "积分才能抵扣");
        }
        double points = (deduct ? a.get("deductionNum").getAsDouble() : 0) + a.get("exchangePoints").getAsDouble();
        if (points > dbl(me, "integral")) {
            throw new ApiError("积分不足");
        }
        JsonObject o = orderId != null ? store.find("orders", orderId) : newOrder(store, me, type, lines);
        double couponPrice = coupon != null ? dbl(store.find("coupons", lng(coupon, "couponId")), "price") : 0;
        double deduction = deduct ? a.get("deductionPrice").getAsDouble() : 0;
        o.addProperty("written", true);
        o.add("address", address.deepCopy());
        o.add("freight", a.get("freight"));
        o.addProperty("coupon", couponPrice);
        o.addProperty("deduction", deduction);
        o.addProperty("deductionPoints", deduct ? a.get("deductionNum").getAsDouble() : 0);
        o.addProperty("payMoney", Math.max(0, o.get("totalPrice").getAsDouble() + a.get("freight").getAsDouble() - couponPrice - deduction));
        PointsHandler.points(store, me, -points, type == 3 ? "积分兑换" : "积分抵扣");
        if (coupon != null) {
            coupon.addProperty("used", true);
            o.add("couponId", coupon.get("objectId"));
            coupon.add("orderId", o.get("objectId"));
        }
        if (invoice != null) {
            invoice.add("orderId", o.get("objectId"));
            o.add("invoice", invoice);
        }
        for (JsonObject line : lines) {
            if (type == 1) {
                JsonObject inCart = store.findBy("carts", "goodsId", line.get("objectId").getAsString());
                if (inCart != null && lng(inCart, "userId") == lng(me, "objectId")) {
                    store.table("carts").remove(inCart);
                }
            } else if (type == 0) {
                JsonObject fund = store.find("crowdfunds", lng(line, "raiseId"));
                fund.addProperty("hasFund", dbl(fund, "hasFund") + dbl(line, "price") * line.get("number").getAsInt());
                fund.addProperty("joinNum", lng(fund, "joinNum") + 1);
            } else if (type == 2 && orderId == null) {
                // bought at the top price: the lot is sold to this buyer
                JsonObject auction = store.find("auctions", lng(line, "objectId"));
                auction.add("currentPrice", auction.get("topPrice"));
                auction.add("currentUserId", me.get("objectId"));
                auction.addProperty("dealTime", System.currentTimeMillis());
                auction.addProperty("state", 2);
                auction.add("orderId", o.get("objectId"));
            }
        }
        if (o.get("payMoney").getAsDouble() <= 0) {
            paid(o, -1);
        }
        return simpleInfo(o);
    }

    /** The order if the caller is its buyer (or its seller when sellerToo); unpaid orders past their time are cancelled. */
    private JsonObject order(JsonObject me, long id, boolean sellerToo) {
        JsonObject o = store.find("orders", id);
        if (o == null || flag(o, "deleted") || lng(o, "userId") != lng(me, "objectId")
                && !(sellerToo && lng(o, "sellerId") == lng(me, "objectId"))) {
            throw new ApiError(404, "订单不存在");
        }
        return expire(store, o);
    }

    static JsonObject expire(Store s, JsonObject o) {
        if (o.get("status").getAsInt() == 0 && System.currentTimeMillis() >= lng(o, "deadline")) {
            close(s, o, 4, "超时未支付");
            o.add("cancelTime", o.get("deadline"));
        }
        return o;
    }

    /** An order not paid yet (a cancelled or closed one answers leftTime 0). */
    private static JsonObject payable(JsonObject o) {
        if (in(o.get("status").getAsInt(), 5, 1, 2, 3)) {
            throw new ApiError("订单已支付");
        }
        if (!flag(o, "written")) {
            throw new ApiError("请先填写订单");
        }
        return o;
    }

    private static JsonObject simpleInfo(JsonObject o) {
        JsonObject out = new JsonObject();
        out.add("orderId", o.get("objectId"));
        out.add("orderNum", o.get("orderNum"));
        out.add("price", o.get("payMoney"));
        out.addProperty("leftTime", o.get("status").getAsInt() == 0 ? lng(o, "deadline") - System.currentTimeMillis() : 0);
        return out;
    }

    /** Cancels (4: by the buyer or the time limit) or closes (6: by the seller) an unpaid order, giving back what it held. */
    static void close(Store s, JsonObject o, int status, String reason) {
        o.addProperty("status", status);
        o.addProperty("cancelTime", System.currentTimeMillis());
        o.addProperty("cancelReason", reason);
        JsonObject buyer = s.find("users", lng(o, "userId"));
        if (flag(o, "written")) {
            PointsHandler.points(s, buyer, dbl(o, "deductionPoints") + dbl(o, "exchangePoints"), "订单取消退还积分");
        }
        JsonObject coupon = o.has("couponId") ? s.find("userCoupons", lng(o, "couponId")) : null;
        if (coupon != null) {
            coupon.addProperty("used", false);
            coupon.remove("orderId");
        }
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject fund = o.get("type").getAsInt() == 0 && flag(o, "written") ? s.find("crowdfunds", lng(e.getAsJsonObject(), "raiseId")) : null;
            if (fund != null) {
                fund.addProperty("hasFund", dbl(fund, "hasFund") - dbl(e.getAsJsonObject(), "price") * e.getAsJsonObject().get("number").getAsInt());
                fund.addProperty("joinNum", lng(fund, "joinNum") - 1);
            }
        }
    }

    private JsonObject pay(JsonObject o, int payType) {
        if (o.get("status").getAsInt() != 0) {
            throw new ApiError("订单已关闭");
        }
        String tradeNo = o.get("orderNum").getAsString() + "P" + System.nanoTime() % 100000;
        o.addProperty("tradeNo", tradeNo);
        o.addProperty("tradePayWay", payType);
        // The fields copy the shape of a WeChat Pay app payment request (package "Sign=WXPay",
        // timestamp in seconds), but no provider is contacted. Here prepayid is just the local
        // trade number and sign is the plain parameter string. WeChat Pay instead issues the
        // prepay id from its own order call and expects a computed signature.
        JsonObject out = new JsonObject();
        out.addProperty("payType", payType);
        out.addProperty("appid", "agate");
        out.addProperty("partnerid", "agate");
        out.addProperty("prepayid", tradeNo);
        out.addProperty("packages", "Sign=WXPay");
        out.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("sign", "out_trade_no=" + tradeNo + "&total_amount=" + o.get("payMoney").getAsDouble() + "&subject=" + o.get("orderNum").getAsString());
        return out;
    }

    /** A payment provider's notice that the payment holding a trade number (of rest/order/pay) went through. */
    public static boolean payNotice(Store s, String payment) {
        for (JsonObject o : s.table("orders")) {
            if (o.has("tradeNo") && payment.contains(o.get("tradeNo").getAsString()) && expire(s, o).get("status").getAsInt() == 0) {
                paid(o, o.get("tradePayWay").getAsInt());
                return true;
            }
        }
        return false;
    }

    private static void paid(JsonObject o, int payWay) {
        o.addProperty("status", 5);
        o.addProperty("payWay", payWay);
        o.addProperty("payTime", System.currentTimeMillis());
        o.remove("tradeNo");
    }

    /** The seller ships a paid order, with a courier (company, waybill number, phone) or without one (company null). */
    public static void ship(JsonObject o, String company, String number, String phone) {
        long now = System.currentTimeMillis();
        o.addProperty("status", 1);
        JsonObject express = new JsonObject();
        express.addProperty("name", company);
        express.addProperty("number", number);
        express.addProperty("phone", phone);
        express.addProperty("time", now);
        o.add("express", company != null ? express : null);
        o.addProperty("logisticsStatus", 1);
        track(o, company != null ? "【" + company + "】已揽收，运单号 " + number : "商家已发货（无需物流）");
    }

    private static void track(JsonObject o, String content) {
        JsonObject step = new JsonObject();
        step.addProperty("time", System.currentTimeMillis());
        step.addProperty("content", content);
        if (!o.has("logistics")) {
            o.add("logistics", new JsonArray());
        }
        o.getAsJsonArray("logistics").add(step);
    }

    private Object receive(JsonObject o) {
        if (!in(o.get("status").getAsInt(), 1, 5)) {
            throw new ApiError("当前订单不能确认收货");
        }
        o.addProperty("status", 2);
        o.addProperty("receiveTime", System.currentTimeMillis());
        o.addProperty("logisticsStatus", 3);
        track(o, "已签收，感谢使用");
        return null;
    }

    private boolean boughtAgain(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            int type = o.get("type").getAsInt();
            JsonObject item = type == 1 ? store.find("products", lng(line, "objectId")) : type == 3 ? store.find("exchanges", lng(line, "objectId"))
                    : type == 0 ? store.find("crowdfunds", lng(line, "raiseId")) : null;
            if (item == null || type == 1 && !CartHandler.effective(item) || type == 0 && lng(item, "endTime") < System.currentTimeMillis()) {
                return false;
            }
        }
        return true;
    }

    /** Buyers: tabs 0 unpaid, 1 to ship, 2 shipped, 100 done; kinds 0 auction, 1 crowdfunding, 2 product, 3 points.
     *  Craftsmen (the orders of their items): 0 unpaid, 1 to ship, 100 shipped or done, -1 cancelled or closed. */
    private JsonObject orderList(JsonObject me, Req r) {
        boolean seller = in(me.get("type").getAsInt(), 1, 2);
        Integer tab = r.optLng("status") == null ? null : r.integer("status"), kind = r.optLng("type") == null ? null : r.integer("type");
        int[][] statuses = seller ? new int[][]{{0}, {5}, {1, 2, 3}, {4, 6}} : new int[][]{{0}, {5}, {1}, {2, 3}};
        int[] kinds = {2, 0, 1, 3};
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(store.table("orders"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = expire(store, all.get(i));
            int status = o.get("status").getAsInt();
            if (lng(o, seller ? "sellerId" : "userId") == lng(me, "objectId") && flag(o, "written") && !flag(o, "deleted")
                    && (tab == null || in(status, statuses[tab == 100 ? (seller ? 2 : 3) : tab == -1 ? 3 : tab])) && (kind == null || o.get("type").getAsInt() == kinds[kind])) {
                rows.add(item(o));
            }
        }
        return page(rows, r);
    }

    /** OrderItemEntity */
    private JsonObject item(JsonObject o) {
        JsonObject order = new JsonObject();
        order.add("orderId", o.get("objectId"));
        order.add("orderNum", o.get("orderNum"));
        order.add("type", o.get("type"));
        order.add("status", o.get("status"));
        order.add("price", o.get("payMoney"));
        order.addProperty("remainTime", Math.max(0, lng(o, "deadline") - System.currentTimeMillis()));
        order.addProperty("boughtAgain", boughtAgain(o));
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("commodityList", o.get("lines"));
        return out;
    }

    /** OrderDetailsEntity */
    private JsonObject detail(JsonObject o) {
        JsonObject order = o.deepCopy();
        order.add("orderId", o.get("objectId"));
        order.addProperty("boughtAgain", boughtAgain(o));
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("status", o.get("status"));
        out.addProperty("leftTime", simpleInfo(o).get("leftTime").getAsLong());
        out.add("address", o.get("address"));
        out.add("commodityList", o.get("lines"));
        if (o.has("invoice")) {
            JsonObject invoice = o.getAsJsonObject("invoice");
            JsonObject bean = new JsonObject();
            bean.add("type", invoice.get("type"));
            bean.add("name", invoice.get("name"));
            bean.add("tagName", invoice.get("tagName"));
            out.add("invoice", bean);
        }
        if (o.has("logistics")) {
            JsonArray steps = o.getAsJsonArray("logistics");
            JsonObject last = steps.get(steps.size() - 1).getAsJsonObject();
            JsonObject express = new JsonObject();
            express.addProperty("name", o.has("express") && !o.get("express").isJsonNull() ? o.getAsJsonObject("express").get("name").getAsString() : "");
            express.add("detail", last.get("content"));
            express.add("time", last.get("time"));
            express.addProperty("sended", true);
            out.add("express", express);
        }
        return out;
    }

    /** OrderLogisticsEntity: no company before shipping, or when shipped without a courier. */
    private JsonObject logistics(JsonObject o) {
        JsonObject out = new JsonObject();
        JsonArray commodities = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("price", String.valueOf(dbl(c, "price")));
            commodities.add(c);
        }
        out.add("commodityList", commodities);
        if (o.has("express") && !o.get("express").isJsonNull()) {
            out.add("company", o.get("express"));
            out.add("status", o.get("logisticsStatus"));
            JsonArray detail = new JsonArray();
            JsonArray steps = o.getAsJsonArray("logistics");
            for (int i = steps.size() - 1; i >= 0; i--) {
                detail.add(steps.get(i));
            }
            out.add("detail", detail);
        }
        return out;
    }

    // ---- invoices (table "invoices": {userId, type 0 electronic / 1 paper, name, contentId, tagName, phone, mail, orderId}) ----

    private JsonObject invoice(JsonObject me, Req r) {
        int type = r.integer("type");
        JsonObject content = r.optLng("objectId") == null ? null : store.find("invoiceContents", r.lng("objectId"));
        if (content == null) {
            throw new ApiError("请选择发票内容");
        }
        if (type == 0 && (r.str("phone") == null || r.str("phone").trim().isEmpty())) {
            throw new ApiError("请填写电话");
        }
        if (type == 0 && (r.str("mail") == null || !r.str("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw new ApiError("请填写正确的邮箱");
        }
        JsonObject row = new JsonObject();
        row.add("userId", me.get("objectId"));
        row.addProperty("type", type == 0 ? 0 : 1);
        row.addProperty("name", r.str("name") != null ? r.str("name") : "个人");
        row.add("contentId", content.get("objectId"));
        row.add("tagName", content.get("name"));
        row.addProperty("phone", r.str("phone"));
        row.addProperty("mail", r.str("mail"));
        store.insert("invoices", row);
        JsonObject out = new JsonObject();
        out.add("invoiceId", row.get("objectId"));
        return out;
    }

    // ---- evaluations: comments (SocialHandler's table "comments") of type 3 crowdfunding, 1 product, 2 auction, 5 exchange ----

    private JsonObject line(JsonObject o, long objectId) {
        for (JsonElement e : o.getAsJsonArray("lines")) {
            if (lng(e.getAsJsonObject(), "objectId") == objectId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "订单中没有该商品");
    }

    private JsonObject evaluate(JsonObject me, Req r) {
        JsonObject o = order(me, r.lng("orderId"), false);
        JsonObject line = line(o, r.lng("objectId"));
        if (o.get("status").getAsInt() != 2 || lng(line, "evaluateId") != 0) {
            throw new ApiError("当前订单不能评价");
        }
        String text = r.str("comment");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError("请输入评价内容");
        }
        JsonArray pictures = new JsonArray();
        String links = r.str("pictures");
        if (links != null && links.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(links).getAsJsonArray()) {
                pictures.add(e.getAsJsonObject().get("imgLink"));
            }
        } else if (links != null && !links.isEmpty()) {
            for (String link : links.split(",")) {
                pictures.add(link);
            }
        }
        if (pictures.size() > 9) {
            throw new ApiError("最多上传9张图片");
        }
        int type = o.get("type").getAsInt();
        JsonObject c = new JsonObject();
        c.addProperty("type", COMMENT_TYPES[type]);
        c.addProperty("targetId", type == 0 ? lng(line, "raiseId") : lng(line, "objectId"));
        c.add("userId", me.get("objectId"));
        c.addProperty("detail", text);
        c.add("pictures", pictures);
        c.addProperty("time", System.currentTimeMillis());
        c.add("orderId", o.get("objectId"));
        c.add("lineId", line.get("objectId"));
        c.addProperty("value", EVALUATE_POINTS);
        store.insert("comments", c);
        line.add("evaluateId", c.get("objectId"));
        PointsHandler.points(store, me, EVALUATE_POINTS, "评价奖励");
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("lines")) {
            all &= lng(e.getAsJsonObject(), "evaluateId") != 0;
        }
        if (all) {
            o.addProperty("status", 3);
        }
        JsonObject out = new JsonObject();
        out.add("objectId", c.get("objectId"));
        return out;
    }

    /** OrderEvaluateEntity.OrderBean of an order line. */
    private static JsonObject evaluateOrder(JsonObject o, JsonObject line) {
        JsonObject out = new JsonObject();
        out.add("orderId", o.get("objectId"));
        out.add("raiseId", line.get("raiseId"));
        out.add("objectId", line.get("objectId"));
        out.add("cover", line.get("cover"));
        out.add("title", line.get("name"));
        out.add("intro", line.get("intro"));
        out.add("type", o.get("type"));
        out.add("time", o.has("payTime") ? o.get("payTime") : o.get("time"));
        return out;
    }

    private List<JsonObject> myOrders(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.table("orders")) {
            if (lng(o, "userId") == lng(me, "objectId") && flag(o, "written") && !flag(o, "deleted")) {
                out.add(0, expire(store, o));
            }
        }
        return out;
    }

    /** One OrderEvaluateItemEntity per received order with lines still to evaluate. */
    private List<JsonObject> toEvaluate(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : myOrders(me)) {
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lines")) {
                if (o.get("status").getAsInt() == 2 && lng(e.getAsJsonObject(), "evaluateId") == 0) {
                    JsonObject g = new JsonObject();
                    g.add("order", evaluateOrder(o, e.getAsJsonObject()));
                    goods.add(g);
                }
            }
            if (goods.size() > 0) {
                JsonObject item = new JsonObject();
                item.add("goods", goods);
                out.add(item);
            }
        }
        return out;
    }

    /** One OrderEvaluateItemEntity per evaluation of mine, newest first. */
    private List<JsonObject> evaluated(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.table("comments")) {
            if (c.has("orderId") && lng(c, "userId") == lng(me, "objectId")) {
                JsonObject o = store.find("orders", lng(c, "orderId"));
                JsonObject evaluate = new JsonObject();
                evaluate.add("objectId", c.get("objectId"));
                evaluate.add("detail", c.get("detail"));
                evaluate.add("time", c.get("time"));
                evaluate.add("picture", c.get("pictures"));
                int replies = 0;
                for (JsonObject reply : store.table("comments")) {
                    replies += lng(reply, "floorId") == lng(c, "objectId") ? 1 : 0;
                }
                evaluate.addProperty("replyNumber", replies);
                evaluate.addProperty("thumb", SocialHandler.marked(store, "commentThumbs", me, 0, lng(c, "objectId")));
                evaluate.addProperty("thumbNum", SocialHandler.count(store, "commentThumbs", 0, lng(c, "objectId")));
                JsonObject order = evaluateOrder(o, line(o, lng(c, "lineId")));
                order.add("value", c.get("value"));
                JsonObject g = new JsonObject();
                g.add("evaluate", evaluate);
                g.add("order", order);
                g.add("user", userView(me, false));
                JsonArray goods = new JsonArray();
                goods.add(g);
                JsonObject item = new JsonObject();
                item.add("goods", goods);
                out.add(0, item);
            }
        }
        return out;
    }

    // ---- after-sales (table "services": {serviveNum, userId, sellerId, orderId, lineId, typeId, type (0 return goods,
    //      1 refund), reasonId, reason, desc, pictures, name, phone, num, applyTime, state (0 pending, 1 agreed,
    //      2 refused), step (0 reviewing, 1 done, 2 refused, 3 refunding), auditInfo, leaveWords, returnName,
    //      returnAddress, returnPostCode, refundTime}) ----

    /** ServiceApplyEntity of my paid orders; line status 0 can apply, 1 past the after-sales period, 2 applied. */
    private List<JsonObject> serviceOrders(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : myOrders(me)) {
            if (in(o.get("status").getAsInt(), 5, 1, 2, 3)) {
                JsonArray lines = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.addProperty("status", lng(line, "serviceId") != 0 ? 2 : expiredService(o) ? 1 : 0);
                    line.addProperty("reviewId", lng(line, "serviceId"));
                    lines.add(line);
                }
                JsonObject item = new JsonObject();
                item.add("orderId", o.get("objectId"));
                item.add("orderNum", o.get("orderNum"));
                item.add("orderTime", o.get("time"));
                item.add("commodityList", lines);
                out.add(item);
            }
        }
        return out;
    }

    private static boolean expiredService(JsonObject o) {
        return o.has("receiveTime") && System.currentTimeMillis() - lng(o, "receiveTime") > SERVICE_DAYS;
    }

    private JsonObject applyService(JsonObject me, Req r) {
        JsonObject o = order(me, r.lng("orderId"), false);
        JsonObject line = line(o, r.lng("objectId"));
        if (!in(o.get("status").getAsInt(), 5, 1, 2, 3) || expiredService(o)) {
            throw new ApiError("该商品不能申请售后");
        }
        if (lng(line, "serviceId") != 0) {
            throw new ApiError("已经申请过售后服务");
        }
        JsonObject type = r.optLng("typeId") == null ? null : store.find("serviceTypes", r.lng("typeId"));
        if (type == null) {
            throw new ApiError("请选择售后类型");
        }
        JsonObject reason = r.optLng("reasonId") == null ? null : store.find("returnReasons", r.lng("reasonId"));
        if (reason == null && type.get("needReason").getAsBoolean()) {
            throw new ApiError("请选择退货原因");
        }
        String[][] needed = {{"desc", "请输入问题描述"}, {"name", "请输入联系人"}, {"phone", "请输入联系电话"}};
        for (String[] n : needed) {
            if (r.str(n[0]) == null || r.str(n[0]).trim().isEmpty()) {
                throw new ApiError(n[1]);
            }
        }
        int num = r.integer("num");
        if (num < 1 || num > line.get("number").getAsInt()) {
            throw new ApiError("申请数量有误");
        }
        JsonArray pictures = new JsonArray();
        if (r.str("pictures") != null && !r.str("pictures").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(r.str("pictures")).getAsJsonArray()) {
                pictures.add(e.getAsJsonObject().get("imgLink"));
            }
        }
        if (pictures.size() > 3) {
            throw new ApiError("最多上传3张图片");
        }
        JsonObject row = new JsonObject();
        row.add("userId", me.get("objectId"));
        row.add("sellerId", o.get("sellerId"));
        row.add("orderId", o.get("objectId"));
        row.add("lineId", line.get("objectId"));
        row.add("typeId", type.get("objectId"));
        row.add("type", type.get("kind"));
        row.addProperty("reasonId", r.optLng("reasonId"));
        row.addProperty("reason", reason != null ? reason.get("name").getAsString() : type.get("name").getAsString());
        row.addProperty("desc", r.str("desc"));
        row.add("pictures", pictures);
        row.addProperty("name", r.str("name"));
        row.addProperty("phone", r.str("phone"));
        row.addProperty("num", num);
        row.addProperty("applyTime", System.currentTimeMillis());
        row.addProperty("state", 0);
        row.addProperty("step", 0);
        store.insert("services", row);
        row.addProperty("serviveNum", "SH" + o.get("orderNum").getAsString() + row.get("objectId").getAsLong());
        line.add("serviceId", row.get("objectId"));
        JsonObject out = new JsonObject();
        out.add("recordId", row.get("objectId"));
        return out;
    }

    private List<JsonObject> serviceRecords(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.table("services")) {
            if (lng(s, "userId") == lng(me, "objectId")) {
                JsonObject o = store.find("orders", lng(s, "orderId"));
                JsonObject line = line(o, lng(s, "lineId")).deepCopy();
                line.add("orderId", o.get("objectId"));
                line.add("recordId", s.get("objectId"));
                line.add("number", s.get("num"));
                line.add("step", s.get("step"));
                line.add("status", s.get("state"));
                JsonArray lines = new JsonArray();
                lines.add(line);
                JsonObject item = new JsonObject();
                item.add("orderId", o.get("objectId"));
                item.add("serviveNum", s.get("serviveNum"));
                item.add("applyTime", s.get("applyTime"));
                item.add("commodityList", lines);
                out.add(0, item);
            }
        }
        return out;
    }

    private JsonObject serviceDetail(JsonObject me, long id) {
        JsonObject s = store.find("services", id);
        if (s == null || lng(s, "userId") != lng(me, "objectId")) {
            throw new ApiError(404, "售后记录不存在");
        }
        JsonObject out = new JsonObject();
        out.add("serviceNum", s.get("serviveNum"));
        out.add("status", s.get("step"));
        out.add("applyTime", s.get("applyTime"));
        out.add("auditInfo", s.get("auditInfo"));
        out.add("problemDesc", s.get("desc"));
        out.add("leaveWords", s.get("leaveWords"));
        out.add("name", s.get("returnName"));
        out.add("address", s.get("returnAddress"));
        out.add("postCode", s.get("returnPostCode"));
        out.add("refundTime", s.get("refundTime"));
        return out;
    }

    // ---- the buyer's centre ----

    /** MineEntity: the user, the order counters, the cart, coupons and points. */
    private JsonObject mine(JsonObject me) {
        JsonObject out = userView(me, true);
        int[] counts = new int[7];
        for (JsonObject o : myOrders(me)) {
            counts[o.get("status").getAsInt()]++;
        }
        out.addProperty("myOrderNum", myOrders(me).size());
        out.addProperty("waitPayNum", counts[0]);
        out.addProperty("notSendNum", counts[5]);
        out.addProperty("waitGetNum", counts[1]);
        out.addProperty("waitCommentNum", toEvaluate(me).size());
        out.addProperty("commentNum", evaluated(me).size());
        int cart = 0, coupons = 0;
        for (JsonObject row : store.table("carts")) {
            cart += lng(row, "userId") == lng(me, "objectId") ? 1 : 0;
        }
        for (JsonObject owned : store.table("userCoupons")) {
            coupons += lng(owned, "userId") == lng(me, "objectId") && valid(owned) ? 1 : 0;
        }
        out.addProperty("shopCarNum", cart);
        out.addProperty("coupon", coupons);
        out.addProperty("integral", dbl(me, "integral"));
        new AuctionHandler(server).mine(me, out);
        return out;
    }
}
