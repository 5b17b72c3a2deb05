/* Stand-in for the app's REST backend (not served): auctions for buyers (lists, room, messages, bids, deposits,
   reminders, my auctions) and for their auctioneer (pause, deal or pass, chat moderation, blacklist). An auction
   closes at its end time, or when its auctioneer closes it; the winner then gets an unwritten auction order. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMBackend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AuctionHandler extends AreaHandler {
    private static final String[] VIEW_KEYS = {"title", "cover", "startPrice", "stepPrice", "currentPrice", "topPrice",
            "deposit", "startTime", "endTime", "dealTime", "joinNum", "offerNum", "browserNum", "isRedVip", "hasVideo",
            "ratio", "beTop", "paused"};
    private static final long THREE_DAYS = 3 * 86400000L;

    AuctionHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/auction/auctionListTwo":
                return list(r, null);
            case "rest/auctioneer/auctionTwo":
                return list(r, r.me());
            case "rest/auction/auctionInfo":
                return info(auction(r.lng("auctionId")), r.user);
            case "rest/auction/auctionIntro":
                return intro(auction(r.lng("auctionId")), r.user);
            case "rest/auction/messageList":
                return messages(auction(r.lng("auctionId")), r);
            case "rest/auction/sendMessage":
                return say(auction(r.lng("auctionId")), r.me(), r.str("text"), 0, false);
            case "rest/auction/sendImage":
                return say(auction(r.lng("auctionId")), r.me(), r.str("link"), r.dbl("ratio"), true);
            case "rest/auction/bid":
                return bid(auction(r.lng("auctionId")), r.me(), r.dbl("sum"));
            case "rest/auction/payDeposit":
                return payDeposit(auction(r.lng("auctionId")), r.me(), r.integer("payType"));
            case "rest/auction/subscribe":
                return subscribe(auction(r.lng("auctionId")), r.me());
            case "rest/auction/removeRemind":
                removeReminds(r.me(), r.lng("auctionId"));
                return null;
            case "rest/auction/removeEndReminds":
                removeReminds(r.me(), null);
                return null;
            case "rest/auction/remindList":
            case "rest/auction/joinedAuctions":
            case "rest/auction/auctionSuccessed":
                return page(mine(r.me(), path.substring(13)), r);
            case "rest/auction/speak":
                speak(hosted(r.lng("objectId"), r.me()), r.bool("type"));
                return null;
            case "rest/auctioneer/auctionFinish":
                return finish(hosted(r.lng("auctionId"), r.me()), r.integer("type") == 0);
            case "rest/auction/banned":
                moderate(hosted(r.lng("auctionId"), r.me()), r.lng("messageId"), r.integer("type"), r.lng("userId"));
                return null;
            case "rest/auction/bannedList":
                return page(bans(r.me(), r.integer("type"), r.optLng("auctionId")), r);
            case "rest/auction/unbanned":
                unban(r.me(), r.lng("bannedId"));
                return null;
            case "rest/user/bond":
                settle();
                return page(depositRecords(r.me()), r);
            case "rest/user/userBond":
                settle();
                JsonObject used = new JsonObject();
                used.addProperty("inUserSum", lockedDeposits(store, r.me()));
                return used;
            default:
                return NO_ROUTE;
        }
    }

    private JsonObject auction(long id) {
        JsonObject a = store.find("auctions", id);
        if (a == null) {
            throw new ApiError(404, "拍卖不存在");
        }
        return a;
    }

    /** The auction, if me is its auctioneer. */
    private JsonObject hosted(long id, JsonObject me) {
        JsonObject a = auction(id);
        if (!host(a, me)) {
            throw new ApiError("您不是本场拍卖的拍卖师");
        }
        return a;
    }

    private static boolean host(JsonObject a, JsonObject u) {
        return u != null && num(a, "userId") == num(u, "objectId");
    }

    /** 0 not started, 1 running, 2 sold, 3 passed, 4 paused; an auction past its end time is closed now. */
    private int state(JsonObject a) {
        long now = System.currentTimeMillis();
        if (!a.has("state") && !a.has("dealUserId")) {
            if (now < num(a, "startTime")) {
                return 0;
            }
            if (flag(a, "paused")) {
                return 4;
            }
            if (now < num(a, "endTime")) {
                return 1;
            }
        }
        if (!a.has("state")) {
            close(a, true);
        }
        return a.get("state").getAsInt();
    }

    /** Closes the auctions past their end time, so that the deposits they return are back. */
    private void settle() {
        for (JsonObject a : store.table("auctions")) {
            state(a);
        }
    }

    private static boolean over(int state) {
        return state == 2 || state == 3;
    }

    /** Ends the auction: sold to the top bidder (deal and a bid; or bought at its top price) or passed; the winner
     *  gets an unwritten order (OrderHandler.makeOrder), the other bidders' deposits go back. */
    private JsonObject close(JsonObject a, boolean deal) {
        long now = System.currentTimeMillis();
        if (a.has("dealUserId")) {
            a.add("currentUserId", a.get("dealUserId"));
        }
        JsonObject winner = deal && a.has("currentUserId") ? store.find("users", num(a, "currentUserId")) : null;
        a.addProperty("state", winner != null ? 2 : 3);
        a.addProperty("dealTime", a.has("dealTime") ? num(a, "dealTime") : now);
        a.addProperty("paused", false);
        for (JsonObject d : store.table("deposits")) {
            if (num(d, "auctionId") == num(a, "objectId") && flag(d, "paid") && !flag(d, "returned")
                    && (winner == null || num(d, "userId") != num(winner, "objectId"))) {
                d.addProperty("returned", true);
                d.addProperty("returnTime", now);
            }
        }
        if (winner != null && !a.has("orderId")) {
            a.add("dealUserId", winner.get("objectId"));
            a.add("orderId", OrderHandler.makeOrder(store, winner, 2, a.get("objectId").getAsString(), "1").get("objectId"));
        }
        return winner;
    }

    /** The auction's order if u won it (unpaid ones past their time cancelled), or null. */
    private JsonObject order(JsonObject a, JsonObject u) {
        JsonObject o = a.has("orderId") ? store.find("orders", num(a, "orderId")) : null;
        return o != null && u != null && num(o, "userId") == num(u, "objectId") ? OrderHandler.expire(store, o) : null;
    }

    /** The fields AuctionItemEntity, AuctionInfoEntity, AuctionIntroEntity and MyAuctionEntity share. */
    private JsonObject view(JsonObject a) {
        JsonObject v = new JsonObject();
        for (String k : VIEW_KEYS) {
            if (a.has(k)) {
                v.add(k, a.get(k));
            }
        }
        long now = System.currentTimeMillis(), end = num(a, "endTime");
        int state = state(a);
        v.addProperty("objectId", num(a, "objectId"));
        v.addProperty("state", state);
        v.addProperty("fromTime", Math.max(0, num(a, "startTime") - now));
        v.addProperty("remainTime", state == 4 ? end - num(a, "pausedAt") : state == 1 ? end - now : 0);
        v.addProperty("totalTime", end - num(a, "startTime"));
        return v;
    }

    /** Buyers' lists (auctioneer null) or the auctioneer's: type 0 today (running or paused), 1 upcoming, 2 ended. */
    private JsonObject list(Req r, JsonObject auctioneer) {
        int type = r.integer("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.table("auctions")) {
            int s = state(a);
            if ((auctioneer == null || host(a, auctioneer)) && (type == 0 ? s == 1 || s == 4 : type == 1 ? s == 0 : over(s))) {
                rows.add(a);
            }
        }
        final int sign = type == 2 ? -1 : 1;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return sign * Long.compare(num(x, "startTime"), num(y, "startTime"));
            }
        });
        // the page's auctions in groups of the same start time
        JsonObject page = page(rows, r);
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : page.getAsJsonArray("content")) {
            JsonObject a = e.getAsJsonObject(), item = view(a);
            JsonObject g = groups.get(num(a, "startTime"));
            if (g == null) {
                groups.put(num(a, "startTime"), g = new JsonObject());
                g.addProperty("objectId", num(a, "startTime"));
                g.addProperty("name", new SimpleDateFormat("M月d日 HH:mm 开拍").format(new Date(num(a, "startTime"))));
                for (String k : new String[]{"startTime", "endTime", "state", "fromTime"}) {
                    g.add(k, item.get(k));
                }
                g.add("remainingTime", item.get("remainTime"));
                g.add("auctions", new JsonArray());
            }
            g.getAsJsonArray("auctions").add(item);
        }
        JsonArray content = new JsonArray();
        for (JsonObject g : groups.values()) {
            content.add(g);
        }
        page.add("content", content);
        if (auctioneer == null) {
            JsonArray banner = new JsonArray();
            for (JsonObject b : store.table("banners")) {
                if (num(b, "type") == 2) {
                    banner.add(b);
                }
            }
            page.add("banner", banner);
        }
        return page;
    }

    /** AuctionInfoEntity for the viewer (null: a visitor). */
    private JsonObject info(JsonObject a, JsonObject u) {
        JsonObject v = view(a);
        JsonObject top = a.has("currentUserId") ? store.find("users", num(a, "currentUserId")) : null;
        JsonObject auctioneer = store.find("users", num(a, "userId"));
        if (top != null) {
            v.add("currentUser", userView(top, false));
        }
        v.addProperty("payment", deposit(a, u, true) != null);
        v.addProperty("remind", u != null && remind(a, u) != null);
        v.addProperty("beAuctionner", host(a, u));
        if (auctioneer != null && auctioneer.has("wechatId")) {
            v.add("wechatId", auctioneer.get("wechatId"));
        }
        v.addProperty("shareLink", server.getBaseUrl() + "share/2/" + num(a, "objectId"));
        JsonObject o = order(a, u);
        if (o != null) {
            JsonObject order = new JsonObject();
            order.add("orderId", o.get("objectId"));
            order.add("orderStatus", o.get("status"));
            order.add("orderWrited", o.get("written"));
            v.add("order", order);
        }
        return v;
    }

    /** AuctionIntroEntity; each view counts as a browse. */
    private JsonObject intro(JsonObject a, JsonObject u) {
        a.addProperty("browserNum", num(a, "browserNum") + 1);
        JsonObject v = view(a);
        for (String k : new String[]{"intro", "announcements", "images", "detailVideos"}) {
            if (a.has(k)) {
                v.add(k, a.get(k));
            }
        }
        v.addProperty("payment", deposit(a, u, true) != null);
        PointsHandler.shareAward(store, 2, num(a, "objectId"), v);
        v.addProperty("shareTitle", a.get("title").getAsString());
        v.addProperty("shareContent", "起拍价￥" + money(a.get("startPrice").getAsDouble()));
        v.addProperty("shareLink", server.getBaseUrl() + "share/2/" + num(a, "objectId"));
        JsonArray others = new JsonArray();
        for (JsonObject o : store.table("auctions")) {
            if (o != a && num(o, "userId") == num(a, "userId") && state(o) <= 1) {
                others.add(view(o));
            }
        }
        v.add("auctions", others);
        return v;
    }

    /** Room messages: type 0 those after messageId; type 1 the page before messageId, or the latest page. */
    private JsonObject messages(JsonObject a, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : store.table("auctionMessages")) {
            if (num(m, "auctionId") == num(a, "objectId")) {
                all.add(m);
            }
        }
        Long anchor = r.optLng("messageId");
        boolean newer = anchor != null && r.integer("type") == 0;
        int size = r.integer("size");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject m : all) {
            if (anchor == null || (newer ? num(m, "objectId") > anchor : num(m, "objectId") < anchor)) {
                picked.add(m);
            }
        }
        if (!newer) {
            // a page of the latest (counted back by page when there is no anchor)
            int end = Math.max(0, picked.size() - (anchor == null ? (r.integer("page") - 1) * size : 0));
            picked = picked.subList(Math.max(0, end - size), end);
        }
        JsonArray content = new JsonArray();
        for (JsonObject m : picked) {
            JsonObject v = m.deepCopy(), sender = store.find("users", num(m, "userId"));
            v.remove("userId");
            v.remove("auctionId");
            v.add("from", userView(sender, false));
            v.addProperty("fromAuctioneer", host(a, sender));
            v.addProperty("fromMyself", r.user != null && num(m, "userId") == num(r.user, "objectId"));
            content.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("totalPages", (all.size() + size - 1) / size);
        out.addProperty("totalElements", all.size());
        return out;
    }

    /** A room message; types 0 text, 1 bid, 2 the auctioneer's text, 3 image, 4 the auctioneer's image. */
    private JsonObject message(JsonObject a, JsonObject u, int type, String text, double ratio) {
        List<JsonObject> all = store.table("auctionMessages");
        JsonObject m = new JsonObject();
        m.addProperty("auctionId", num(a, "objectId"));
        m.addProperty("userId", num(u, "objectId"));
        m.addProperty("type", type);
        m.addProperty("text", text);
        m.addProperty("ratio", ratio);
        // times stay distinct and rising: the room orders by them
        m.addProperty("time", Math.max(System.currentTimeMillis(), all.isEmpty() ? 0 : num(all.get(all.size() - 1), "time") + 1));
        store.insert("auctionMessages", m);
        JsonObject id = new JsonObject();
        id.addProperty("messageId", num(m, "objectId"));
        return id;
    }

    private JsonObject say(JsonObject a, JsonObject me, String text, double ratio, boolean image) {
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(image ? "图片上传失败" : "请输入您的评论");
        }
        for (JsonObject b : store.table("auctionBans")) {
            if (num(b, "userId") == num(me, "objectId") && (num(b, "type") == 2 && num(b, "byId") == num(a, "userId")
                    || num(b, "type") == 1 && num(b, "auctionId") == num(a, "objectId"))) {
                throw new ApiError("您已被禁言");
            }
        }
        if (over(state(a)) && flag(a, "paused")) {
            throw new ApiError("本场拍卖已关闭发言");
        }
        return message(a, me, (image ? 3 : 0) + (host(a, me) ? (image ? 1 : 2) : 0), text, ratio);
    }

    private JsonObject bid(JsonObject a, JsonObject me, double sum) {
        if (num(me, "type") != 0) {
            throw new ApiError("只有买家可以出价");
        }
        int s = state(a);
        if (s != 1) {
            throw new ApiError(s == 0 ? "拍卖尚未开始" : s == 4 ? "拍卖已暂停" : "拍卖已结束");
        }
        if (flag(a, "isRedVip") && !flag(me, "isRedVip")) {
            throw new ApiError("该拍品仅限红卡会员参与竞拍");
        }
        if (a.get("deposit").getAsDouble() > 0 && deposit(a, me, true) == null) {
            throw new ApiError(8100, "请先支付保证金");
        }
        boolean first = !a.has("currentUserId");
        double current = a.get("currentPrice").getAsDouble();
        double min = first ? a.get("startPrice").getAsDouble() : current + a.get("stepPrice").getAsDouble();
        if (sum < min) {
            throw !first && sum <= current ? new ApiError(8006, "当前价已更新，请重新出价") : new ApiError("出价不能低于￥" + money(min));
        }
        if (!joined(a, me)) {
            a.addProperty("joinNum", num(a, "joinNum") + 1);
        }
        a.addProperty("currentPrice", sum);
        a.addProperty("currentUserId", num(me, "objectId"));
        a.addProperty("offerNum", num(a, "offerNum") + 1);
        JsonObject id = message(a, me, 1, "出价￥" + money(sum), 0);
        // the other clients in the room reload on this (AuctionTimEntity, type 1 bid)
        JsonObject tim = new JsonObject();
        tim.addProperty("auctionId", num(a, "objectId"));
        tim.addProperty("type", 1);
        tim.add("messageId", id.get("messageId"));
        tim.addProperty("userId", num(me, "objectId"));
        tim.add("nickName", me.get("nickName"));
        tim.add("headLink", me.get("headLink"));
        tim.addProperty("time", System.currentTimeMillis());
        TIMBackend.postToGroup("AUCTION_ROOM_CHAT", me.get("imIdentifier").getAsString(),
                tim.toString().getBytes(StandardCharsets.UTF_8), "com.dorrerio.agate.auction.custom");
        return id;
    }

    private boolean joined(JsonObject a, JsonObject u) {
        for (JsonObject m : store.table("auctionMessages")) {
            if (num(m, "auctionId") == num(a, "objectId") && num(m, "userId") == num(u, "objectId") && num(m, "type") == 1) {
                return true;
            }
        }
        return false;
    }

    /** The user's deposit row of the auction (paid: only a paid one), or null. */
    private JsonObject deposit(JsonObject a, JsonObject u, boolean paid) {
        for (JsonObject d : store.table("deposits")) {
            if (u != null && num(d, "auctionId") == num(a, "objectId") && num(d, "userId") == num(u, "objectId")
                    && (!paid || flag(d, "paid"))) {
                return d;
            }
        }
        return null;
    }

    /** WxPayEntity of the deposit's payment; payNotice then marks the deposit paid (the billing stand-in answers unpaid). */
    private JsonObject payDeposit(JsonObject a, JsonObject me, int payType) {
        double sum = a.get("deposit").getAsDouble();
        if (sum <= 0) {
            throw new ApiError("本场拍卖无需保证金");
        }
        if (over(state(a))) {
            throw new ApiError("拍卖已结束");
        }
        JsonObject d = deposit(a, me, false);
        if (d != null && flag(d, "paid")) {
            throw new ApiError("您已支付过保证金");
        }
        if (d == null) {
            d = new JsonObject();
            d.addProperty("userId", num(me, "objectId"));
            d.addProperty("auctionId", num(a, "objectId"));
            d.addProperty("paid", false);
            store.insert("deposits", d);
            d.addProperty("tradeNo", String.format("BZJ%08d", num(d, "objectId")));
        }
        d.addProperty("num", sum);
        d.addProperty("payType", payType);
        String tradeNo = d.get("tradeNo").getAsString();
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", payType);
        pay.addProperty("prepayid", tradeNo);
        pay.addProperty("packages", "Sign=WXPay");
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "out_trade_no=" + tradeNo + "&total_amount=" + money(sum) + "&subject=保证金-" + a.get("title").getAsString());
        return pay;
    }

    /** A payment provider's notice that the deposit payment holding a trade number (of rest/auction/payDeposit) went through. */
    public static boolean payNotice(Store s, String payment) {
        for (JsonObject d : s.table("deposits")) {
            if (!flag(d, "paid") && payment.contains(d.get("tradeNo").getAsString())) {
                d.addProperty("paid", true);
                d.addProperty("time", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    private JsonObject remind(JsonObject a, JsonObject u) {
        for (JsonObject m : store.table("auctionReminds")) {
            if (num(m, "auctionId") == num(a, "objectId") && num(m, "userId") == num(u, "objectId")) {
                return m;
            }
        }
        return null;
    }

    /** WechatIdEntity: the auctioneer's WeChat id to add, and whether the reminder was set before. */
    private JsonObject subscribe(JsonObject a, JsonObject me) {
        if (!me.has("wechatId") || me.get("wechatId").getAsString().isEmpty()) {
            throw new ApiError(8100, "请先在设置中绑定微信号");
        }
        if (over(state(a))) {
            throw new ApiError("拍卖已结束");
        }
        JsonObject out = new JsonObject();
        out.addProperty("remind", remind(a, me) != null);
        if (remind(a, me) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", num(me, "objectId"));
            m.addProperty("auctionId", num(a, "objectId"));
            m.addProperty("time", System.currentTimeMillis());
            store.insert("auctionReminds", m);
        }
        JsonObject auctioneer = store.find("users", num(a, "userId"));
        if (auctioneer != null && auctioneer.has("wechatId")) {
            out.add("wechatId", auctioneer.get("wechatId"));
        }
        return out;
    }

    /** The reminder of that auction, or (auctionId null) those of ended auctions. */
    private void removeReminds(JsonObject me, Long auctionId) {
        for (Iterator<JsonObject> it = store.table("auctionReminds").iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (num(m, "userId") == num(me, "objectId") && (auctionId != null ? num(m, "auctionId") == auctionId
                    : over(state(auction(num(m, "auctionId")))))) {
                it.remove();
            }
        }
    }

    /** MyAuctionEntity rows: remindList (reminders, ended ones for 3 days), joinedAuctions, auctionSuccessed. */
    private List<JsonObject> mine(JsonObject me, String which) {
        List<JsonObject> out = new ArrayList<>();
        long uid = num(me, "objectId");
        for (JsonObject a : store.table("auctions")) {
            int s = state(a);
            JsonObject d = deposit(a, me, true);
            boolean pick = which.equals("remindList") ? remind(a, me) != null && (!over(s) || num(a, "dealTime") > System.currentTimeMillis() - THREE_DAYS)
                    : which.equals("joinedAuctions") ? d != null || joined(a, me) : s == 2 && num(a, "currentUserId") == uid;
            if (!pick) {
                continue;
            }
            JsonObject v = view(a);
            v.addProperty("serialNumber", String.format("PM%06d", num(a, "objectId")));
            v.addProperty("paymentedDeposit", d != null ? d.get("num").getAsDouble() : 0);
            v.addProperty("depositReturn", d != null && flag(d, "returned"));
            JsonObject o = order(a, me);
            if (o != null) {
                v.add("orderId", o.get("objectId"));
                v.add("orderStatus", o.get("status"));
                v.add("orderWrited", o.get("written"));
                v.add("payables", o.get("payMoney"));
                v.addProperty("paymented", o.has("payTime") ? o.get("payMoney").getAsDouble() : 0);
            }
            out.add(v);
        }
        return out;
    }

    /** speak type true: resume (the paused time is added to the end) or open an ended auction's chat; false: pause or close. */
    private void speak(JsonObject a, boolean open) {
        int s = state(a);
        if (s == 0) {
            throw new ApiError("拍卖尚未开始");
        }
        if (s == 4 && open) {
            a.addProperty("endTime", num(a, "endTime") + System.currentTimeMillis() - num(a, "pausedAt"));
        } else if (s == 1 && !open) {
            a.addProperty("pausedAt", System.currentTimeMillis());
        }
        a.addProperty("paused", !open);
    }

    /** Deal (to the top bidder; none: passed) or pass a running auction; UserEntity of the winner, or null. */
    private JsonObject finish(JsonObject a, boolean deal) {
        if (state(a) != 1) {
            throw new ApiError("只有进行中的拍卖可以结拍");
        }
        JsonObject winner = close(a, deal);
        return winner != null ? userView(winner, false) : null;
    }

    /** type 0 deletes the message, 1 bans its sender from this auction's chat, 2 from all of this auctioneer's. */
    private void moderate(JsonObject a, long messageId, int type, long userId) {
        JsonObject m = store.find("auctionMessages", messageId);
        if (m == null || num(m, "auctionId") != num(a, "objectId")) {
            throw new ApiError("消息不存在");
        }
        if (type == 0) {
            store.table("auctionMessages").remove(m);
            return;
        }
        if (userId == num(a, "userId") || store.find("users", userId) == null) {
            throw new ApiError("不能禁言该用户");
        }
        for (JsonObject b : bans(store.find("users", num(a, "userId")), type, type == 1 ? num(a, "objectId") : null)) {
            if (num(b.getAsJsonObject("user"), "objectId") == userId) {
                return;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        b.addProperty("byId", num(a, "userId"));
        b.addProperty("auctionId", num(a, "objectId"));
        b.addProperty("type", type);
        store.insert("auctionBans", b);
    }

    /** BannedEntity rows of the bans me made of that type (and auction). */
    private List<JsonObject> bans(JsonObject me, int type, Long auctionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.table("auctionBans")) {
            if (num(b, "byId") == num(me, "objectId") && num(b, "type") == type && (auctionId == null || num(b, "auctionId") == auctionId)) {
                JsonObject v = new JsonObject();
                v.addProperty("objectId", num(b, "objectId"));
                v.addProperty("type", type);
                v.addProperty("auctionId", num(b, "auctionId"));
                v.add("user", userView(store.find("users", num(b, "userId")), false));
                out.add(v);
            }
        }
        return out;
    }

    private void unban(JsonObject me, long banId) {
        JsonObject b = store.find("auctionBans", banId);
        if (b == null || num(b, "byId") != num(me, "objectId")) {
            throw new ApiError("禁言记录不存在");
        }
        store.table("auctionBans").remove(b);
    }

    /** DepositItemEntity rows, newest first: a payment (negative) and, once returned, its return. */
    private List<JsonObject> depositRecords(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.table("deposits")) {
            if (num(d, "userId") == num(me, "objectId") && flag(d, "paid")) {
                String name = auction(num(d, "auctionId")).get("title").getAsString();
                out.add(depositRecord(name, -d.get("num").getAsDouble(), num(d, "time"), 0));
                if (flag(d, "returned")) {
                    out.add(depositRecord(name, d.get("num").getAsDouble(), num(d, "returnTime"), 1));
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

    private static JsonObject depositRecord(String name, double num, long time, int type) {
        JsonObject v = new JsonObject();
        v.addProperty("auctionName", name);
        v.addProperty("num", num);
        v.addProperty("time", time);
        v.addProperty("type", type);
        return v;
    }

    /** MineEntity's auctionNum (auctions I set a reminder for, paid a deposit for or bid in) and bond, the auctions
     *  past their end settled first. */
    void mine(JsonObject me, JsonObject out) {
        settle();
        Set<Long> ids = new HashSet<>();
        for (String t : new String[]{"auctionReminds", "deposits", "auctionMessages"}) {
            for (JsonObject row : store.table(t)) {
                if (num(row, "userId") == num(me, "objectId") && (!t.equals("deposits") || flag(row, "paid"))
                        && (!t.equals("auctionMessages") || num(row, "type") == 1)) {
                    ids.add(num(row, "auctionId"));
                }
            }
        }
        out.addProperty("auctionNum", ids.size());
        out.addProperty("bond", lockedDeposits(store, me));
    }

    /** Deposits paid and not yet returned. */
    static double lockedDeposits(Store store, JsonObject me) {
        double sum = 0;
        for (JsonObject d : store.table("deposits")) {
            if (num(d, "userId") == num(me, "objectId") && flag(d, "paid") && !flag(d, "returned")) {
                sum += d.get("num").getAsDouble();
            }
        }
        return sum;
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    private static boolean flag(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }
}
