/*
 * Drives the shop screens end to end through their UI, the way a buyer taps them, and checks both
 * what each screen shows and the rows that server.store() holds afterwards. Helpers open a product
 * page, an order form or the payment screen and wait until its data has loaded. placeOrder chains
 * these helpers to leave an order unpaid or paid, while ship and received move an order on by
 * writing to the store directly. Every store edit here runs inside a synchronized block on
 * server.store(). Payment goes through the static PayGateway.current, which tests swap for PAYING
 * and the @After method puts back.
 */
package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.product.CartActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.activities.user.AddressEditActivity;
import com.dorrerio.agate.uis.activities.user.AddressManageActivity;
import com.dorrerio.agate.uis.activities.user.ApplySuccessActivity;
import com.dorrerio.agate.uis.activities.user.CouponChooseActivity;
import com.dorrerio.agate.uis.activities.user.CouponDetailsActivity;
import com.dorrerio.agate.uis.activities.user.MyAfterSalesActivity;
import com.dorrerio.agate.uis.activities.user.MyCouponsActivity;
import com.dorrerio.agate.uis.activities.user.MyEvaluateActivity;
import com.dorrerio.agate.uis.activities.user.OrderEvaluateActivity;
import com.dorrerio.agate.uis.activities.user.ServiceApplyActivity;
import com.dorrerio.agate.uis.activities.user.ServiceDetailsActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.fragments.user.MyCouponsFragment;
import com.dorrerio.agate.uis.fragments.user.MyEvaluatedListFragment;
import com.dorrerio.agate.uis.fragments.user.MyEvaluatingListFragment;
import com.dorrerio.agate.uis.fragments.user.ServiceApplyFragment;
import com.dorrerio.agate.uis.activities.user.MyOrderActivity;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderLogisticsActivity;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.fragments.user.OrderListFragment;
import com.dorrerio.agate.uis.activities.user.InvoiceActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.uis.activities.user.PaySuccessActivity;
import com.dorrerio.agate.server.OrderHandler;
import com.dorrerio.paylibrary.PayGateway;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.dorrerio.agate.utils.JumpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout, payment, orders, logistics, coupons, invoices, evaluations, after-sales, addresses. */
public class ShopJobsTest extends AppTestCase {
    /**
     * Captures the gateway installed when the class loads, so it can be restored after each test
     * and right after placeOrder's paid branch.
     */
    private static final PayGateway APP_GATEWAY = PayGateway.current;
    /** Pays, as the provider's notice to the stand-in says. */
    private static final PayGateway PAYING = new PayGateway() {
        @Override
        public String pay(PayWay way, String order) {
            // Locks the store as every store edit in this class does. The screen then gets PAID
            // only when payNotice accepts the order, and FAILED otherwise.
            synchronized (server.store()) {
                return OrderHandler.payNotice(server.store(), order) ? PAID : FAILED;
            }
        }
    };

    /**
     * Runs after every test, pass or fail, so a test that installed PAYING and then failed an
     * assert does not carry it into the next test.
     */
    @After
    public void appGateway() {
        PayGateway.current = APP_GATEWAY;
    }

