/* Stand-in for the app's REST backend (not served): the craftsman as a seller (orders of his items: price, close,
   shipping; after-sales requests), his income (paid orders, and "incomes" {userId, name, sum, time, withdraw}:
   seeded history, refunds, withdrawals), bank card ("bankCards", the bank named by the card's prefix in "bankBins"),
   statistics and invites. Statistics periods (type): 0 the last 7 days, 1 the last 30 days, 2 the last 6 months,
   3 the last 12 months; detail charts (type): 0 the last 30 days, 1 the last 12 months, newest first. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SellerHandler extends AreaHandler {
    /** An after-sales request not dealt with in this time is agreed in full. */
    static final long DEAL_TIME = 3 * 86400000L;
    private static final int[][] PERIODS = {{0, 7}, {0, 30}, {1, 6}, {1, 12}}, CHARTS = {{0, 30}, {1, 12}};

    SellerHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/craftsman/order/closeList":
                return store.table("closeReasons");
            case "rest/craftsman/order/companyList":
                return store.table("logisticsCompanies");
            case "rest/craftsman/order/close": {
                JsonObject o = order(seller(r), r.lng("orderId"), 0, "当前订单不能关闭");
                JsonObject reason = r.optLng("reasonId") == null ? null : store.find("closeReasons", r.lng("reasonId"));
                if (reason == null) {
                    throw new ApiError("请选择关闭原因");
                }
                OrderHandler.close(store, o, 6, reason.get("name").getAsString());
                return null;
            }
            case "rest/craftsman/order/editPrice":
                editPrice(order(seller(r), r.lng("orderId"), 0, "当前订单不能改价"), r);
                return null;
            case "rest/craftsman/order/send":
                send(order(seller(r), r.lng("orderId"), 5, "当前订单不能发货"), r);
                return null;
            case "rest/craftsman/order/afterSalesList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : SocialHandler.newest(store.table("services"))) {
                    if (num(s, "sellerId") == SocialHandler.id(seller(r))) {
                        out.add(serviceView(service(r.me(), SocialHandler.id(s))));
                    }
                }
                return page(out, r);
            }
            case "rest/craftsman/order/afterSaleDetails":
                return serviceView(service(seller(r), r.lng("serviceId")));
            case "rest/craftsman/order/dealRefund":
                dealRefund(service(seller(r), r.lng("orderId")), r);
                return null;
            case "rest/craftsman/income/balance": {
                JsonObject out = new JsonObject();
                out.addProperty("balance", balance(seller(r)));
                out.add("card", cardView(card(r.me())));
                return out;
            }
            case "rest/craftsman/income/records": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : ledger(seller(r))) {
                    JsonObject v = new JsonObject();
                    v.add("name", e.get("name"));
                    v.add("sum", e.get("sum"));
                    v.add("time", e.get("time"));
                    out.add(v);
                }
                return page(out, r);
            }
            case "rest/craftsman/income/withdraw":
                withdraw(seller(r), r);
                return null;
            case "rest/craftsman/card/cardInfo":
                return cardView(card(seller(r)));
            case "rest/craftsman/card/getBankName":
                return bank(r.str("cardNumber"));
            case "rest/craftsman/card/bind":
                bind(seller(r), r.str("realName"), r.str("cardNumber"));
                return null;
            case "rest/craftsman/statistics/income":
                return incomeStatistics(seller(r), r.integer("type"));
            case "rest/craftsman/statistics/trade":
                return tradeStatistics(seller(r), r.integer("type"));
            case "rest/craftsman/statistics/flow":
                return flowStatistics(seller(r), r.integer("type"));
            case "rest/craftsman/statistics/tradeChart":
                return tradeChart(seller(r), r.integer("type"));
            case "rest/craftsman/statistics/flowChart":
                return flowChart(seller(r), r.integer("type"));
            case "rest/craftsman/statistics/tradeDetails":
                return tradeDetails(seller(r), r.integer("type"), r.lng("time"), r);
            case "rest/craftsman/statistics/flowDetails":
                return flowDetails(seller(r), r.integer("type"), r.lng("time"));
            case "rest/craftsman/statistics/interact":
                return interact(seller(r), r.integer("type"), r);
            case "rest/craftsman/invite/inviteRecord": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject i : SocialHandler.newest(store.table("invites"))) {
                    if (num(i, "userId") == SocialHandler.id(seller(r))) {
                        out.add(i);
                    }
                }
                return page(out, r);
            }
            case "rest/craftsman/invite/pagedata":
                return inviteInfo(seller(r));
            default:
                return NO_ROUTE;
        }
    }

    private static long num(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
    }

    private static double dbl(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsDouble() : 0;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The caller, who must be a craftsman. */
    private static JsonObject seller(Req r) {
        int type = r.me().get("type").getAsInt();
        if (type != 1 && type != 2) {
            throw new ApiError("您还不是匠人");
        }
        return r.me();
    }

    /** Sorts the rows by the sum of those keys, highest first. */
    private static void sortDown(List<JsonObject> rows, final String... keys) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                long d = 0;
                for (String k : keys) {
                    d += num(b, k) - num(a, k);
                }
                return Long.signum(d);
            }
        });
    }

    // ---- orders of my items (OrderHandler's "orders", sellerId = the items' owner) ----

    /** An order the buyer has submitted of my items, in that status. */
    private JsonObject order(JsonObject me, long id, int status, String refusal) {
        JsonObject o = store.find("orders", id);
        if (o == null || num(o, "sellerId") != SocialHandler.id(me) || !o.get("written").getAsBoolean()) {
            throw new ApiError(404, "订单不存在");
        }
        if (OrderHandler.expire(store, o).get("status").getAsInt() != status) {
            throw new ApiError(refusal);
        }
        return o;
    }

    /** The goods are now sum (after coupon and points), the freight that of the template; the buyer pays both. */
    private void editPrice(JsonObject o, Req r) {
        double sum = r.dbl("sum");
        JsonObject freight = store.find("freights", r.lng("freightId"));
        if (sum <= 0) {
            throw new ApiError("现价必须大于0");
        }
        if (freight == null) {
            throw new ApiError("请选择运费");
        }
        o.add("freightId", freight.get("objectId"));
        o.add("freight", freight.get("sum"));
        o.addProperty("totalPrice", sum + dbl(o, "coupon") + dbl(o, "deduction"));
        o.addProperty("payMoney", sum + freight.get("sum").getAsDouble());
    }

    private void send(JsonObject o, Req r) {
        if (!r.bool("needLogistics")) {
            OrderHandler.ship(o, null, null, null);
            return;
        }
        JsonObject company = r.optLng("companyId") == null ? null : store.find("logisticsCompanies", r.lng("companyId"));
        if (company == null) {
            throw new ApiError("请选择物流公司");
        }
        if (blank(r.str("waybillNumber"))) {
            throw new ApiError("请填写物流单号");
        }
        OrderHandler.ship(o, company.get("name").getAsString(), r.str("waybillNumber").trim(), company.get("phone").getAsString());
    }

    // ---- after-sales requests (OrderHandler's "services") ----

    /** A request on my orders; one left pending past DEAL_TIME is agreed in full. */
    private JsonObject service(JsonObject me, long id) {
        JsonObject s = store.find("services", id);
        if (s == null || num(s, "sellerId") != SocialHandler.id(me)) {
            throw new ApiError(404, "售后记录不存在");
        }
        if (s.get("state").getAsInt() == 0 && System.currentTimeMillis() > num(s, "applyTime") + DEAL_TIME) {
            decide(s, true, paid(s), "超时未处理，默认同意");
        }
        return s;
    }

    /** The order line of the request. */
    private JsonObject line(JsonObject s) {
        for (JsonElement e : store.find("orders", num(s, "orderId")).getAsJsonArray("lines")) {
            if (num(e.getAsJsonObject(), "objectId") == num(s, "lineId")) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "订单中没有该商品");
    }

    /** What the buyer paid for the line's pieces of the request. */
    private double paid(JsonObject s) {
        return Math.min(dbl(store.find("orders", num(s, "orderId")), "payMoney"), dbl(line(s), "price") * num(s, "num"));
    }

    /** ServiceItemEntity */
    private JsonObject serviceView(JsonObject s) {
        JsonArray lines = new JsonArray();
        lines.add(line(s).deepCopy());
        lines.get(0).getAsJsonObject().add("number", s.get("num"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "type", "state", "serviveNum", "applyTime", "returnSum", "reason", "remark", "phone"}) {
            out.add(k, s.get(k));
        }
        out.addProperty("remainTime", s.get("state").getAsInt() == 0 ? num(s, "applyTime") + DEAL_TIME - System.currentTimeMillis() : 0);
        out.addProperty("paidMoney", paid(s));
        out.add("commodityList", lines);
        return out;
    }

    private void dealRefund(JsonObject s, Req r) {
        if (s.get("state").getAsInt() != 0) {
            throw new ApiError("该申请已处理");
        }
        boolean agree = r.bool("agree");
        double sum = agree ? r.dbl("returnSum") : 0;
        if (agree && sum <= 0) {
            throw new ApiError("退款金额必须大于0");
        }
        if (sum > paid(s)) {
            throw new ApiError("退款金额不能超过已付金额");
        }
        if (blank(r.str("remark"))) {
            throw new ApiError("请输入备注");
        }
        decide(s, agree, sum, r.str("remark").trim());
    }

    /** The buyer's case is done (refunded, taken from my income) or refused, with my remark. */
    private void decide(JsonObject s, boolean agree, double sum, String remark) {
        s.addProperty("state", agree ? 1 : 2);
        s.addProperty("step", agree ? 1 : 2);
        s.addProperty("remark", remark);
        s.addProperty("auditInfo", remark);
        s.addProperty("returnSum", sum);
        if (agree) {
            s.addProperty("refundTime", System.currentTimeMillis());
            income(s.get("sellerId").getAsLong(), "退款 " + s.get("serviveNum").getAsString(), -sum);
        }
    }

    // ---- income, withdrawal and bank card ----

    private JsonObject income(long userId, String name, double sum) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("name", name);
        row.addProperty("sum", sum);
        row.addProperty("time", System.currentTimeMillis());
        return store.insert("incomes", row);
    }

    /** The orders of my items that were paid. */
    private List<JsonObject> paidOrders(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.table("orders")) {
            if (num(o, "sellerId") == SocialHandler.id(me) && o.has("payTime")) {
                out.add(o);
            }
        }
        return out;
    }

    /** My incomes and expenses, newest first: paid orders and the "incomes" rows. */
    private List<JsonObject> ledger(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : paidOrders(me)) {
            JsonObject e = new JsonObject();
            e.addProperty("name", "订单收入 " + o.get("orderNum").getAsString());
            e.add("sum", o.get("payMoney"));
            e.add("time", o.get("payTime"));
            out.add(e);
        }
        for (JsonObject e : store.table("incomes")) {
            if (num(e, "userId") == SocialHandler.id(me)) {
                out.add(e);
            }
        }
        sortDown(out, "time");
        return out;
    }

    private double balance(JsonObject me) {
        double sum = 0;
        for (JsonObject e : ledger(me)) {
            sum += dbl(e, "sum");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private void withdraw(JsonObject me, Req r) {
        double sum = r.dbl("sum");
        int type = r.integer("type");
        JsonObject card = card(me);
        if (sum <= 0) {
            throw new ApiError("提现金额必须大于0");
        }
        if (sum > balance(me)) {
            throw new ApiError("余额不足");
        }
        if (type == 0 && blank(r.str("aliNum"))) {
            throw new ApiError("请输入支付宝账号");
        }
        if (type != 0 && (card == null || r.optLng("cardId") == null || r.lng("cardId") != num(card, "objectId"))) {
            throw new ApiError("请先绑定银行卡");
        }
        String number = type == 0 ? null : card.get("cardNumber").getAsString();
        income(SocialHandler.id(me), type == 0 ? "提现到支付宝 " + r.str("aliNum").trim()
                : "提现到" + card.get("bankName").getAsString() + "（尾号" + number.substring(number.length() - 4) + "）", -sum)
                .addProperty("withdraw", true);
    }

    private JsonObject card(JsonObject me) {
        return store.findBy("bankCards", "userId", me.get("objectId").getAsString());
    }

    /** BankCardEntity, or null. */
    private static JsonObject cardView(JsonObject card) {
        if (card == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        for (String k : new String[]{"objectId", "bankName", "realName", "cardNumber"}) {
            out.add(k, card.get(k));
        }
        return out;
    }

    /** The bank of a card number, by its prefix. */
    private String bank(String number) {
        if (number != null && number.matches("\\d{12,19}")) {
            for (JsonObject bin : store.table("bankBins")) {
                if (number.startsWith(bin.get("prefix").getAsString())) {
                    return bin.get("name").getAsString();
                }
            }
        }
        throw new ApiError("无法识别该银行卡");
    }

    private void bind(JsonObject me, String name, String number) {
        if (blank(name)) {
            throw new ApiError("请输入姓名");
        }
        if (blank(number)) {
            throw new ApiError("请输入银行卡号");
        }
        String bank = bank(number.trim());
        JsonObject card = card(me);
        if (card == null) {
            card = new JsonObject();
            card.add("userId", me.get("objectId"));
            store.insert("bankCards", card);
        }
        card.addProperty("realName", name.trim());
        card.addProperty("cardNumber", number.trim());
        card.addProperty("bankName", bank);
    }

    // ---- statistics ----

    /** Midnight of the day (or the first of the month) of time, moved by add days (or months). */
    private static long start(long time, boolean month, int add) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (month) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, add);
        return c.getTimeInMillis();
    }

    /** The n + 1 bounds of the last n days or months, oldest first, the last bound the end of the current one. */
    private static long[] bounds(int[] period) {
        long[] out = new long[period[1] + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = start(System.currentTimeMillis(), period[0] == 1, i + 1 - period[1]);
        }
        return out;
    }

    /** Sums per span of the values (value at index 1) of events (time at index 0). */
    private static double[] sums(long[] bounds, List<double[]> events) {
        double[] out = new double[bounds.length - 1];
        for (double[] e : events) {
            for (int i = 0; i < out.length; i++) {
                out[i] += e[0] >= bounds[i] && e[0] < bounds[i + 1] ? e[1] : 0;
            }
        }
        return out;
    }

    private static double total(double[] sums) {
        double t = 0;
        for (double s : sums) {
            t += s;
        }
        return t;
    }

    /** StatisticsItemEntity points: day (MM-dd) or month (yyyy-MM) labels and values. */
    private static JsonArray points(int[] period, long[] bounds, double[] values) {
        SimpleDateFormat f = new SimpleDateFormat(period[0] == 1 ? "yyyy-MM" : "MM-dd");
        JsonArray out = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("xValue", f.format(new Date(bounds[i])));
            p.addProperty("yValue", values[i]);
            out.add(p);
        }
        return out;
    }

    private static int[] period(int[][] periods, int type) {
        if (type < 0 || type >= periods.length) {
            throw new ApiError(400, "参数错误");
        }
        return periods[type];
    }

    private JsonObject incomeStatistics(JsonObject me, int type) {
        List<double[]> incomes = new ArrayList<>();
        for (JsonObject e : ledger(me)) {
            if (!e.has("withdraw")) {
                incomes.add(new double[]{num(e, "time"), dbl(e, "sum")});
            }
        }
        int[] period = period(PERIODS, type);
        long[] bounds = bounds(period);
        double[] sums = sums(bounds, incomes);
        JsonObject out = new JsonObject();
        out.addProperty("total", total(sums));
        out.addProperty("balance", balance(me));
        out.addProperty("sevenTotal", total(sums(bounds(PERIODS[0]), incomes)));
        out.add("statistics", points(period, bounds, sums));
        return out;
    }

    private JsonObject tradeStatistics(JsonObject me, int type) {
        List<double[]> orders = new ArrayList<>(), money = new ArrayList<>();
        for (JsonObject o : paidOrders(me)) {
            orders.add(new double[]{num(o, "payTime"), 1});
            money.add(new double[]{num(o, "payTime"), dbl(o, "payMoney")});
        }
        int[] period = period(PERIODS, type);
        long[] bounds = bounds(period);
        double[] counts = sums(bounds, orders);
        JsonObject out = new JsonObject();
        out.addProperty("orderNum", (long) total(counts));
        out.addProperty("income", total(sums(bounds, money)));
        out.add("statistics", points(period, bounds, counts));
        return out;
    }

    /** My items: [row, interact type (0 content, 1 product, 2 topic), mark type of thumbs, browses, shares]. */
    private List<Object[]> items(JsonObject me) {
        List<Object[]> out = new ArrayList<>();
        String[] tables = {"contents", "products", "topics"};
        int[] marks = {0, 1, 4};
        for (int k = 0; k < tables.length; k++) {
            for (JsonObject row : SocialHandler.newest(store.table(tables[k]))) {
                if (num(row, "userId") == SocialHandler.id(me) && !(row.has("deleted") && row.get("deleted").getAsBoolean())) {
                    out.add(new Object[]{row, k, marks[k]});
                }
            }
        }
        return out;
    }

    /** Rows of a mark table on the item from..to. */
    private List<JsonObject> marks(String table, Object[] item, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : SocialHandler.rows(store, table, null, (Integer) item[2], SocialHandler.id((JsonObject) item[0]))) {
            if (num(m, "time") >= from && num(m, "time") < to) {
                out.add(m);
            }
        }
        return out;
    }

    /** The visits of my items from..to and, at index 1, the number of visitors among them. */
    private long[] visits(JsonObject me, long from, long to) {
        long n = 0;
        Set<Long> people = new HashSet<>();
        for (Object[] item : items(me)) {
            for (JsonObject b : marks("browses", item, from, to)) {
                n++;
                people.add(num(b, "userId"));
            }
        }
        return new long[]{n, people.size()};
    }

    private JsonObject flowStatistics(JsonObject me, int type) {
        int[] period = period(PERIODS, type);
        long[] bounds = bounds(period);
        double[] values = new double[period[1]];
        for (int i = 0; i < values.length; i++) {
            values[i] = visits(me, bounds[i], bounds[i + 1])[0];
        }
        long[] all = visits(me, bounds[0], bounds[bounds.length - 1]);
        JsonObject out = new JsonObject();
        out.addProperty("browser", all[0]);
        out.addProperty("visitor", all[1]);
        out.add("statistics", points(period, bounds, values));
        return out;
    }

    /** StatisticsTradeEntity per day or month, newest first. */
    private JsonArray tradeChart(JsonObject me, int type) {
        long[] bounds = bounds(period(CHARTS, type));
        JsonArray out = new JsonArray();
        for (int i = bounds.length - 2; i >= 0; i--) {
            List<Long> buyers = new ArrayList<>();
            double sum = 0;
            for (JsonObject o : paidOrders(me)) {
                if (num(o, "payTime") >= bounds[i] && num(o, "payTime") < bounds[i + 1]) {
                    buyers.add(num(o, "userId"));
                    sum += dbl(o, "payMoney");
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("time", bounds[i]);
            p.addProperty("orderNum", buyers.size());
            p.addProperty("paidPerson", new HashSet<>(buyers).size());
            p.addProperty("sum", sum);
            out.add(p);
        }
        return out;
    }

    /** StatisticsFlowEntity per day or month, newest first. */
    private JsonArray flowChart(JsonObject me, int type) {
        long[] bounds = bounds(period(CHARTS, type));
        JsonArray out = new JsonArray();
        for (int i = bounds.length - 2; i >= 0; i--) {
            long[] v = visits(me, bounds[i], bounds[i + 1]);
            JsonObject p = new JsonObject();
            p.addProperty("time", bounds[i]);
            p.addProperty("browserNum", v[0]);
            p.addProperty("browserPerson", v[1]);
            out.add(p);
        }
        return out;
    }

    /** NormalFlowEntity of an item. */
    private static JsonObject flowItem(Object[] item) {
        JsonObject row = (JsonObject) item[0], out = new JsonObject();
        JsonObject media = (row.has("resource") ? row.getAsJsonArray("resource") : row.getAsJsonArray("banner")).get(0).getAsJsonObject();
        out.add("objectId", row.get("objectId"));
        out.addProperty("type", (Integer) item[1]);
        out.add("title", row.get("title"));
        out.add("cover", media.has("imgLink") ? media.get("imgLink") : media.get("picture"));
        out.add("video", media.has("video") ? media.get("video") : media.get("isVedio"));
        out.add("price", row.get("price"));
        return out;
    }

    /** The products sold in the day (type 0) or month of time, newest first. */
    private JsonObject tradeDetails(JsonObject me, int type, long time, Req r) {
        long from = start(time, type == 1, 0), to = start(time, type == 1, 1);
        List<JsonObject> sold = new ArrayList<>();
        for (JsonObject o : SocialHandler.newest(paidOrders(me))) {
            if (num(o, "payTime") >= from && num(o, "payTime") < to) {
                for (JsonElement e : o.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject(), item = new JsonObject();
                    item.add("objectId", line.get("objectId"));
                    item.addProperty("type", 1);
                    item.add("title", line.get("name"));
                    item.add("cover", line.get("cover"));
                    item.add("price", line.get("price"));
                    sold.add(item);
                }
            }
        }
        return page(sold, r);
    }

    /** The items browsed in the day (type 0) or month of time, most visited first: products, posts, articles, videos. */
    private JsonObject flowDetails(JsonObject me, int type, long time) {
        long from = start(time, type == 1, 0), to = start(time, type == 1, 1);
        String[] lists = {"products", "dynamic", "articles", "videos"};
        JsonObject out = new JsonObject();
        List<List<JsonObject>> ranks = new ArrayList<>();
        for (String ignored : lists) {
            ranks.add(new ArrayList<JsonObject>());
        }
        for (Object[] item : items(me)) {
            List<JsonObject> visits = marks("browses", item, from, to);
            if (!visits.isEmpty()) {
                JsonObject v = flowItem(item);
                Set<Long> people = new HashSet<>();
                for (JsonObject b : visits) {
                    people.add(num(b, "userId"));
                }
                v.addProperty("browserNum", visits.size());
                v.addProperty("browserPerson", people.size());
                int kind = (Integer) item[1];
                ranks.get(kind == 1 ? 0 : kind == 2 ? 2 : v.get("video").getAsBoolean() ? 3 : 1).add(v);
            }
        }
        for (int i = 0; i < lists.length; i++) {
            sortDown(ranks.get(i), "browserNum");
            JsonArray list = new JsonArray();
            for (JsonObject v : ranks.get(i)) {
                list.add(v);
            }
            out.add(lists[i], list);
        }
        return out;
    }

    /** My items with their visits, likes and comments of the period, most interacted first; the shares of the period. */
    private JsonObject interact(JsonObject me, int type, Req r) {
        long[] bounds = bounds(period(PERIODS, type));
        long from = bounds[0], to = bounds[bounds.length - 1];
        List<JsonObject> rows = new ArrayList<>();
        long shares = 0;
        for (Object[] item : items(me)) {
            JsonObject row = (JsonObject) item[0], v = new JsonObject();
            shares += marks("shares", item, from, to).size();
            v.add("objectId", row.get("objectId"));
            v.addProperty("type", (Integer) item[1]);
            v.add("title", row.get("title"));
            v.addProperty("browserNum", marks("browses", item, from, to).size());
            v.addProperty("thumbNum", marks("thumbs", item, from, to).size());
            long comments = 0;
            for (JsonObject c : SocialHandler.floors(store, (Integer) item[2], SocialHandler.id(row))) {
                comments += num(c, "time") >= from && num(c, "time") < to ? 1 : 0;
            }
            v.addProperty("commentNum", comments);
            v.addProperty("thumb", SocialHandler.marked(store, "thumbs", me, (Integer) item[2], SocialHandler.id(row)));
            JsonArray pictures = new JsonArray();
            JsonObject cover = flowItem(item), picture = new JsonObject();
            picture.add("imgLink", cover.get("cover"));
            picture.add("video", cover.get("video"));
            pictures.add(picture);
            v.add("pictures", pictures);
            rows.add(v);
        }
        sortDown(rows, "browserNum", "thumbNum", "commentNum");
        JsonObject out = page(rows, r);
        out.addProperty("totalShare", shares);
        return out;
    }

    // ---- invites ----

    /** InviteGiftsTotalEntity of the users I invited. */
    private JsonObject inviteInfo(JsonObject me) {
        int invited = 0;
        for (JsonObject i : store.table("invites")) {
            invited += num(i, "userId") == SocialHandler.id(me) ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("cover", "http://img.example/invite.jpg");
        out.addProperty("logo", "http://img.example/logo.png");
        out.addProperty("inviteNum", invited);
        out.addProperty("reward", invited * PointsHandler.INVITE_POINTS + "积分");
        out.addProperty("shareTitle", me.get("nickName").getAsString() + "邀请你加入玛瑙");
        out.addProperty("shareContent", "注册即送积分，好物等你来挑");
        out.addProperty("shareLink", server.getBaseUrl() + "invite?code=" + SocialHandler.id(me));
        return out;
    }
}
