/*
 * Drives the craftsman (seller) screens of the app end to end under Robolectric, mixing taps on
 * real activities with direct edits to the in-process server's Store. Each test seeds data first,
 * usually through order(), which builds an order the way the order form would and can mark it paid
 * through OrderHandler.payNotice. The test then opens the "匠人" tab and walks order management,
 * income and withdrawal, after-sales, statistics, chat, blacklist, fans and invites. Where the
 * store is changed while a screen is open, the edit is made under the store's monitor so the
 * screen's next request meets the changed order. Results are checked both on screen and in the
 * stored rows.
 */
package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.agate.server.OrderHandler;
import com.dorrerio.agate.server.Store;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.craftsman.ModifyOrderPriceActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderOperateActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderShipmentsActivity;
import com.dorrerio.agate.uis.activities.user.MyOrderActivity;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderLogisticsActivity;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.fragments.crafstman.OrderManagerFragment;
import com.dorrerio.agate.uis.fragments.user.OrderListFragment;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanBankCardActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanIncomeActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanIncomeRecordActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanWithdrawActivity;
import com.dorrerio.agate.uis.activities.craftsman.ServiceOperateActivity;
import com.dorrerio.agate.uis.activities.user.ApplySuccessActivity;
import com.dorrerio.agate.uis.activities.user.MyAfterSalesActivity;
import com.dorrerio.agate.uis.activities.user.ServiceApplyActivity;
import com.dorrerio.agate.uis.activities.user.ServiceDetailsActivity;
import com.dorrerio.agate.uis.fragments.crafstman.ServiceManagerFragment;
import com.dorrerio.agate.uis.fragments.user.ServiceApplyFragment;
import com.dorrerio.agate.uis.fragments.user.ServiceRecordFragment;
import com.dorrerio.agate.utils.TimeUtil;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import com.dorrerio.agate.uis.activities.ChatProductActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanBlankActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanCenterActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanConversationsActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanInviteActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanInviteDetailsActivity;
import com.dorrerio.agate.uis.activities.craftsman.FansListActivity;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsFlowDetailsActivity;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsTradeDetailsActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.fragments.ChatProductFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsFlowFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsIncomeFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsInteractFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsTradeFragment;
import com.dorrerio.agate.uis.tim.ChatActivity;
import com.dorrerio.agate.utils.JumpUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The craftsman's orders, income, after-sales, statistics, chat, blacklist, fans and invites. */
public class SellerJobsTest extends AppTestCase {

    /** Starts the app as the product craftsman (owner of products 101 and 102) and opens the "匠人" tab. */
    private static View craftsmanTab() {
        return tab(startAs(PRODUCT_CRAFTSMAN), 2).getView();
    }

    /** A buyer's submitted order of a product (as the order form leaves it), paid through the provider's notice if paid. */
    private static long order(long productId, boolean paid) {
        // Holding the store's monitor makes the order's creation, address and payment one unit for
        // any other code that locks the same store; the tests' other direct edits lock it the same
        // way.
        synchronized (server.store()) {
            Store s = server.store();
            JsonObject o = OrderHandler.makeOrder(s, s.find("users", 1), 1, String.valueOf(productId), "1");
            o.addProperty("written", true);
            // deepCopy gives the order its own copy of the first address row, so a later change to
            // either JsonObject leaves the other as it was.
            o.add("address", s.table("addresses").get(0).deepCopy());
            if (paid) {
                // The trade number is "T" followed by the order number, and payNotice is given
                // that same string, so both properties must be set before the call; assertTrue
                // fails the test if the notice is not accepted.
                o.addProperty("tradeNo", "T" + o.get("orderNum").getAsString());
                o.addProperty("tradePayWay", 1);
                assertTrue(OrderHandler.payNotice(s, "T" + o.get("orderNum").getAsString()));
            }
            // The objectId is the key that row("orders", id) and store.find take in the tests
            // below.
            return o.get("objectId").getAsLong();
        }
    }