    /** Opens a product's page as a feed or banner tap does and waits for it. */
    private static ProductDetailsActivity product(MainActivity main, long id) {
        JumpUtils.getInstance().jumpToDetails(main, 1, id, null);
        final ProductDetailsActivity page = next(ProductDetailsActivity.class);
        // Waits until either of the two product names is on screen, so the helper serves products
        // 101 and 102 alike; it proves that product data arrived, not which product it is.
        waitFor("the product", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(page.getWindow().getDecorView()).contains("南红玛瑙手串") || texts(page.getWindow().getDecorView()).contains("战国红玛瑙吊坠");
            }
        });
        return page;
    }

    private static JsonObject lastOrderRow() {
        List<JsonObject> orders = server.store().table("orders");
        // Takes the newest order as the table's last element; on an empty table get(-1) throws
        // IndexOutOfBoundsException.
        return orders.get(orders.size() - 1);
    }

    /** The order form of a product's 立即购买, once loaded. */
    private static OrderEditActivity buyNow(MainActivity main, long productId) {
        ProductDetailsActivity page = product(main, productId);
        click(page, R.id.tv_bought);
        OrderEditActivity form = next(OrderEditActivity.class);
        // Closes the product page once the form is open, so the page does not stay behind the form
        // for the caller's later steps.
        page.finish();
        // Waits on the payable amount rather than on the screen opening, because the form fills
        // its prices only after loading and callers assert on them straight away.
        waitFor("the order form", priceShown(form));
        return form;
    }

    private static Callable<Boolean> priceShown(final OrderEditActivity form) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loaded means the payable price text is non-empty; an empty text counts as still
                // loading.
                return !screenText(form, R.id.tv_price).isEmpty();
            }
        };
    }

    /** The order form as another screen opens it (value_1 order id, value_2 items, value_3 numbers, value_4 type). */
    private static OrderEditActivity form(MainActivity main, int type, Long orderId, String ids, String nums) {
        OrderEditActivity form = open(main, type, orderId, ids, nums);
        waitFor("the order form", priceShown(form));
        return form;
    }

    private static OrderEditActivity open(MainActivity main, int type, Long orderId, String ids, String nums) {
        Bundle bundle = new Bundle();
        // value_1 is left out for a new purchase, and submit then makes a new order. With it, as
        // for a won lot, submit fills in that existing order and marks it written.
        if (orderId != null) {
            bundle.putLong("value_1", orderId);
        }
        bundle.putString("value_2", ids);
        bundle.putString("value_3", nums);
        bundle.putInt("value_4", type);
        main.startActivity(OrderEditActivity.class, bundle);
        // Returns as soon as the form starts, without waiting for data, so the expired-lot check
        // can see the form close on its own.
        return next(OrderEditActivity.class);
    }

    /** Submits the form and answers the order it made. */
    private static JsonObject submitted(OrderEditActivity form) {
        // Closes the payment screen at once and reads the newest order, for callers that check the
        // stored row instead of the screen.
        submit(form).finish();
        return last("orders");
    }

    /** Submits the form; an amount due leads to the payment screen. */
    private static OrderPayActivity submit(OrderEditActivity form) {
        click(form, R.id.tv_ensure);
        // Every submit in these tests leads here; the wait is for the amount the payment screen
        // loads for the new order.
        final OrderPayActivity pay = next(OrderPayActivity.class);
        waitFor("the amount", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screenText(pay, R.id.tv_price).isEmpty();
            }
        });
        return pay;
    }

    /** Buys a product now and leaves the order unpaid, or pays it through a paying gateway; the order's id. */
    private static long placeOrder(MainActivity main, long productId, boolean paid) {
        OrderPayActivity pay = submit(buyNow(main, productId));
        if (paid) {
            // PAYING answers only this WeChat click, so payNotice marks the order paid and the
            // success screen opens; the app's gateway is put back before anything else runs.
            PayGateway.current = PAYING;
            click(pay, R.id.tv_wx_pay);
            // Seeing the success screen is the proof the payment went through; it is closed so it
            // does not stay open for the caller.
            next(PaySuccessActivity.class).finish();
            PayGateway.current = APP_GATEWAY;
        }
        pay.finish();
        // Relies on submit having just added the newest order row.
        return last("orders").get("objectId").getAsLong();
    }

    /** The seller ships the order with a courier (the craftsman's side of the stand-in does this). */
    private static void ship(long orderId) {
        synchronized (server.store()) {
            // The courier name and waybill number passed here are what the details and logistics
            // screens later show.
            OrderHandler.ship(server.store().find("orders", orderId), "顺丰速运", "SF1234567890", "95338");
        }
    }

    private static OrderDetailsActivity details(View row) {
        row.performClick();
        final OrderDetailsActivity details = next(OrderDetailsActivity.class);
        waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order-number label gets its 订单编号 prefix only after the details load, so the
                // prefix marks the screen as ready.
                return screenText(details, R.id.tv_order_number).startsWith("订单编号：");
            }
        });
        return details;
    }

    private static void waitShown(final Activity a, final int id) {
        waitFor("view shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Used for operation bars that switch after a status change, such as after
                // cancelling or confirming receipt.
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The seller ships and the buyer receives the order (the steps the order tests go through). */
    private static void received(long orderId) {
        synchronized (server.store()) {
            JsonObject o = server.store().find("orders", orderId);
            OrderHandler.ship(o, "顺丰速运", "SF1234567890", "95338");
            // Sets status 2 and a receive time straight on the row instead of going through the
            // buyer's confirm dialog; 2 is the status the receipt test sees after a real confirm.
            o.addProperty("status", 2);
            o.addProperty("receiveTime", System.currentTimeMillis());
        }
    }

    /** Opens the region picker, which shows once the keyboard has had 100 ms to close. */
    private static void openRegions(Activity edit) {
        click(edit, R.id.tv_area);
        // Advances the main looper's clock by 100 ms so the delayed picker gets posted; without it
        // pickOption would find no picker to choose from.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void addToCartThenTickTheEffectiveRowsAndDelete() {
        MainActivity main = startAs(BUYER);
        ProductDetailsActivity page = product(main, 101);
        click(page, R.id.tv_add_cart);
        waitToast("已成功加入购物车");
        page.finish();
        page = product(main, 102);
        click(page, R.id.tv_add_cart);
        waitToast("已成功加入购物车");
        // Each add makes one cart row, so two products give two rows.
        assertEquals(2, table("carts").size());
        page.finish();
        synchronized (server.store()) {
            // Takes product 102 down after it is in the cart, so the cart lists it as a row that
            // cannot be chosen at checkout.
            server.store().find("products", 102).addProperty("open", false);
        }

        tab(main, 2).getView().findViewById(R.id.tv_cart).performClick();
        CartActivity cart = next(CartActivity.class);
        // Row 0 is the closed product 102, listed first.
        List<View> rows = rows(cart, 2);
        assertTrue(texts(rows.get(0)).contains("战国红玛瑙吊坠"));
        rows.get(0).findViewById(R.id.img_choosed).performClick();
        rows.get(1).findViewById(R.id.img_choosed).performClick();
        idle();
        // Both rows were tapped, but only 101 counts: the total is its 880 and the closed row
        // stays unselected.
        assertEquals("880", screenText(cart, R.id.tv_total_price));
        assertFalse(rows.get(0).findViewById(R.id.img_choosed).isSelected());
        // the closed row can't be chosen, so all is chosen, and a tap clears it
        assertTrue(cart.findViewById(R.id.tv_all_bought).isSelected());
        click(cart, R.id.tv_all_bought);
        // Unchecking every row drops the total from 880 to 0.
        assertEquals("0", screenText(cart, R.id.tv_total_price));

        // pre_v_right switches the cart to edit mode, where tv_total_edit counts the rows chosen
        // for deletion instead of showing a price.
        click(cart, R.id.pre_v_right);
        rows = rows(cart, 2);
        // In edit mode the closed row can be chosen, unlike at checkout; deleting it leaves only
        // 101 in the store.
        rows.get(0).findViewById(R.id.img_choosed).performClick();
        idle();
        assertEquals("1", screenText(cart, R.id.tv_total_edit));
        click(cart, R.id.tv_delete);
        waitToast("删除成功");
        rows(cart, 1);
        assertEquals(1, table("carts").size());
        assertEquals(101, table("carts").get(0).get("goodsId").getAsLong());
    }

    @Test
    public void checkOutTheCartWithCouponPointsAndInvoice() {
        MainActivity main = startAs(BUYER);
        ProductDetailsActivity page = product(main, 101);
        click(page, R.id.tv_add_cart);
        waitToast("已成功加入购物车");
        page.finish();
        tab(main, 2).getView().findViewById(R.id.tv_cart).performClick();
        CartActivity cart = next(CartActivity.class);
        // Chooses product 101, the only row, before checking out.
        rows(cart, 1).get(0).findViewById(R.id.img_choosed).performClick();
        idle();
        click(cart, R.id.tv_bought);
        OrderEditActivity form = next(OrderEditActivity.class);
        waitFor("the order form", priceShown(form));
        assertEquals("王小玛", screenText(form, R.id.tv_address_name));
        assertEquals("￥880", screenText(form, R.id.tv_total_price));
        assertEquals("￥0", screenText(form, R.id.tv_freight_price));
        // the best usable coupon is taken
        assertEquals("新人券", screenText(form, R.id.tv_coupon));
        assertEquals("￥830", screenText(form, R.id.tv_price));
        assertEquals("使用500积分可抵扣￥5现金", screenText(form, R.id.tv_points));
        click(form, R.id.ll_points);
        // Points take 500 points for ￥5 off, so 830 becomes 825.
        assertEquals("￥825", screenText(form, R.id.tv_price));

        click(form, R.id.ll_coupon);
        CouponChooseActivity coupons = next(CouponChooseActivity.class);
        List<View> rows = rows(coupons, 2);
        assertTrue(texts(rows.get(1)).contains("适用：指定商品（南红玛瑙手串）"));
        // Row 1 is the coupon limited to product 101; tv_get_more then closes the chooser and
        // answer hands its result back to the form.
        rows.get(1).performClick();
        idle();
        click(coupons, R.id.tv_get_more);
        answer(form, coupons);
        assertEquals("手串专用券", screenText(form, R.id.tv_coupon));
        // The 20-off product coupon replaces the 50-off one: 880 - 20 - 5 for points = 855.
        assertEquals("￥855", screenText(form, R.id.tv_price));

        click(form, R.id.ll_invoice);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        click(invoice, R.id.tv_electronic);
        click(invoice, R.id.tv_ensure);
        // Each ensure tap stops at the first empty field, in the order content, phone, email, so
        // the three toasts come one at a time.
        waitToast("请选择发票内容");
        click(invoice, R.id.ll_content);
        // Option 1 of the content picker is 工艺品.
        pickOption(1);
        assertEquals("工艺品", screenText(invoice, R.id.tv_content));
        click(invoice, R.id.tv_ensure);
        waitToast("请填写电话");
        type(invoice, R.id.et_phone, "13800000001");
        click(invoice, R.id.tv_ensure);
        waitToast("请填写邮箱");
        type(invoice, R.id.et_email, "buyer@agate.example");
        click(invoice, R.id.tv_ensure);
        answer(form, invoice);
        assertEquals("电子普通发票", screenText(form, R.id.tv_invoice));

        OrderPayActivity pay = submit(form);
        assertEquals("￥855.00", screenText(pay, R.id.tv_price));
        JsonObject order = last("orders");
        // Status 0 is an unpaid order.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(855, order.get("payMoney").getAsDouble(), 0);
        assertEquals(101, order.getAsJsonArray("lines").get(0).getAsJsonObject().get("objectId").getAsLong());
        assertEquals("工艺品", order.getAsJsonObject("invoice").get("tagName").getAsString());
        assertEquals("文三路100号玛瑙小区3幢", order.getAsJsonObject("address").get("address").getAsString());
        // Row 1 of userCoupons is the product coupon the form used; checkout also empties the cart
        // and spends all 500 of the buyer's points.
        assertTrue(table("userCoupons").get(1).get("used").getAsBoolean());
        assertEquals(0, table("carts").size());
        assertEquals(0, row("users", 1).get("integral").getAsDouble(), 0);
    }

    @Test
    public void payAnOrderUnpaidThenThroughAPayingGateway() {
        MainActivity main = startAs(BUYER);
        final OrderPayActivity pay = submit(buyNow(main, 102));
        assertEquals("订单提交成功", screenText(pay, R.id.tv_tips));
        // 1242 is 50 under the 1292 that the browse test shows for product 102 with no coupon: the
        // best coupon is taken on its own.
        assertEquals("￥1242.00", screenText(pay, R.id.tv_price));
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(pay, R.id.tv_time).matches("请在.+内完成支付");
            }
        });
        click(pay, R.id.tv_ali_pay);
        // The app's own gateway is still installed, so Alipay reports a cancel and the order stays
        // at status 0.
        waitToast("支付已取消");
        final long id = last("orders").get("objectId").getAsLong();
        assertEquals(0, row("orders", id).get("status").getAsInt());

        PayGateway.current = PAYING;
        click(pay, R.id.tv_wx_pay);
        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertEquals("微信", screenText(success, R.id.tv_pay_type));
        assertEquals("￥1242.00", screenText(success, R.id.tv_price));
        // After a paid notice the order moves to status 5 with payWay 1, the WeChat way.
        assertEquals(5, row("orders", id).get("status").getAsInt());
        assertEquals(1, row("orders", id).get("payWay").getAsInt());
    }

    @Test
    public void browseMyOrdersByStateAndKindAndOpenOne() {
        MainActivity main = startAs(BUYER);
        placeOrder(main, 101, false);
        // 101 is placed first and takes the best coupon, so 102 placed next pays full price plus
        // freight.
        placeOrder(main, 102, true);
        View mine = tab(main, 2).getView();
        waitFor("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads tab 2 anew on each poll, since its counters refresh only after the orders
                // load.
                return texts(tab(main, 2).getView()).contains("待付款(1)");
            }
        });
        assertTrue(texts(mine).contains("待发货(1)"));
        mine.findViewById(R.id.tv_order_all).performClick();
        MyOrderActivity orders = next(MyOrderActivity.class);
        // The fragment keyed -10 lists both orders, newest first: the paid 102 on top with no
        // operation bar, the unpaid 101 below with cancel and pay.
        List<View> rows = rows(fragment(orders, OrderListFragment.class, -10), 2);
        assertTrue(texts(rows.get(0)).containsAll(Arrays.asList("等待发货", "实付款", "战国红玛瑙吊坠")));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.ll_operate).getVisibility());
        assertTrue(texts(rows.get(1)).containsAll(Arrays.asList("等待付款", "需付款", "取消订单", "立即付款", "南红玛瑙手串")));
        // The fragments keyed 0 and 1 each hold one of the two orders, and the one keyed 100 holds
        // none.
        rows(fragment(orders, OrderListFragment.class, 0), 1);
        rows(fragment(orders, OrderListFragment.class, 1), 1);
        rows(fragment(orders, OrderListFragment.class, 100), 0);
        click(orders, R.id.tv_auction);
        // The auction filter leaves the list empty; the product filter brings both orders back.
        rows(fragment(orders, OrderListFragment.class, -10), 0);
        click(orders, R.id.tv_product);
        rows = rows(fragment(orders, OrderListFragment.class, -10), 2);

        OrderDetailsActivity details = details(rows.get(0));
        // the first order took the coupon
        assertEquals("￥1292.00", screenText(details, R.id.tv_real_pay));
        // 1292 is product 102's price plus this ￥12 freight, with no coupon taken off.
        assertEquals("￥12.00", screenText(details, R.id.tv_order_freight));
        assertEquals("支付方式：微信支付", screenText(details, R.id.tv_pay_type));
        assertEquals("等待卖家发货", screenText(details, R.id.tv_state_1_name));
        assertEquals("收货地址：浙江省杭州市西湖区文三路100号玛瑙小区3幢", screenText(details, R.id.tv_address_address));
        details.finish();
        details = details(rows(fragment(orders, OrderListFragment.class, -10), 2).get(1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_operate_0).getVisibility());
        assertEquals("￥50.00", screenText(details, R.id.tv_order_coupon));
        // The unpaid 101 shows the 50 coupon and 880 - 50 = 830 due.
        assertEquals("￥830.00", screenText(details, R.id.tv_operate_0_price));
    }

    @Test
    public void cancelDeleteReceiveBuyAgainAndTrack() {
        MainActivity main = startAs(BUYER);
        long unpaid = placeOrder(main, 101, false);
        long paid = placeOrder(main, 102, true);
        tab(main, 2).getView().findViewById(R.id.tv_order_all).performClick();
        MyOrderActivity orders = next(MyOrderActivity.class);
        // Row 1 is the unpaid 101 order.
        OrderDetailsActivity details = details(rows(fragment(orders, OrderListFragment.class, -10), 2).get(1));
        click(details, R.id.tv_operate_0_cancel);
        waitFor("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof OrderCancelDialog;
            }
        });
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_ensure).performClick();
        // Confirming with no reason chosen is refused; the first of the three reasons is picked
        // next.
        waitToast("请选择取消原因");
        rows(reasons.getWindow().getDecorView(), R.id.rv_reasons, 3).get(0).performClick();
        reasons.findViewById(R.id.tv_ensure).performClick();
        waitToast("取消订单成功");
        // Cancelling sets status 4, stores the reason and gives the order's coupon back as unused.
        assertEquals(4, row("orders", unpaid).get("status").getAsInt());
        assertEquals("我不想买了", row("orders", unpaid).get("cancelReason").getAsString());
        assertFalse(table("userCoupons").get(0).get("used").getAsBoolean());
        // The delete bar appears only once the details show the cancelled state.
        waitShown(details, R.id.ll_operate_4);
        click(details, R.id.tv_operate_4_delete);
        confirm("确定要删除本订单吗？");
        waitToast("删除成功");
        assertTrue(row("orders", unpaid).get("deleted").getAsBoolean());
        // Deleting only flags the row, and the details screen closes itself.
        assertTrue(details.isFinishing());

        ship(paid);
        // Row 0 is the paid 102 order, now shipped.
        details = details(rows(fragment(orders, OrderListFragment.class, -10), 2).get(0));
        assertEquals("卖家已经发货", screenText(details, R.id.tv_state_1_name));
        assertEquals("【顺丰速运】已揽收，运单号 SF1234567890", screenText(details, R.id.tv_state_1_details));
        click(details, R.id.tv_operate_1_logistics);
        final OrderLogisticsActivity track = next(OrderLogisticsActivity.class);
        waitScreenText(track, R.id.tv_logistics_name, "顺丰速运");
        assertEquals("SF1234567890", screenText(track, R.id.tv_logistics_number));
        assertEquals("1件商品", screenText(track, R.id.tv_commodity_number));
        // The first state marker is selected because the parcel is only picked up, with one record
        // line.
        assertTrue(track.findViewById(R.id.fl_state_0).isSelected());
        assertTrue(texts(rows(track.getWindow().getDecorView(), R.id.rv_record, 1).get(0)).contains("【顺丰速运】已揽收，运单号 SF1234567890"));
        track.finish();

        click(details, R.id.tv_operate_1_receive);
        confirm("您确认已经收到货品了吗？");
        waitToast("确认收货成功");
        // Confirming receipt moves the paid order to status 2, which shows the buy-again bar.
        assertEquals(2, row("orders", paid).get("status").getAsInt());
        waitShown(details, R.id.ll_operate_2);
        click(details, R.id.tv_operate_2_bought);
        OrderEditActivity again = next(OrderEditActivity.class);
        // Buy again opens the order form for item 102 with type 1.
        assertEquals("102", again.getIntent().getStringExtra("value_2"));
        assertEquals(1, again.getIntent().getIntExtra("value_4", 0));
        again.finish();
        details.finish();

        synchronized (server.store()) {
            // Takes 102 down so that buying it again from the list is refused.
            server.store().find("products", 102).addProperty("open", false);
        }
        // The order list is reopened so it reloads and shows the completed order's buttons.
        orders.finish();
        tab(main, 2).getView().findViewById(R.id.tv_order_all).performClick();
        orders = next(MyOrderActivity.class);
        assertTrue(texts(rows(fragment(orders, OrderListFragment.class, -10), 1).get(0)).containsAll(Arrays.asList("交易成功", "评价商品", "再次购买")));
        rows(fragment(orders, OrderListFragment.class, -10), 1).get(0).findViewById(R.id.tv_red_btn).performClick();
        waitToast("当前订单不可重新购买");
    }

    @Test
    public void browseMyCoupons() {
        MainActivity main = startAs(BUYER);
        placeOrder(main, 102, false);
        tab(main, 2).getView().findViewById(R.id.tv_coupon).performClick();
        MyCouponsActivity coupons = next(MyCouponsActivity.class);
        // The list holds one row, the coupon limited to 南红玛瑙手串.
        List<View> rows = rows(fragment(coupons, MyCouponsFragment.class), 1);
        assertTrue(texts(rows.get(0)).containsAll(Arrays.asList("手串专用券", "满300可用", "适用：指定商品（南红玛瑙手串）")));
        rows.get(0).performClick();
        CouponDetailsActivity details = next(CouponDetailsActivity.class);
        // The details spell the coupon out as 20 off from 300.
        assertEquals("20元券", screenText(details, R.id.tv_sum_details));
        assertEquals("满300减20", screenText(details, R.id.tv_details));
        assertEquals("满300可用", screenText(details, R.id.tv_type_details));
    }

    @Test
    public void evaluateAPurchaseWithAPhotoAndSeeMyEvaluations() throws Exception {
        MainActivity main = startAs(BUYER);
        long id = placeOrder(main, 101, true);
        // Moves the paid order to received, since only received orders wait for an evaluation.
        received(id);
        tab(main, 2).getView().findViewById(R.id.tv_wait_comment).performClick();
        final MyEvaluateActivity mine = next(MyEvaluateActivity.class);
        waitFor("the counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(mine.findViewById(R.id.pre_tab_layout)).contains("待评价 1");
            }
        });
        View row = rows(fragment(mine, MyEvaluatingListFragment.class), 1).get(0);
        assertTrue(texts(row).contains("南红玛瑙手串"));
        row.findViewById(R.id.tv_publish).performClick();
        OrderEvaluateActivity evaluate = next(OrderEvaluateActivity.class);
        click(evaluate, R.id.tv_submit);
        // Submitting an empty evaluation is refused.
        waitToast("请输入评价内容");
        type(evaluate, R.id.et_content, "颜色很正，做工细致");
        // The counter shows characters typed against a limit of 500; the text is nine characters.
        assertEquals("9/500", screenText(evaluate, R.id.tv_length));
        addPicture(evaluate);
        click(evaluate, R.id.tv_submit);
        waitToast("提交成功");
        // answer hands the evaluation screen's result back to the list screen.
        answer(mine, evaluate);

        JsonObject evaluation = last("comments");
        // The comment is stored as type 1 against product 101.
        assertEquals(1, evaluation.get("type").getAsInt());
        assertEquals(101, evaluation.get("targetId").getAsLong());
        assertEquals("颜色很正，做工细致", evaluation.get("detail").getAsString());
        String picture = evaluation.getAsJsonArray("pictures").get(0).getAsString();
        // The photo is uploaded first, so the comment keeps a URL under the server's qiniu/ path.
        assertTrue(picture, picture.startsWith(server.getBaseUrl() + "qiniu/"));
        assertEquals(3, row("orders", id).get("status").getAsInt());
        // The evaluation moves the order to status 3 and adds 10 points: 500 + 10 = 510.
        assertEquals(510, row("users", 1).get("integral").getAsDouble(), 0);
        waitFor("the new counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(mine.findViewById(R.id.pre_tab_layout)).containsAll(Arrays.asList("待评价 0", "已评价 1"));
            }
        });
        mine.finish();
        tab(main, 2).getView().findViewById(R.id.tv_wait_comment).performClick();
        MyEvaluateActivity again = next(MyEvaluateActivity.class);
        row = rows(fragment(again, MyEvaluatedListFragment.class), 1).get(0);
        // Reopening the screen shows the comment in the evaluated list with the points it earned.
        assertTrue(texts(row).containsAll(Arrays.asList("颜色很正，做工细致", "共获得10积分", "玛瑙买家")));
    }

    @Test
    public void applyForAfterSalesAndFollowTheCase() throws Exception {
        MainActivity main = startAs(BUYER);
        long id = placeOrder(main, 102, true);
        tab(main, 2).getView().findViewById(R.id.tv_after_sales).performClick();
        MyAfterSalesActivity sales = next(MyAfterSalesActivity.class);
        View order = rows(fragment(sales, ServiceApplyFragment.class), 1).get(0);
        // Applies for the one line of the paid 102 order.
        rows(order, R.id.rv_commodity, 1).get(0).findViewById(R.id.tv_apply).performClick();
        ServiceApplyActivity apply = next(ServiceApplyActivity.class);
        String[][] steps = {{"请选择售后类型", null}, {"请选择退货原因", null}, {"请输入问题描述", "吊坠有裂纹"},
                {"请输入联系人", "王小玛"}, {"请输入联系电话", BUYER}};
        int[] fields = {R.id.ll_type, R.id.ll_reason, R.id.et_content, R.id.et_name, R.id.et_phone};
        // Each pass taps submit, waits for the toast naming the first empty field, then fills it:
        // pickers for type and reason, typed text for the rest. Type takes option 0, reason option
        // 1.
        for (int i = 0; i < steps.length; i++) {
            click(apply, R.id.tv_submit);
            waitToast(steps[i][0]);
            if (steps[i][1] == null) {
                click(apply, fields[i]);
                pickOption(i == 0 ? 0 : 1);
            } else {
                type(apply, fields[i], steps[i][1]);
            }
        }
        assertEquals("商品破损", screenText(apply, R.id.tv_reason));
        addPicture(apply);
        click(apply, R.id.tv_submit);
        // With every field filled and a photo added, submit opens the success screen.
        ApplySuccessActivity success = next(ApplySuccessActivity.class);
        JsonObject record = table("services").get(0);
        assertEquals(id, record.get("orderId").getAsLong());
        assertEquals(102, record.get("lineId").getAsLong());
        assertEquals("商品破损", record.get("reason").getAsString());
        assertEquals(1, record.getAsJsonArray("pictures").size());

        click(success, R.id.tv_record);
        ServiceDetailsActivity details = next(ServiceDetailsActivity.class);
        // A new case shows as under review.
        waitScreenText(details, R.id.tv_status, "售后状态：审核中");
        assertEquals("问题描述：吊坠有裂纹", screenText(details, R.id.tv_problem_desc));
        // The store's serviveNum is spelled as it stands.
        assertTrue(screenText(details, R.id.tv_service_num).startsWith("服务单号：" + record.get("serviveNum").getAsString()));
        details.finish();
        sales.finish();
        tab(main, 2).getView().findViewById(R.id.tv_after_sales).performClick();
        sales = next(MyAfterSalesActivity.class);
        order = rows(fragment(sales, ServiceApplyFragment.class), 1).get(0);
        // The order line now says a case was already opened and offers no second one.
        assertTrue(texts(rows(order, R.id.rv_commodity, 1).get(0)).contains("已经申请过售后服务"));
    }

    @Test
    public void manageAddressesAndChooseOneForAnOrder() {
        MainActivity main = startAs(BUYER);
        tab(main, 2).getView().findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        // The phone is shown with its middle four digits masked.
        waitScreenText(setting, R.id.tv_phone, "138****0001");
        click(setting, R.id.tv_address);
        AddressManageActivity addresses = next(AddressManageActivity.class);
        assertEquals("我的地址", screenText(addresses, R.id.pre_tv_title));
        // The buyer starts with one address.
        rows(addresses, 1);
        click(addresses, R.id.pre_v_right);
        AddressEditActivity edit = next(AddressEditActivity.class);
        String[][] steps = {{"请输入收货人", "李玉"}, {"请输入手机号码", "13900000009"}, {"请输入邮政编码", "518057"},
                {"请选择所在区域", null}, {"请输入详细地址", "科技园"}, {"详细地址内容过短", "科技园南区8栋"}};
        int[] fields = {R.id.et_name, R.id.et_mobile, R.id.et_postcode, R.id.tv_area, R.id.et_address, R.id.et_address};
        // Each save tap fails on the first empty or short field: name, mobile, postcode, region,
        // address, then an address too short. The region is picked through openRegions, so
        // fields[3] is never typed into.
        for (int i = 0; i < steps.length; i++) {
            click(edit, R.id.pre_v_right);
            waitToast(steps[i][0]);
            if (steps[i][1] == null) {
                openRegions(edit);
                // Picks province 2, city 1, county 0, giving 广东省深圳市南山区.
                pickOption(2, 1, 0);
            } else {
                type(edit, fields[i], steps[i][1]);
            }
        }
        assertEquals("广东省深圳市南山区", screenText(edit, R.id.tv_area));
        click(edit, R.id.tv_default);
        click(edit, R.id.pre_v_right);
        waitToast("操作成功");
        answer(addresses, edit);
        List<View> rows = rows(addresses, 2);
        assertTrue(texts(rows.get(0)).contains("广东省深圳市南山区  科技园南区8栋"));
        JsonObject added = table("addresses").get(1);
        assertEquals(440305, added.get("countyId").getAsLong());
        assertTrue(added.get("isDefault").getAsBoolean());
        // Making the new address the default clears the flag on the old one.
        assertFalse(table("addresses").get(0).get("isDefault").getAsBoolean());

        rows.get(1).findViewById(R.id.ctv_set_defult).performClick();
        idle();
        waitFor("the default", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Setting row 1 as default brings the flag back to the first stored address.
                return table("addresses").get(0).get("isDefault").getAsBoolean();
            }
        });
        rows = rows(addresses, 2);
        rows.get(0).findViewById(R.id.tv_delete).performClick();
        idle();
        confirm("确认要删除本地址吗?");
        waitToast("删除成功");
        // Deleting one of the two addresses leaves one row in the store.
        assertEquals(1, table("addresses").size());
        addresses.finish();

        // an order form in choose mode
        OrderEditActivity form = buyNow(main, 101);
        click(form, R.id.fl_address);
        addresses = next(AddressManageActivity.class);
        // Opened from an order form, the same screen is titled for choosing instead of managing.
        assertEquals("选择地址", screenText(addresses, R.id.pre_tv_title));
        click(addresses, R.id.pre_v_right);
        edit = next(AddressEditActivity.class);
        type(edit, R.id.et_name, "李玉");
        type(edit, R.id.et_mobile, "13900000009");
        type(edit, R.id.et_postcode, "100010");
        openRegions(edit);
        // Picks province 0, city 0, county 1, giving 北京市朝阳区.
        pickOption(0, 0, 1);
        type(edit, R.id.et_address, "建国门外大街1号");
        click(edit, R.id.pre_v_right);
        waitToast("操作成功");
        answer(addresses, edit);
        // Tapping a row in choose mode returns it to the form.
        rows(addresses, 2).get(0).performClick();
        idle();
        answer(form, addresses);
        assertEquals("李玉", screenText(form, R.id.tv_address_name));
        assertEquals("北京市朝阳区建国门外大街1号", screenText(form, R.id.tv_address_address));
        submit(form);
        // The order keeps the chosen address's region name.
        assertEquals("北京市朝阳区", last("orders").getAsJsonObject("address").get("regionName").getAsString());
    }

    @Test
    public void theOrderFormTakesTiersWonLotsAndExchangeItems() {
        MainActivity main = startAs(BUYER);
        // a crowdfunding tier, as the project page sends it once rest/crowdFund/canBought agreed
        OrderEditActivity form = form(main, 0, null, "512", "2");
        // Two of item 512 come to 998.
        assertEquals("￥998", screenText(form, R.id.tv_total_price));
        assertEquals("1张可用", ((TextView) screenView(form.getWindow().getDecorView(), R.id.tv_coupon)).getHint().toString());
        // The single usable coupon takes 50: 998 - 50 = 948.
        assertEquals("￥948", screenText(form, R.id.tv_price));
        assertEquals("￥948.00", screenText(submit(form), R.id.tv_price));
        JsonObject order = last("orders");
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(501, order.getAsJsonArray("lines").get(0).getAsJsonObject().get("raiseId").getAsLong());
        JsonObject project = row("crowdfunds", 501);
        // The project counts the order's 998 before the coupon, and one backer.
        assertEquals(998, project.get("hasFund").getAsDouble(), 0);
        assertEquals(1, project.get("joinNum").getAsInt());

        // a points-mall item: money and points
        form = form(main, 3, null, "701", "1");
        // A points-mall item costs money and points, so the points discount row is hidden.
        assertEquals("10元 + 200积分", screenText(form, R.id.tv_price));
        assertEquals(View.GONE, form.findViewById(R.id.ll_points).getVisibility());
        assertEquals("￥10.00", screenText(submit(form), R.id.tv_price));
        // The order records the 200 points it takes.
        assertEquals(200, last("orders").get("exchangePoints").getAsDouble(), 0);

        // a lot bought at its top price, then a won lot: the auction's side made its order, the form fills it in
        form = form(main, 2, null, "401", "1");
        // With no order id, lot 401 is bought at its top price of 5000.
        assertEquals("￥5000", screenText(form, R.id.tv_total_price));
        form.finish();
        long won;
        synchronized (server.store()) {
            server.store().find("auctions", 401).addProperty("currentPrice", 1200.0);
            // Sets the winning price to 1200 and makes the won order as type 2 for lot 401.
            won = OrderHandler.makeOrder(server.store(), server.store().find("users", 1), 2, "401", "1").get("objectId").getAsLong();
        }
        form = form(main, 2, won, "401", "1");
        assertEquals("￥1200", screenText(form, R.id.tv_total_price));
        // Backing out of a won lot's form asks for confirmation, since the lot cannot ship without
        // it; dismissing stays on the form.
        form.onBackPressed();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("如不填写订单拍品将无法正常发货！确定要放弃填写订单吗？"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("￥1200.00", screenText(submit(form), R.id.tv_price));
        // Submitting fills in the existing won order and marks it written.
        assertTrue(row("orders", won).get("written").getAsBoolean());
        assertEquals("王小玛", row("orders", won).getAsJsonObject("address").get("nickName").getAsString());
        synchronized (server.store()) {
            // 500 - 200 for the points-mall item = 300 points left.
            assertEquals(300, server.store().find("users", 1).get("integral").getAsDouble(), 0);
            server.store().find("users", 1).addProperty("isRedVip", true);
        }
        // a red VIP pays the VIP price, and no freight from 500 on
        form = buyNow(main, 102);
        assertEquals("￥1200", screenText(form, R.id.tv_total_price));
        assertEquals("满￥500免邮", screenText(form, R.id.tv_freight_free));
        // At 1200 the VIP order passes the 500 mark and pays no freight.
        assertEquals("￥0", screenText(form, R.id.tv_freight_price));
        assertEquals("￥1200", screenText(form, R.id.tv_price));
        assertEquals(0, submitted(form).get("freight").getAsDouble(), 0);
    }

    @Test
    public void cartCheckoutAndPaymentRefusals() {
        MainActivity main = startAs(AUCTIONEER);
        ProductDetailsActivity page = product(main, 102);
        click(page, R.id.tv_bought);
        // Auctioneers are refused both buying and adding to the cart.
        waitToast("匠人/拍卖师不能购买商品");
        click(page, R.id.tv_add_cart);
        waitToast("匠人/拍卖师不能购买商品");
        main.finish();

        main = startAs(BUYER);
        page = product(main, 101);
        click(page, R.id.tv_add_cart);
        waitToast("已成功加入购物车");
        click(page, R.id.tv_add_cart);
        // A second add of the same product is refused.
        waitToast("该商品已在购物车中");
        tab(main, 2).getView().findViewById(R.id.tv_cart).performClick();
        CartActivity cart = next(CartActivity.class);
        rows(cart, 1);
        click(cart, R.id.tv_bought);
        // Checking out or deleting with nothing chosen is refused, in both the normal and the edit
        // mode.
        waitToast("还没有选择任何商品");
        click(cart, R.id.pre_v_right);
        click(cart, R.id.tv_delete);
        waitToast("还没有选择任何商品");
        cart.finish();

        synchronized (server.store()) {
            server.store().find("users", 1).addProperty("integral", 100);
        }
        OrderEditActivity form = form(main, 3, null, "701", "1");
        click(form, R.id.tv_ensure);
        // 100 points are fewer than the 200 the item needs.
        waitToast("积分不足");
        form.finish();

        // a won lot whose time to pay is over: the form tells so and closes
        long won;
        synchronized (server.store()) {
            JsonObject o = OrderHandler.makeOrder(server.store(), server.store().find("users", 1), 2, "401", "1");
            o.addProperty("deadline", System.currentTimeMillis() - 1);
            won = o.get("objectId").getAsLong();
        }
        form = open(main, 2, won, "401", "1");
        waitToast("订单已填写或已失效");
        // A won lot past its deadline makes the form show a toast and close itself.
        assertTrue(form.isFinishing());

        // no address
        JsonObject address = table("addresses").get(0);
        synchronized (server.store()) {
            server.store().table("addresses").clear();
        }
        // The product page from earlier is still open and is reused.
        click(page, R.id.tv_bought);
        form = next(OrderEditActivity.class);
        waitFor("the order form", priceShown(form));
        click(form, R.id.tv_ensure);
        // With the address table empty the form has no receiver and refuses to submit.
        waitToast("请选择收货人");
        form.finish();
        // taken down while its page is open: the stock check refuses
        synchronized (server.store()) {
            server.store().find("products", 101).addProperty("open", false);
        }
        click(page, R.id.tv_bought);
        // The stock check on buying refuses a product taken down while its page was open.
        waitToast("商品「南红玛瑙手串」已下架");
        page.finish();

        // fewer points than can be used: the points row stays off
        synchronized (server.store()) {
            server.store().find("users", 1).addProperty("integral", 50);
            // Puts the saved address back so the next form can submit.
            server.store().table("addresses").add(address);
        }
        form = buyNow(main, 102);
        // 50 points are under the 100 minimum, so tapping the row leaves 1242 unchanged.
        assertEquals("共50积分，满100积分可用", screenText(form, R.id.tv_points));
        click(form, R.id.ll_points);
        assertEquals("￥1242", screenText(form, R.id.tv_price));
        // the time to pay runs out while the payment screen is open
        OrderPayActivity pay = submit(form);
        assertEquals(0, last("orders").get("deduction").getAsDouble(), 0);
        synchronized (server.store()) {
            // Expires the order under the payment screen's feet; onRefresh then reloads it.
            lastOrderRow().addProperty("deadline", System.currentTimeMillis() - 1);
        }
        pay.onRefresh();
        waitToast("订单超时");
        assertTrue(pay.isFinishing());
        assertEquals(4, last("orders").get("status").getAsInt());
        // A timed-out order is cancelled to status 4 with the timeout as its reason.
        assertEquals("超时未支付", last("orders").get("cancelReason").getAsString());
    }
}
