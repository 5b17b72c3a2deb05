/* Stand-in for the app's REST backend (not served): the red-card (VIP) centre, its tasks and privileges, and the
   purchase ("vipOrders" {userId, type, sum, days, tradeNo, paid, time}). The payment itself can't be had:
   rest/vipCenter/pay hands out a trade number and only payNotice (a payment provider's notice) makes the user a
   red VIP. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class VipHandler extends AreaHandler {
    private static final String[] NAMES = {"月卡", "季卡", "年卡"};
    private static final double[] PRICES = {30, 80, 298};
    private static final int[] DAYS = {30, 90, 365};
    /** Tasks 0..4, then the privileges the stand-in honours: 5 free freight (OrderHandler), 12 red-card prices, 13 more. */
    private static final int[] KINDS = {0, 1, 2, 3, 4, 5, 12, 13};
    private static final String[] ALERTS = {"完善个人资料即可完成", "邀请好友注册，好友注册后双方获得积分",
            "每日签到获得积分，连续签到有额外奖励", "查看发现指引，了解如何参与互动", "分享指定内容获得积分或优惠券",
            "红卡会员订单满" + (int) OrderHandler.FREE_FREIGHT + "元免运费", "红卡会员购买商品享受会员价", "更多特权敬请期待"};

    VipHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/user/vipCenter":
                JsonObject center = new JsonObject();
                center.addProperty("price", PRICES[2]);
                center.add("user", userView(r.me(), true));
                center.add("value", r.me().get("integral"));
                return center;
            case "rest/vipCenter/alert":
                return tasks(r.me());
            case "rest/vipCenter/introduce":
                JsonObject intro = new JsonObject();
                intro.addProperty("content", "<h3>红卡会员</h3><p>红卡尊享价：购买商品享受会员价。</p><p>免运费：订单满"
                        + (int) OrderHandler.FREE_FREIGHT + "元免运费。</p>");
                return intro;
            case "rest/vipCenter/data":
                JsonArray prices = new JsonArray();
                for (int i = 0; i < PRICES.length; i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("type", i);
                    p.addProperty("name", NAMES[i]);
                    p.addProperty("price", PRICES[i]);
                    prices.add(p);
                }
                JsonObject data = new JsonObject();
                data.add("prices", prices);
                return data;
            case "rest/vipCenter/pay":
                return pay(r.me(), r.integer("type"), r.dbl("sum"));
            case "rest/vipCenter/task":
                r.me().addProperty("guideDone", true);
                return null;
            default:
                return NO_ROUTE;
        }
    }

    /** VipTaskEntity: the tasks (isOn when done) and the privileges (isOn for a red VIP); status is the kind. */
    private JsonArray tasks(JsonObject me) {
        boolean shared = false;
        for (JsonObject m : store.table("shareRewards")) {
            shared |= m.get("userId").getAsLong() == me.get("objectId").getAsLong();
        }
        boolean[] done = {me.has("birth") && me.has("sex"), me.has("inviteShared"), PointsHandler.signedToday(me),
                me.has("guideDone"), shared};
        JsonArray out = new JsonArray();
        for (int i = 0; i < KINDS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("type", KINDS[i]);
            t.addProperty("status", KINDS[i]);
            t.addProperty("isTask", i < done.length);
            t.addProperty("isOn", i < done.length ? done[i] : OrderHandler.redVip(me));
            t.addProperty("alert", ALERTS[i]);
            t.addProperty("icon", "http://img.example/vip/" + KINDS[i] + ".png");
            t.addProperty("invalidIcon", "http://img.example/vip/" + KINDS[i] + "_off.png");
            out.add(t);
        }
        return out;
    }

    private JsonObject pay(JsonObject me, int type, double sum) {
        if (type < 0 || type >= PRICES.length) {
            throw new ApiError("请选择会员类型");
        }
        if (sum != PRICES[type]) {
            throw new ApiError("价格有误");
        }
        JsonObject o = new JsonObject();
        o.add("userId", me.get("objectId"));
        o.addProperty("type", type);
        o.addProperty("sum", sum);
        o.addProperty("paid", false);
        o.addProperty("time", System.currentTimeMillis());
        store.insert("vipOrders", o);
        String tradeNo = "VIP" + o.get("objectId").getAsLong() + "P" + System.nanoTime() % 100000;
        o.addProperty("tradeNo", tradeNo);
        JsonObject out = new JsonObject();
        out.addProperty("payType", 0);
        out.addProperty("appid", "agate");
        out.addProperty("partnerid", "agate");
        out.addProperty("prepayid", tradeNo);
        out.addProperty("packages", "Sign=WXPay");
        out.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("sign", "out_trade_no=" + tradeNo + "&total_amount=" + sum + "&subject=" + NAMES[type]);
        return out;
    }

    /** A payment provider's notice that the payment holding a trade number (of rest/vipCenter/pay) went through. */
    public static boolean payNotice(Store s, String payment) {
        for (JsonObject o : s.table("vipOrders")) {
            if (!o.get("paid").getAsBoolean() && payment.contains(o.get("tradeNo").getAsString())) {
                o.addProperty("paid", true);
                JsonObject u = s.find("users", o.get("userId").getAsLong());
                long from = Math.max(System.currentTimeMillis(), u.has("RedVipEndTime") ? u.get("RedVipEndTime").getAsLong() : 0);
                u.addProperty("isRedVip", true);
                u.addProperty("RedVipEndTime", from + DAYS[o.get("type").getAsInt()] * 86400000L);
                return true;
            }
        }
        return false;
    }
}