    /** Waits until the screen's refresh has answered. */
    private static void settled(final Activity a) {
        waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the screen's swipe layout until it stops refreshing, so the caller acts
                // only on data the refresh has loaded.
                return !((SwipeRefreshLayout) a.findViewById(R.id.pre_refresh)).isRefreshing();
            }
        });
    }

    @Test
    public void sellerChangesThePriceClosesAndShipsOrders() {
        // The orders are made in this order: unpaid, paid, closing. The lists show newer orders
        // first, so in the unpaid tab `closing` is row 0 and `unpaid` is row 1, which the price
        // step and the details step below rely on.
        long unpaid = order(101, false), paid = order(102, true), closing = order(101, false);
        View tab = craftsmanTab();
        // Only the paid order waits to be shipped, so the counter reads 1; waiting for it ensures
        // the tab's data has arrived before the click.
        waitFor("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab).contains("待发货(1)");
            }
        });
        tab.findViewById(R.id.tv_wait_send).performClick();
        OrderManageActivity manage = next(OrderManageActivity.class);
        // Fragment key 1 holds the orders waiting to ship, with exactly one row here; 1292.00 is
        // the paid sum of the product 102 order.
        View toShip = rows(fragment(manage, OrderManagerFragment.class, 1), 1).get(0);
        assertTrue(texts(toShip).containsAll(Arrays.asList("等待发货", "已付金额：", "￥1292.00", "发货", "战国红玛瑙吊坠")));
        toShip.findViewById(R.id.tv_red_btn).performClick();
        OrderShipmentsActivity ship = next(OrderShipmentsActivity.class);
        // Three submits walk the shipping form's checks in order: first the missing company, then
        // the missing tracking number, and only then success.
        click(ship, R.id.tv_shipments);
        waitToast("请选择物流公司");
        click(ship, R.id.ll_logistics_company);
        // Picker option 0 is the company shown as 顺丰速运; the buyer's tracking screen later in this
        // test shows the same name.
        pickOption(0);
        assertEquals("顺丰速运", screenText(ship, R.id.tv_logistics_company));
        click(ship, R.id.tv_shipments);
        waitToast("请填写物流单号");
        type(ship, R.id.et_logistics_number, "SF1234567890");
        click(ship, R.id.tv_shipments);
        waitToast("操作成功");
        // On success the shipping screen finishes itself; the store row then has status 1 and
        // keeps the number under express.number.
        assertTrue(ship.isFinishing());
        assertEquals(1, row("orders", paid).get("status").getAsInt());
        assertEquals("SF1234567890", row("orders", paid).getAsJsonObject("express").get("number").getAsString());

        // the unpaid tab: change the price, then close another order from its details
        View unpaidList = fragment(manage, OrderManagerFragment.class, 0).getView();
        // Row 1 is `unpaid`, the older of the two unpaid orders; 880 is the price of product 101.
        View toPrice = rows(unpaidList, R.id.pre_recycler_view, 2).get(1);
        assertTrue(texts(toPrice).containsAll(Arrays.asList("等待付款", "应付金额：", "￥880.00", "改价", "关闭订单")));
        toPrice.findViewById(R.id.tv_red_btn).performClick();
        ModifyOrderPriceActivity price = next(ModifyOrderPriceActivity.class);
        waitScreenText(price, R.id.tv_original_price, "880");
        // An empty price and then "0" trigger the two price checks, in that order, before a valid
        // price is entered.
        type(price, R.id.et_price, "");
        click(price, R.id.tv_modify);
        waitToast("请输入现价");
        type(price, R.id.et_price, "0");
        click(price, R.id.tv_modify);
        waitToast("现价必须大于0");
        type(price, R.id.et_price, "700");
        click(price, R.id.ll_freight);
        pickOption(1);
        // A price of 700 plus the freight of option 1 gives 712, so that option's freight is 12,
        // which the stored payMoney and freight confirm below.
        assertEquals("712", screenText(price, R.id.tv_total_price));
        click(price, R.id.tv_modify);
        waitToast("改价成功");
        assertEquals(712, row("orders", unpaid).get("payMoney").getAsDouble(), 0);
        assertEquals(12, row("orders", unpaid).get("freight").getAsDouble(), 0);

        // Row 0 is `closing`, the newest unpaid order.
        rows(unpaidList, R.id.pre_recycler_view, 2).get(0).performClick();
        final OrderOperateActivity details = next(OrderOperateActivity.class);
        waitScreenText(details, R.id.tv_operate_gray, "关闭订单");
        waitShows(details, "自动关闭");
        click(details, R.id.tv_operate_gray);
        // The close button opens an OrderCancelDialog, which is polled for through the latest
        // shadow dialog rather than read at once.
        waitFor("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof OrderCancelDialog;
            }
        });
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The dialog lists three reasons; the one at index 1 is stored as the order's cancelReason
        // 商品缺货, and the store moves the order to status 6.
        rows(reasons.getWindow().getDecorView(), R.id.rv_reasons, 3).get(1).performClick();
        reasons.findViewById(R.id.tv_ensure).performClick();
        waitToast("关闭订单成功");
        assertEquals(6, row("orders", closing).get("status").getAsInt());
        assertEquals("商品缺货", row("orders", closing).get("cancelReason").getAsString());
        // Once the order is closed, the details screen hides its close button; waiting for that
        // confirms the screen reloaded the closed order.
        waitFor("the closed order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.findViewById(R.id.tv_operate_gray).getVisibility() == View.GONE;
            }
        });
        // Both screens are finished and the manager is opened again, so its lists are built afresh
        // with the closed and shipped orders.
        details.finish();
        manage.finish();
        tab.findViewById(R.id.tv_wait_send).performClick();
        manage = next(OrderManageActivity.class);
        // Key -1 lists the closed order and key 100 lists the product 102 order that was just
        // shipped.
        assertTrue(texts(rows(fragment(manage, OrderManagerFragment.class, -1), 1).get(0)).contains("交易关闭"));
        assertTrue(texts(rows(fragment(manage, OrderManagerFragment.class, 100), 1).get(0)).contains("战国红玛瑙吊坠"));
        manage.finish();

        // the buyer sees the order shipped and its way, the new price, and the closed one
        MainActivity buyer = startAs(BUYER);
        tab(buyer, 2).getView().findViewById(R.id.tv_order_all).performClick();
        MyOrderActivity orders = next(MyOrderActivity.class);
        // Key -10 lists all three orders newest first: the closed one, the shipped one, then the
        // unpaid one at its new price of 712.00.
        List<View> mine = rows(fragment(orders, OrderListFragment.class, -10), 3);
        assertTrue(texts(mine.get(0)).contains("交易关闭"));
        assertTrue(texts(mine.get(2)).containsAll(Arrays.asList("需付款", "712.00")));
        mine.get(1).performClick();
        final OrderDetailsActivity shipped = next(OrderDetailsActivity.class);
        // The shipped order's details show the seller-shipped state, and the logistics button
        // leads to the tracking screen.
        waitScreenText(shipped, R.id.tv_state_1_name, "卖家已经发货");
        click(shipped, R.id.tv_operate_1_logistics);
        OrderLogisticsActivity track = next(OrderLogisticsActivity.class);
        waitScreenText(track, R.id.tv_logistics_name, "顺丰速运");
        assertEquals("SF1234567890", screenText(track, R.id.tv_logistics_number));
        // The single tracking record combines the company and the number given when shipping.
        assertTrue(texts(rows(track.getWindow().getDecorView(), R.id.rv_record, 1).get(0)).contains("【顺丰速运】已揽收，运单号 SF1234567890"));
    }

    @Test
    public void sellerRefusalsWhenTheOrderChangedMeanwhile() {
        // Each part of this test opens a screen and only then changes the order in the store, so
        // the server refuses the seller's action.
        long unpaid = order(101, false);
        final long paid = order(102, true);
        View tab = craftsmanTab();
        tab.findViewById(R.id.tv_wait_send).performClick();
        OrderManageActivity manage = next(OrderManageActivity.class);
        rows(fragment(manage, OrderManagerFragment.class, 0), 1).get(0).findViewById(R.id.tv_red_btn).performClick();
        ModifyOrderPriceActivity price = next(ModifyOrderPriceActivity.class);
        waitScreenText(price, R.id.tv_original_price, "880");
        // Paying the order while its price screen is open makes the change refused; tradePayWay 0
        // is used here, 1 in order(), and payNotice accepts both.
        synchronized (server.store()) {
            server.store().find("orders", unpaid).addProperty("tradeNo", "T1");
            server.store().find("orders", unpaid).addProperty("tradePayWay", 0);
            assertTrue(OrderHandler.payNotice(server.store(), "T1"));
        }
        click(price, R.id.tv_modify);
        waitToast("当前订单不能改价");
        // The refused change leaves payMoney at the original 880.
        assertEquals(880, row("orders", unpaid).get("payMoney").getAsDouble(), 0);
        price.finish();

        // shipped from another screen first: the second shipping is refused
        rows(fragment(manage, OrderManagerFragment.class, 1), 1).get(0).findViewById(R.id.tv_red_btn).performClick();
        OrderShipmentsActivity ship = next(OrderShipmentsActivity.class);
        synchronized (server.store()) {
            // The order is shipped directly through OrderHandler, with null for the last three
            // arguments, while the shipping screen is still open.
            OrderHandler.ship(server.store().find("orders", paid), null, null, null);
        }
        // Turning off the need for logistics hides the company and number fields, so the submit
        // passes the form's own checks and reaches the server's check of the order's state.
        click(ship, R.id.ll_logistics_need);
        assertEquals(View.GONE, ship.findViewById(R.id.ll_logistics).getVisibility());
        click(ship, R.id.tv_shipments);
        waitToast("当前订单不能发货");
        // A refused shipment leaves the screen open, unlike the successful one in the first test.
        assertFalse(ship.isFinishing());
        ship.finish();
        manage.finish();

        // past its time to pay, an order can no longer be closed (the buyer's time ran out)
        long late = order(101, false);
        tab.findViewById(R.id.tv_wait_send).performClick();
        manage = next(OrderManageActivity.class);
        // The gray button on the row opens the same reasons dialog as the details screen.
        rows(fragment(manage, OrderManagerFragment.class, 0), 1).get(0).findViewById(R.id.tv_gray_btn).performClick();
        waitFor("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof OrderCancelDialog;
            }
        });
        // The deadline is moved into the past only after the dialog is showing, so the screen
        // offered the close but the server meets an order whose time to pay is over.
        synchronized (server.store()) {
            server.store().find("orders", late).addProperty("deadline", System.currentTimeMillis() - 1);
        }
        Dialog reasons = ShadowDialog.getLatestDialog();
        rows(reasons.getWindow().getDecorView(), R.id.rv_reasons, 3).get(0).performClick();
        reasons.findViewById(R.id.tv_ensure).performClick();
        waitToast("当前订单不能关闭");
        // After the refusal the record has status 4 and the reason 超时未支付, not the reason picked in
        // the dialog.
        assertEquals(4, row("orders", late).get("status").getAsInt());
        assertEquals("超时未支付", row("orders", late).get("cancelReason").getAsString());
    }

    @Test
    public void incomeGrowsWithPaidOrdersAndIsWithdrawnToAlipay() {
        // Read before any activity starts; the income records are grouped by month from this time.
        final long now = System.currentTimeMillis();
        order(102, true);
        View tab = craftsmanTab();
        tab.findViewById(R.id.tv_income).performClick();
        CraftsmanIncomeActivity income = next(CraftsmanIncomeActivity.class);
        // 2292 is the seeded balance of 1000 (the +1500 and -500 records) plus the 1292 paid just
        // now.
        waitScreenText(income, R.id.tv_balance, "2292");
        click(income, R.id.pre_v_right);
        CraftsmanIncomeRecordActivity records = next(CraftsmanIncomeRecordActivity.class);
        // Three records, newest first: the new order income, then the two seeded ones.
        List<View> rows = rows(records, 3);
        assertTrue(texts(rows.get(0)).contains("+1292"));
        assertTrue(texts(rows.get(1)).containsAll(Arrays.asList("提现到支付宝 zhang@example.com", "-500")));
        assertTrue(texts(rows.get(2)).containsAll(Arrays.asList("历史订单收入", "+1500")));
        // Group 0 is the current month; group 1 is the month of a time 3024000000 ms before now,
        // under which the seeded records are shown.
        assertEquals(TimeUtil.getYmCh(now), records.getGroupName(0));
        assertEquals(TimeUtil.getYmCh(now - 3024000000L), records.getGroupName(1));
        records.finish();

        click(income, R.id.tv_withdraw);
        CraftsmanWithdrawActivity withdraw = next(CraftsmanWithdrawActivity.class);
        type(withdraw, R.id.et_sum, "300");
        type(withdraw, R.id.et_ali, "zhang@example.com");
        click(withdraw, R.id.tv_submit);
        waitToast("操作成功");
        assertTrue(withdraw.isFinishing());
        // The income screen does not update itself after the withdrawal; onRefresh reloads it, and
        // 2292 − 300 gives 1992.
        income.onRefresh();
        waitScreenText(income, R.id.tv_balance, "1992");
        // The withdrawal is stored as a negative income named after the Alipay account, in the
        // same form as the seeded -500 record.
        JsonObject withdrawal = last("incomes");
        assertEquals(-300, withdrawal.get("sum").getAsDouble(), 0);
        assertEquals("提现到支付宝 zhang@example.com", withdrawal.get("name").getAsString());
    }

    @Test
    public void withdrawalChecksAndTheBankCard() {
        View tab = craftsmanTab();
        tab.findViewById(R.id.tv_income).performClick();
        CraftsmanIncomeActivity income = next(CraftsmanIncomeActivity.class);
        // With no orders in this test the balance is only the seeded 1000.
        waitScreenText(income, R.id.tv_balance, "1000");
        click(income, R.id.tv_withdraw);
        final CraftsmanWithdrawActivity withdraw = next(CraftsmanWithdrawActivity.class);
        // The withdraw screen loads its own balance; typing starts only after that refresh ends.
        waitFor("the balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((SwipeRefreshLayout) withdraw.findViewById(R.id.pre_refresh)).isRefreshing();
            }
        });
        // Each step gives the sum, the Alipay account (null keeps the field as it is) and the
        // expected toast. "." counts as no amount, and the account is checked only once the sum is
        // valid.
        String[][] steps = {{"", null, "请输入提现金额"}, {".", null, "请输入提现金额"}, {"0", null, "提现金额必须大于0"}, {"100", "", "请输入支付宝账号"}};
        for (String[] step : steps) {
            type(withdraw, R.id.et_sum, step[0]);
            if (step[1] != null) {
                type(withdraw, R.id.et_ali, step[1]);
            }
            click(withdraw, R.id.tv_submit);
            waitToast(step[2]);
        }
        // more than the balance: refused, nothing taken
        type(withdraw, R.id.et_sum, "1000.01");
        type(withdraw, R.id.et_ali, "zhang@example.com");
        click(withdraw, R.id.tv_submit);
        waitToast("余额不足");
        // The test waits for the submit button to be enabled again after the refusal before it
        // goes on to the next clicks.
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withdraw.findViewById(R.id.tv_submit).isEnabled();
            }
        });
        assertFalse(withdraw.isFinishing());
        // Still only the two seeded records: nothing was written for the refused withdrawal.
        assertEquals(2, table("incomes").size());

        // Option 1 of the withdrawal type is the bank card, and no card is bound yet, so
        // submitting is refused.
        click(withdraw, R.id.ll_withdraw_type);
        pickOption(1);
        assertEquals("还没有绑定银行卡，去绑定 >", screenText(withdraw, R.id.tv_card));
        click(withdraw, R.id.tv_submit);
        waitToast("请先绑定银行卡");
        click(withdraw, R.id.tv_card);
        final CraftsmanBankCardActivity card = next(CraftsmanBankCardActivity.class);
        // pre_v_right saves the card. The name is checked first, then the number, then whether the
        // number names a bank.
        click(card, R.id.pre_v_right);
        waitToast("请输入姓名");
        type(card, R.id.et_name, "张师傅");
        click(card, R.id.pre_v_right);
        waitToast("请输入银行卡号");
        type(card, R.id.et_number, "9999000011112222");
        click(card, R.id.pre_v_right);
        waitToast("无法识别该银行卡");
        type(card, R.id.et_number, "6228480012345678");
        // A number the screen recognises fills in the bank name as it is typed, before any save.
        waitScreenText(card, R.id.tv_bank, "中国农业银行");
        click(card, R.id.pre_v_right);
        waitToast("保存成功");
        // Waiting for the refresh that follows the save makes the second save compare against the
        // stored card, so it reports that nothing was changed.
        settled(card);
        click(card, R.id.pre_v_right);
        waitToast("您没有修改任何内容");
        card.finish();

        // Refreshing the withdraw screen picks up the new card, shown as name/number.
        withdraw.onRefresh();
        waitScreenText(withdraw, R.id.tv_card, "张师傅/6228480012345678");
        type(withdraw, R.id.et_sum, "200");
        click(withdraw, R.id.tv_submit);
        waitToast("操作成功");
        // A bank withdrawal is named by the bank and the last four digits of the card number:
        // 6228480012345678 gives 5678.
        assertEquals("提现到中国农业银行（尾号5678）", last("incomes").get("name").getAsString());
        income.onRefresh();
        // 1000 − 200 = 800.
        waitScreenText(income, R.id.tv_balance, "800");
    }

    /** The buyer asks for a refund of the order's product through 我的 → 退换售后. */
    private static void applyForRefund() {
        MainActivity buyer = startAs(BUYER);
        tab(buyer, 2).getView().findViewById(R.id.tv_after_sales).performClick();
        MyAfterSalesActivity sales = next(MyAfterSalesActivity.class);
        // The buyer's only order offered for after-sales, and its only product's apply button.
        View order = rows(fragment(sales, ServiceApplyFragment.class), 1).get(0);
        rows(order, R.id.rv_commodity, 1).get(0).findViewById(R.id.tv_apply).performClick();
        ServiceApplyActivity apply = next(ServiceApplyActivity.class);
        // Type option 1 and reason option 2; with these the seller later sees the case as 退款中.
        click(apply, R.id.ll_type);
        pickOption(1);
        click(apply, R.id.ll_reason);
        pickOption(2);
        type(apply, R.id.et_content, "不想要了");
        type(apply, R.id.et_name, "王小玛");
        type(apply, R.id.et_phone, BUYER);
        click(apply, R.id.tv_submit);
        // Reaching the success screen shows the request was submitted.
        next(ApplySuccessActivity.class);
        buyer.finish();
    }

    /** The buyer's after-sales case as 我的 → 退换售后 → 申请记录 shows it. */
    private static ServiceDetailsActivity buyersCase() {
        MainActivity buyer = startAs(BUYER);
        tab(buyer, 2).getView().findViewById(R.id.tv_after_sales).performClick();
        MyAfterSalesActivity sales = next(MyAfterSalesActivity.class);
        ((ViewPager) sales.findViewById(R.id.pre_pager)).setCurrentItem(1);
        idle();
        View record = rows(fragment(sales, ServiceRecordFragment.class), 1).get(0);
        rows(record, R.id.rv_commodity, 1).get(0).findViewById(R.id.tv_status).performClick();
        ServiceDetailsActivity details = next(ServiceDetailsActivity.class);
        waitFor("the case", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status text starts with the label 售后状态：, so a longer text means the case's
                // status has loaded.
                return screenText(details, R.id.tv_status).length() > "售后状态：".length();
            }
        });
        return details;
    }

    /** The seller's 售后 tab, reached from the counter of the "匠人" tab. */
    private static OrderManageActivity afterSales(View tab, final String counter) {
        // Waiting for the counter text ensures the tab has loaded its after-sales count before the
        // click.
        waitFor(counter, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab).contains(counter);
            }
        });
        tab.findViewById(R.id.tv_wait_return).performClick();
        return next(OrderManageActivity.class);
    }

    @Test
    public void refundIsAgreedWithASumAndTheBuyerSeesItDone() {
        order(102, true);
        applyForRefund();
        OrderManageActivity manage = afterSales(craftsmanTab(), "售后(1)");
        View request = rows(fragment(manage, ServiceManagerFragment.class), 1).get(0);
        // The request shows 1280, less than the 1292 paid for the order.
        assertTrue(texts(request).containsAll(Arrays.asList("退款中", "￥1280.00", "退款处理", "战国红玛瑙吊坠")));
        request.performClick();
        final ServiceOperateActivity operate = next(ServiceOperateActivity.class);
        waitScreenText(operate, R.id.tv_info, "等待匠人处理退款申请");
        // The hint states the most that can be refunded, 1280.
        assertEquals("最大可退金额1280元", ((TextView) operate.findViewById(R.id.et_sum)).getHint().toString());
        // Each step gives the sum, the remark and the expected toast. The checks run in this
        // order: sum present, sum above 0, remark present, then the ceiling. So 1300 with no
        // remark gets the remark message, and only with a remark does it get the ceiling message.
        String[][] steps = {{"", "", "请输入退款金额"}, {".", "", "请输入退款金额"}, {"0", "", "退款金额必须大于0"}, {"1300", "", "请输入备注"},
                {"1300", "同意退款，已退回原账户", "退款金额不能超过已付金额"}};
        for (String[] step : steps) {
            type(operate, R.id.et_sum, step[0]);
            type(operate, R.id.et_content, step[1]);
            click(operate, R.id.tv_agree);
            waitToast(step[2]);
        }
        // The remark still holds the last step's text, so only the sum changes.
        type(operate, R.id.et_sum, "1280");
        click(operate, R.id.tv_agree);
        waitToast("操作成功");
        waitScreenText(operate, R.id.tv_info, "已同意退款申请");
        // Once decided, the agree and refuse controls are hidden.
        assertEquals(View.GONE, operate.findViewById(R.id.ll_operate).getVisibility());
        // The agreed refund is written as an income of −1280.
        assertEquals(-1280, last("incomes").get("sum").getAsDouble(), 0);

        ServiceDetailsActivity details = buyersCase();
        assertEquals("售后状态：已完成", screenText(details, R.id.tv_status));
        assertEquals("审核留言：同意退款，已退回原账户", screenText(details, R.id.tv_audit_info));
    }

    @Test
    public void refundIsRefusedWithARemarkOrAgreedWhenLeftTooLong() {
        long first = order(102, true);
        applyForRefund();
        View tab = craftsmanTab();
        OrderManageActivity manage = afterSales(tab, "售后(1)");
        rows(fragment(manage, ServiceManagerFragment.class), 1).get(0).performClick();
        final ServiceOperateActivity operate = next(ServiceOperateActivity.class);
        waitScreenText(operate, R.id.tv_info, "等待匠人处理退款申请");
        // A refusal also needs a remark before it is accepted.
        click(operate, R.id.tv_refuse);
        waitToast("请输入备注");
        type(operate, R.id.et_content, "商品已签收且无质量问题");
        click(operate, R.id.tv_refuse);
        waitToast("操作成功");
        waitScreenText(operate, R.id.tv_info, "已拒绝退款申请");
        operate.finish();
        manage.finish();
        ServiceDetailsActivity details = buyersCase();
        assertEquals("售后状态：已拒绝", screenText(details, R.id.tv_status));
        assertEquals("审核留言：商品已签收且无质量问题", screenText(details, R.id.tv_audit_info));

        // a request left pending past its time is agreed in full
        synchronized (server.store()) {
            server.store().find("orders", first).addProperty("deleted", true);
        }
        order(101, true);
        applyForRefund();
        synchronized (server.store()) {
            // Index 1 is the second request. Its applyTime is moved four days back (4 × 86400000
            // ms), past the time a request may stay pending.
            List<JsonObject> services = server.store().table("services");
            services.get(1).addProperty("applyTime", System.currentTimeMillis() - 4 * 86400000L);
        }
        manage = afterSales(craftsmanTab(), "售后(1)");
        // The seller's list now has two rows, the late request first, already shown as agreed.
        View late = rows(fragment(manage, ServiceManagerFragment.class), 2).get(0);
        assertTrue(texts(late).contains("已通过退款"));
        // −880 matches the 880 price of product 101 seen in the first test: the late request is
        // refunded in full.
        assertEquals(-880, last("incomes").get("sum").getAsDouble(), 0);
    }

    /** The values of a chart stand-in's first data set. */
    private static List<Float> values(Chart<?> chart) {
        // Collects the Y value of each entry of data set 0, in entry order.
        List<Float> out = new ArrayList<>();
        for (Entry e : chart.getData().getDataSetByIndex(0).getValues()) {
            out.add(e.getY());
        }
        return out;
    }

    private static float sum(List<Float> values) {
        // Adds the chart values as floats; for the whole-number sums these tests check, the total
        // is exact.
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    /** The buyer opens the page of product 101 as a feed tap does. */
    private static ProductDetailsActivity productPage(MainActivity buyer) {
        // Opens the product page the way a feed tap does, with 1 and product id 101 and no last
        // argument.
        JumpUtils.getInstance().jumpToDetails(buyer, 1, 101L, null);
        final ProductDetailsActivity page = next(ProductDetailsActivity.class);
        waitFor("the product", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts as loaded once the product title is shown anywhere in the
                // window.
                return texts(page.getWindow().getDecorView()).contains("南红玛瑙手串");
            }
        });
        return page;
    }

    @Test
    public void statisticsOfIncomeFlowTradeAndInteraction() {
        // One paid order and one visit by the buyer to the product 101 page are the data behind
        // every figure checked below.
        order(102, true);
        MainActivity buyer = startAs(BUYER);
        productPage(buyer).finish();
        buyer.finish();
        craftsmanTab().findViewById(R.id.ll_statistics).performClick();
        StatisticsManageActivity stats = next(StatisticsManageActivity.class);
        ViewPager pager = stats.findViewById(R.id.pre_pager);
        final View income = fragment(stats, StatisticsIncomeFragment.class).getView();
        waitFor("the income", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 1292 is the seven-day total, and 2292 matches the balance from the income test.
                return texts(income).containsAll(Arrays.asList("￥1292", "￥2292"));
            }
        });
        assertEquals("￥1292", text(income, R.id.tv_total_seven));
        List<Float> days = values((Chart<?>) income.findViewById(R.id.lineChart));
        assertEquals(7, days.size());
        // Seven daily points; the last one, today, holds the 1292 paid today.
        assertEquals(1292f, days.get(6), 0);
        // tv_type_3 switches the chart to a year of monthly points.
        income.findViewById(R.id.tv_type_3).performClick();
        waitFor("a year's income", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 2792 is 1500 + 1292, the two positive records; the −500 withdrawal is not
                // counted in this total.
                return text(income, R.id.tv_total_all).equals("￥2792");
            }
        });
        List<Float> months = values((Chart<?>) income.findViewById(R.id.lineChart));
        assertEquals(12, months.size());
        assertEquals(2792f, sum(months), 0);

        pager.setCurrentItem(1);
        final View flow = fragment(stats, StatisticsFlowFragment.class).getView();
        waitFor("the visits", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The single product page visit gives one page view from one visitor.
                return "1".equals(text(flow, R.id.tv_browser));
            }
        });
        assertEquals("1", text(flow, R.id.tv_visitor));
        flow.findViewById(R.id.tv_details_day).performClick();
        StatisticsFlowDetailsActivity visits = next(StatisticsFlowDetailsActivity.class);
        List<View> rows = rows(visits, 3);
        // The details chart has 30 daily bars, and row 0 shows today's date.
        assertEquals(30, values((Chart<?>) rows.get(0).findViewById(R.id.barChart)).size());
        assertTrue(texts(rows.get(0)).contains(TimeUtil.getYmdChart(System.currentTimeMillis())));
        assertTrue(texts(rows.get(1)).contains("TOP浏览商品榜"));
        assertTrue(texts(rows.get(2)).contains("南红玛瑙手串"));
        visits.finish();

        pager.setCurrentItem(2);
        final View trade = fragment(stats, StatisticsTradeFragment.class).getView();
        waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(trade).containsAll(Arrays.asList("1", "￥1292"));
            }
        });
        trade.findViewById(R.id.tv_details_month).performClick();
        StatisticsTradeDetailsActivity sold = next(StatisticsTradeDetailsActivity.class);
        rows = rows(sold, 3);
        List<Float> orders = values((Chart<?>) rows.get(0).findViewById(R.id.barChart));
        assertEquals(12, orders.size());
        // The first monthly bar holds the single paid order, and row 0 shows its 1292.
        assertEquals(1f, orders.get(0), 0);
        assertTrue(texts(rows.get(0)).contains("1292"));
        assertTrue(texts(rows.get(1)).contains("当月成交"));
        // The sold product row shows 1280, which differs from the 1292 paid.
        assertTrue(texts(rows.get(2)).containsAll(Arrays.asList("战国红玛瑙吊坠", "￥1280")));
        sold.finish();

        pager.setCurrentItem(3);
        // The interaction page has four rows: 0次 in row 1, the visited product with 1 in row 2,
        // and product 102 in row 3.
        rows = rows(fragment(stats, StatisticsInteractFragment.class), 4);
        assertTrue(texts(rows.get(1)).contains("0次"));
        assertTrue(texts(rows.get(2)).containsAll(Arrays.asList("南红玛瑙手串", "1")));
        assertTrue(texts(rows.get(3)).contains("战国红玛瑙吊坠"));
    }

    /**
     * Types and sends a message, then calls rows with the count the message list should reach
     * after this message.
     */
    private static void send(ChatActivity chat, String text, int messages) {
        type(chat, R.id.et_content, text);
        click(chat, R.id.tv_send);
        rows(chat.getWindow().getDecorView(), R.id.rv_message, messages);
    }

    @Test
    public void craftsmanChatsWithABuyerWhoConsultedFromAProductPage() throws Exception {
        MainActivity buyer = startAs(BUYER);
        click(productPage(buyer), R.id.tv_contact);
        ChatActivity consult = next(ChatActivity.class);
        // On the buyer's side the chat title is the craftsman's name.
        assertEquals("雕玛瑙的老张", screenText(consult, R.id.pre_tv_title));
        send(consult, "这个手串还有货吗？", 1);
        send(consult, "能包邮吗？", 2);
        consult.finish();
        buyer.finish();

        craftsmanTab().findViewById(R.id.tv_conversations).performClick();
        ActivityController<CraftsmanConversationsActivity> list = screen(CraftsmanConversationsActivity.class);
        View row = rows(list.get(), 1).get(0);
        assertEquals("玛瑙买家", text(row, R.id.tv_name));
        assertEquals("能包邮吗？", text(row, R.id.tv_message));
        // The list shows the last message and two unread messages for the buyer's conversation.
        assertEquals("2", text(row, R.id.tv_unread));
        // pre_v_right marks all messages read and then hides itself; the row's unread badge goes
        // too.
        click(list.get(), R.id.pre_v_right);
        waitFor("all read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.get().findViewById(R.id.pre_v_right).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, rows(list.get(), 1).get(0).findViewById(R.id.tv_unread).getVisibility());

        // Opening the conversation; the list is paused and stopped like a screen in the
        // background, so it can be restarted later through its controller.
        rows(list.get(), 1).get(0).performClick();
        list.pause().stop();
        // screen() returns a controller, so the chat's lifecycle can be driven step by step below.
        ActivityController<ChatActivity> chat = screen(ChatActivity.class);
        rows(chat.get().getWindow().getDecorView(), R.id.rv_message, 2);
        assertEquals("玛瑙买家", screenText(chat.get(), R.id.pre_tv_title));
        click(chat.get(), R.id.pre_v_right);
        ChatProductActivity chooser = next(ChatProductActivity.class);
        // Row 1 of the chooser is 南红玛瑙手串; picking it and passing the result back with answer()
        // sends it as a product message priced 880.
        rows(fragment(chooser, ChatProductFragment.class), 2).get(1).performClick();
        idle();
        answer(chat.get(), chooser);
        List<View> messages = rows(chat.get().getWindow().getDecorView(), R.id.rv_message, 3);
        assertTrue(texts(messages.get(2)).contains("南红玛瑙手串 ￥880"));
        // typing takes a while: the draft is newer than the last message (both kept to the second)
        Thread.sleep(1000);
        type(chat.get(), R.id.et_content, "稍等，我看看库存");
        // Destroying the chat with unsent text leaves it as a draft; once the list is restarted,
        // the row shows it with the [草稿] prefix.
        chat.pause().stop().destroy();
        list.restart().resume();
        idle();
        waitFor("the draft", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(rows(list.get(), 1).get(0)).contains("[草稿]稍等，我看看库存");
            }
        });

        // A long press asks to delete the conversation; after confirming, the list has no rows.
        rows(list.get(), 1).get(0).performLongClick();
        idle();
        confirm("确认要删除此会话吗？");
        rows(list.get(), 0);
    }

    @Test
    public void bannedUserIsTakenOffTheBlacklist() {
        // banned for good (type 2) by the craftsman, as the auction area's bans are kept
        insert("auctionBans", "userId", 1, "byId", 3, "auctionId", 0, "type", 2);
        MainActivity main = startAs(PRODUCT_CRAFTSMAN);
        tab(main, 2);
        // The profile button sits in the fragment of the drawer content.
        main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content).getView().findViewById(R.id.tv_profile).performClick();
        CraftsmanCenterActivity centre = next(CraftsmanCenterActivity.class);
        // The centre counts as loaded once its WeChat entry reads 解绑.
        waitScreenText(centre, R.id.tv_wechat, "解绑");
        click(centre, R.id.tv_blank);
        CraftsmanBlankActivity blank = next(CraftsmanBlankActivity.class);
        // The single ban row shows up as the buyer.
        View row = rows(blank, 1).get(0);
        assertEquals("玛瑙买家", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_remove).performClick();
        idle();
        confirm("确定要把对方移出黑名单吗？");
        rows(blank, 0);
        // Taking the user off the list deletes the ban row from the store.
        assertTrue(table("auctionBans").isEmpty());
    }

    @Test
    public void fansAndInvitedUsersAreListed() {
        View tab = craftsmanTab();
        tab.findViewById(R.id.tv_fans).performClick();
        FansListActivity fans = next(FansListActivity.class);
        // The craftsman's only fan is the buyer.
        assertEquals("玛瑙买家", text(rows(fans, 1).get(0), R.id.tv_name));
        fans.finish();
        tab.findViewById(R.id.tv_invite).performClick();
        CraftsmanInviteActivity invites = next(CraftsmanInviteActivity.class);
        // The invite screen has five rows. Row 2 sums up one invited user and 100 points, and row
        // 4 is that user with a masked phone number.
        List<View> rows = rows(invites, 5);
        assertTrue(texts(rows.get(2)).containsAll(Arrays.asList("1", "100积分")));
        assertTrue(texts(rows.get(4)).containsAll(Arrays.asList("小刚", "139****0021")));
        rows.get(2).performClick();
        CraftsmanInviteDetailsActivity details = next(CraftsmanInviteDetailsActivity.class);
        // The details screen opened from the summary row lists the reward details with the same
        // invited user.
        rows = rows(details, 3);
        assertTrue(texts(rows.get(1)).contains("奖励明细"));
        assertTrue(texts(rows.get(2)).contains("小刚"));
    }
}
