/*
 * Drives the app's auction screens through Robolectric against a local backend whose tables the
 * tests read and change directly, for both the buyer and the auctioneer account. The private
 * helpers at the top poll until a list, room or message appears, then return the view, so each
 * test can click and assert in order without fixed sleeps. Rows are changed under the store's lock
 * to mimic other users or elapsed time, and IM group messages are posted to make an open room
 * reload. Each test begins with startAs, then walks screens forward with next, and relies on the
 * seed rows whose ids (401 to 404) and titles it names.
 */
package com.dorrerio.agate;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrerio.agate.server.AuctionHandler;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.auction.MyAuctionActivity;
import com.dorrerio.agate.uis.activities.auction.PayDepositActivity;
import com.dorrerio.agate.uis.activities.auctioneer.ActioneerBlankActivity;
import com.dorrerio.agate.uis.activities.user.MyDepositActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.fragments.auction.AuctionIntroFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionJoinFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionRemindFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionSceneFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionSuccessFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionTodayFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionBeginFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionOveredFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerBeginFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerOveredFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerTodayFragment;
import com.dorrerio.agate.uis.fragments.main.AuctioneerFragment;
import com.dorrerio.paylibrary.PayGateway;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMBackend;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auctions for buyers and for the auctioneer. */
public class AuctionJobsTest extends AppTestCase {

    // ---- screens ----

    /** The laid-out rows of a list once it has at least n. */
    private static List<View> atLeast(final RecyclerView list, final int n) {
        // Polls until the adapter exists and holds n or more items; the null check matters because
        // the list may be polled before its adapter is set.
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
            }
        });
        // The rows are read only after the count is reached, so callers can index up to n - 1
        // without a bounds failure.
        return rows(list);
    }

    /** The row of the list showing that text, once there is one. */
    private static View row(final RecyclerView list, final String text) {
        // A one-element array lets the anonymous Callable hand the match back, because it may only
        // capture effectively final locals.
        final View[] found = new View[1];
        waitFor(text + " in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every poll rescans all laid-out rows without breaking early, so when several
                // rows contain the text the last one wins.
                for (View v : rows(list)) {
                    if (texts(v).contains(text)) {
                        found[0] = v;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Opens the auction from its card on the homepage and waits for the room's first load. */
    private static AuctionDetailsActivity room(MainActivity main, String title) {
        // Tab 0 is the homepage holding the auction cards; the title must match one seed auction's
        // text shown in its card.
        tab(main, 0);
        row((RecyclerView) main.findViewById(R.id.rv_auction), title).performClick();
        return enter();
    }

    /**
     * Waits for the room opened by the click just made; the room counts as loaded once the price
     * field's hint carries the minimum-raise prefix, which needs the first load to finish.
     */
    private static AuctionDetailsActivity enter() {
        final AuctionDetailsActivity room = next(AuctionDetailsActivity.class);
        waitFor("the room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CharSequence hint = ((TextView) room.findViewById(R.id.et_price)).getHint();
                // The hint can be null before the first load, so it is checked before the prefix
                // test.
                return hint != null && hint.toString().startsWith("最低加价");
            }
        });
        return room;
    }

    /**
     * The scene fragment holds the price panel, the state label, the message list and the
     * auctioneer's controls.
     */
    private static View scene(AuctionDetailsActivity room) {
        return fragment(room, AuctionSceneFragment.class).getView();
    }

    /** Waits until the room's messages show that text. */
    private static View message(AuctionDetailsActivity room, String text) {
        // Polls the scene's message list until a row with that text shows, so it also serves as a
        // wait for a reload.
        return row((RecyclerView) scene(room).findViewById(R.id.pre_recycler_view), text);
    }

    /**
     * The idle after the click lets the bid's request, toast or dialog finish before the caller
     * asserts.
     */
    private static void bid(AuctionDetailsActivity room, String price) {
        type(room, R.id.et_price, price);
        room.findViewById(R.id.tv_bid).performClick();
        idle();
    }

    // ---- the backend stand-in's state ----

    /** Changes a row as another user's action (or time) would. */
    private static void set(String table, long id, String key, Object value) {
        // Locks the same store object that the payment callback below also locks, so a change is
        // never interleaved with another thread reading or writing that store.
        synchronized (server.store()) {
            JsonObject r = server.store().find(table, id);
            // Numbers and booleans keep their JSON type; any other value is cast to String, so
            // only those three kinds may be passed.
            if (value instanceof Number) {
                r.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                r.addProperty(key, (Boolean) value);
            } else {
                r.addProperty(key, (String) value);
            }
        }
    }

    /** What another client of the auction room sends to the IM group after its REST action. */
    private static void groupMessage(String from, long auctionId, int type) {
        // For 401 and type 0 this builds {"auctionId":401,"type":0,"platform":"Android"}; the type
        // number selects which event the room reacts to.
        String json = "{\"auctionId\":" + auctionId + ",\"type\":" + type + ",\"platform\":\"Android\"}";
        // The payload goes out as UTF-8 bytes under the room's group id and a custom message tag,
        // and the idle lets the room handle it.
        TIMBackend.postToGroup("AUCTION_ROOM_CHAT", from, json.getBytes(StandardCharsets.UTF_8), "com.dorrerio.agate.auction.custom");
        idle();
    }

    // ---- buyers ----

    @Test
    public void browseTodayUpcomingAndEndedAuctionsWithTheMyAuctionsBadge() {
        // The room is opened first because the link to the auction list sits inside its scene.
        AuctionDetailsActivity room = room(startAs(BUYER), "战国红玛瑙原石");
        // The reminder is added after startup, so the badge's "1" can only come from a later
        // reload.
        insert("auctionReminds", "userId", 1, "auctionId", 402, "time", System.currentTimeMillis());
        scene(room).findViewById(R.id.tv_others).performClick();
        AuctionActivity auctions = next(AuctionActivity.class);
        ViewPager pager = auctions.findViewById(R.id.pre_pager);
        // The list opens on page 1, the today page, between the upcoming and ended pages.
        assertEquals(1, pager.getCurrentItem());
        waitText(auctions, R.id.tv_auction_number, "1");

        RecyclerView today = list(fragment(auctions, AuctionTodayFragment.class));
        // The today list must show auction 401's start time formatted in this pattern from the
        // seed row's startTime.
        row(today, new SimpleDateFormat("M月d日 HH:mm 开拍").format(new Date(row("auctions", 401).get("startTime").getAsLong())));
        assertEquals(View.VISIBLE, row(today, "战国红玛瑙原石").findViewById(R.id.tv_underway).getVisibility());
        row(today, "玛瑙平安扣");
        // The link row at the end of the today list switches the pager to page 2.
        row(today, "查看即将开始拍卖").findViewById(R.id.tv_begin).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        View upcoming = row(list(fragment(auctions, AuctionBeginFragment.class)), "南红玛瑙雕件");
        assertTrue(texts(upcoming).contains("未开始"));
        View ended = row(list(fragment(auctions, AuctionOveredFragment.class)), "缠丝玛瑙摆件");
        assertTrue(texts(ended).contains("已流拍"));
    }

    @Test
    public void reminderNeedsABoundWechatThenShowsTheAuctioneersAndIsRemoved() {
        MainActivity main = startAs(BUYER);
        tab(main, 0);
        // The first press on the join button, with no bound account, must give the toast and open
        // the settings screen.
        row((RecyclerView) main.findViewById(R.id.rv_auction), "南红玛瑙雕件").findViewById(R.id.tv_join_text).performClick();
        waitToast("请先在设置中绑定微信号");
        SettingActivity settings = next(SettingActivity.class);
        waitText(settings, R.id.tv_wechat, "绑定送50积分");
        settings.findViewById(R.id.ll_wechat).performClick();
        // The settings screen launches the input screen itself, so its intent is taken and the
        // screen built by hand; answer then returns the typed value to settings.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, ask).setup().get();
        type(input, R.id.et_content, "wx_buyer");
        input.findViewById(R.id.pre_v_right).performClick();
        answer(settings, input);
        waitText(settings, R.id.tv_wechat, "解绑");
        // Settings is finished so the main screen is on top again for the second press.
        settings.finish();

        // Now that an account is bound, the same press must set the reminder and show its dialog.
        row((RecyclerView) main.findViewById(R.id.rv_auction), "南红玛瑙雕件").findViewById(R.id.tv_join_text).performClick();
        waitFor("the reminder dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        List<String> tip = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The texts are put in the failure message so a mismatch shows what the dialog did say.
        assertTrue(tip.toString(), tip.contains("设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您") && tip.contains("微信提醒"));
        assertEquals(402, table("auctionReminds").get(0).get("auctionId").getAsLong());
        ShadowDialog.getLatestDialog().dismiss();

        // A reminder for ended auction 403 is added so the clear-all action has something to
        // remove.
        insert("auctionReminds", "userId", 1, "auctionId", 403, "time", System.currentTimeMillis());
        idle();
        tab(main, 2).getView().findViewById(R.id.tv_auction).performClick();
        MyAuctionActivity mine = next(MyAuctionActivity.class);
        RecyclerView reminders = list(fragment(mine, AuctionRemindFragment.class));
        row(reminders, "缠丝玛瑙摆件");
        row(reminders, "已结束拍品提醒记录保留3天，您也可以\n手动清除全部已结束提醒").performClick();
        confirm("确定要清除所有已结束提醒吗？");
        waitToast("操作成功");
        // Clearing ended reminders drops only 403's, leaving the one for 402.
        assertEquals(1, table("auctionReminds").size());
        idle();
        // The idle lets the list redraw after the clear before the next row is looked up.
        row(reminders, "南红玛瑙雕件").findViewById(R.id.tv_gray_btn).performClick();
        confirm("确定要删除本拍卖的提醒吗？");
        waitToast("操作成功");
        assertTrue(table("auctionReminds").isEmpty());
    }

    @Test
    public void roomShowsItsStateAndReloadsOnTheGroupsMessages() {
        MainActivity main = startAs(BUYER);
        final AuctionDetailsActivity room = room(main, "战国红玛瑙原石");
        View scene = scene(room);
        assertEquals("还没有人出价", text(scene, R.id.tv_name));
        assertEquals("起拍价：", text(scene, R.id.tv_current_price_name));
        assertEquals("1000", text(scene, R.id.tv_current_price));
        assertEquals("5000", text(scene, R.id.tv_top_price));
        assertEquals("暂无消息记录", text(scene, R.id.tv_empty_tip));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_bid).getVisibility());
        View intro = fragment(room, AuctionIntroFragment.class).getView();
        waitText(intro, R.id.tv_name, "战国红玛瑙原石");
        assertEquals("200", text(intro, R.id.tv_deposit_price));

        // another user's message and the IM group message his client sends with it; 13 s before the end
        set("auctions", 401, "endTime", System.currentTimeMillis() + 13000);
        insert("auctionMessages", "auctionId", 401, "userId", 3, "type", 0, "text", "好料子", "ratio", 0, "time", System.currentTimeMillis());
        // A type 0 group message, sent as user agate_3, makes the room reload and show the new
        // message with that user's name.
        groupMessage("agate_3", 401, 0);
        View said = message(room, "好料子");
        assertTrue(texts(said).contains("雕玛瑙的老张"));
        assertEquals(View.GONE, scene.findViewById(R.id.tv_empty_tip).getVisibility());
        // the last seconds: the room reloads every second without a group message
        insert("auctionMessages", "auctionId", 401, "userId", 3, "type", 0, "text", "加价加价", "ratio", 0, "time", System.currentTimeMillis());
        message(room, "加价加价");

        set("auctions", 401, "paused", true);
        set("auctions", 401, "pausedAt", System.currentTimeMillis());
        // Type 5 is the event the room handles as a pause; it must then hide the bid bar.
        groupMessage("agate_4", 401, 5);
        waitFor("the pause", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return View.GONE == room.findViewById(R.id.ll_bid).getVisibility();
            }
        });
        room.finish();

        AuctionDetailsActivity upcoming = room(main, "南红玛瑙雕件");
        // An auction that has not started opens on pager page 0 rather than the scene page.
        assertEquals(0, ((ViewPager) upcoming.findViewById(R.id.pre_pager)).getCurrentItem());
        waitText(scene(upcoming), R.id.tv_empty_tip, "拍卖未开始");
        assertEquals(View.GONE, upcoming.findViewById(R.id.ll_bid).getVisibility());
        upcoming.finish();

        // the auctioneer pauses a lot far from its end: the room's poll shows it within seconds, with no group message
        AuctionDetailsActivity running = room(main, "玛瑙平安扣");
        long paused = System.currentTimeMillis();
        set("auctions", 404, "paused", true);
        set("auctions", 404, "pausedAt", paused);
        waitText(scene(running), R.id.tv_empty_tip, "拍卖已暂停");
        // The pause must show within 6 s of being written, bounding how long that poll may wait.
        assertTrue(System.currentTimeMillis() - paused < 6000);
    }

    @Test
    public void bidAddsTheStepAndBecomesTheCurrentPrice() {
        AuctionDetailsActivity room = room(startAs(BUYER), "玛瑙平安扣");
        // With no bid yet, plus on an empty field gives 110; after this 110 bid it gives 120, one
        // step of 10 above the current price.
        room.findViewById(R.id.img_add_price).performClick();
        assertEquals("110", text(room, R.id.et_price));
        // Idle so the plus press settles before the bid is sent.
        idle();
        room.findViewById(R.id.tv_bid).performClick();
        View bid = message(room, "出价￥110");
        assertTrue(texts(bid).contains("玛瑙买家"));
        View scene = scene(room);
        assertEquals("当前价：", text(scene, R.id.tv_current_price_name));
        assertEquals("110", text(scene, R.id.tv_current_price));
        assertEquals("玛瑙买家", text(scene, R.id.tv_name));
        // A bid that succeeds clears the price field.
        assertEquals("", text(room, R.id.et_price));
        JsonObject a = row("auctions", 404);
        assertEquals(110, a.get("currentPrice").getAsDouble(), 0);
        assertEquals(1, a.get("currentUserId").getAsLong());
        assertEquals(1, a.get("offerNum").getAsLong());
        room.findViewById(R.id.img_add_price).performClick();
        assertEquals("120", text(room, R.id.et_price));
    }

    @Test
    public void bidChecksThePriceTheDepositAndTheTopPrice() {
        MainActivity main = startAs(BUYER);
        AuctionDetailsActivity room = room(main, "战国红玛瑙原石");
        // A zero price is treated as no price at all and has its own toast, unlike the unparsable
        // ".".
        bid(room, "0");
        waitToast("请输入您的出价");
        bid(room, ".");
        waitToast("请输入正确的价格");
        // The field still holds ".", so plus refuses it with the same toast instead of adding the
        // step.
        click(room.findViewById(R.id.img_add_price));
        waitToast("请输入正确的价格");
        // A valid 1100 on 401 is refused until its 200 deposit is paid, and the pay screen opens.
        bid(room, "1100");
        waitToast("请先支付保证金");
        PayDepositActivity pay = next(PayDepositActivity.class);
        assertEquals("战国红玛瑙原石", text(pay, R.id.tv_name));
        assertEquals("￥200", text(pay, R.id.tv_price));
        pay.finish();
        // 5000 equals 401's top price, so the bid asks for confirmation and then goes to the order
        // screen.
        bid(room, "5000");
        confirm("拍品战国红玛瑙原石封顶价为5000元，确定以封顶价出价吗?");
        next(OrderEditActivity.class).finish();
        // After that path the auction row still has no current bidder.
        assertNull(row("auctions", 401).get("currentUserId"));
        room.finish();

        room = room(main, "玛瑙平安扣");
        // With no bid on 404, 99 is below its 100 floor.
        bid(room, "99");
        waitToast("出价不能低于￥100");
        bid(room, "110");
        message(room, "出价￥110");
        // another buyer outbids meanwhile
        set("auctions", 404, "currentPrice", 150);
        set("auctions", 404, "currentUserId", 3);
        // A 120 bid made on stale data is refused and the room reloads, showing 150.
        bid(room, "120");
        waitToast("当前价已更新，请重新出价");
        waitText(scene(room), R.id.tv_current_price, "150");
        // The floor is now 150 + 10 = 160, so 155 is refused and the row keeps 150.
        bid(room, "155");
        waitToast("出价不能低于￥160");
        assertEquals(150, row("auctions", 404).get("currentPrice").getAsDouble(), 0);
    }

    @Test
    public void depositIsPaidOnlyWhenTheBillingSaysSoThenBidsAreTaken() {
        AuctionDetailsActivity room = room(startAs(BUYER), "战国红玛瑙原石");
        bid(room, "1100");
        PayDepositActivity pay = next(PayDepositActivity.class);
        // With the default gateway the payment comes back as canceled, yet an unpaid 200 deposit
        // row has already been created.
        pay.findViewById(R.id.tv_ali_pay).performClick();
        waitToast(pay.getString(R.string.pay_canceled));
        JsonObject deposit = table("deposits").get(0);
        assertFalse(deposit.get("paid").getAsBoolean());
        assertEquals(200, deposit.get("num").getAsDouble(), 0);

        // The gateway is swapped for one that first runs the server's payment notice, under the
        // store's lock, then reports PAID; the finally puts the old one back so later tests keep
        // it.
        PayGateway unpaid = PayGateway.current;
        PayGateway.current = new PayGateway() {
            @Override
            public String pay(PayWay way, String order) {
                synchronized (server.store()) {
                    assertTrue(AuctionHandler.payNotice(server.store(), order));
                }
                return PAID;
            }
        };
        try {
            // Idle before the second press so the canceled attempt has fully settled.
            idle();
            pay.findViewById(R.id.tv_wx_pay).performClick();
            waitToast(pay.getString(R.string.pay_Success));
            // A payment that succeeds closes the pay screen.
            assertTrue(pay.isFinishing());
        } finally {
            PayGateway.current = unpaid;
        }
        assertTrue(table("deposits").get(0).get("paid").getAsBoolean());
        // With the deposit marked paid, the same 1100 bid is now accepted and becomes 401's
        // current price.
        bid(room, "1100");
        message(room, "出价￥1100");
        assertEquals(1100, row("auctions", 401).get("currentPrice").getAsDouble(), 0);
    }

    @Test
    public void chatWithTextAndTheAuctioneerSendsAnImageWithItsRatio() throws Exception {
        AuctionDetailsActivity room = room(startAs(BUYER), "战国红玛瑙原石");
        // The image button is hidden for buyers; only the auctioneer's room shows it.
        assertEquals(View.GONE, room.findViewById(R.id.tv_image).getVisibility());
        room.findViewById(R.id.tv_send).performClick();
        // An empty comment is refused with a toast.
        waitToast("请输入您的评论");
        idle();
        type(room, R.id.et_content, "这块料子不错");
        room.findViewById(R.id.tv_send).performClick();
        message(room, "这块料子不错");
        assertEquals("", text(room, R.id.et_content));
        JsonObject said = table("auctionMessages").get(0);
        assertEquals(0, said.get("type").getAsInt());
        assertEquals(1, said.get("userId").getAsLong());
        room.finish();
        // the auctioneer's phone (a fresh process; the stand-in starts from its seed again)
        freshProcess();
        room = auctioneerRoom(startAs(AUCTIONEER), "战国红玛瑙原石");
        room.findViewById(R.id.tv_image).performClick();
        // A 300 by 200 picture gives a ratio of 300 / 200 = 1.5, stored with message type 4 and a
        // text holding the upload's URL.
        pickPicture(room, picture(300, 200));
        waitFor("the image message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table("auctionMessages").size() == 1;
            }
        });
        JsonObject image = table("auctionMessages").get(0);
        assertEquals(4, image.get("type").getAsInt());
        assertEquals(1.5, image.get("ratio").getAsDouble(), 0.001);
        assertTrue(image.get("text").getAsString().startsWith(server.getBaseUrl() + "qiniu/"));
    }

    @Test
    public void winnerIsAskedToWriteTheOrderThenToPayIt() {
        MainActivity main = startAs(BUYER);
        AuctionDetailsActivity room = room(main, "玛瑙平安扣");
        bid(room, "110");
        message(room, "出价￥110");
        // the auction reaches its end time
        set("auctions", 404, "endTime", System.currentTimeMillis() - 1);
        groupMessage("agate_4", 404, 8);
        waitFor("the win", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The win is shown as an AlertDialog, so checking the type keeps older dialogs of
                // other kinds from matching.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("[ 竞拍成功 ]", text(scene(room), R.id.tv_state));
        // The order created for the win is the last orders row: type 2, unwritten, with the bid as
        // its amount.
        JsonObject order = table("orders").get(table("orders").size() - 1);
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(1, order.get("userId").getAsLong());
        assertFalse(order.get("written").getAsBoolean());
        assertEquals(110, order.get("payMoney").getAsDouble(), 0);
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(write.getWindow().getDecorView()).contains("您已成功拍得玛瑙平安扣,需要补全收货地址以及支付订单。如不填写将无法获得拍品！您也可稍后去我的-我的拍卖-竞拍成功处理。现在要去填写订单吗？"));
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderEditActivity edit = next(OrderEditActivity.class);
        // The order editor gets the order's id in the value_1 extra.
        assertEquals(order.get("objectId").getAsLong(), edit.getIntent().getLongExtra("value_1", 0));
        waitText(edit, R.id.tv_address_name, "王小玛");
        edit.findViewById(R.id.tv_ensure).performClick();
        next(OrderPayActivity.class).finish();
        // Confirming the editor marks the order written and moves on to paying it.
        assertTrue(row("orders", order.get("objectId").getAsLong()).get("written").getAsBoolean());
        room.finish();

        // Dialogs are cleared so that confirm matches the pay prompt shown next, not the earlier
        // win dialog.
        ShadowDialog.reset();
        tab(main, 2).getView().findViewById(R.id.tv_auction).performClick();
        MyAuctionActivity mine = next(MyAuctionActivity.class);
        View won = row(list(fragment(mine, AuctionSuccessFragment.class)), "玛瑙平安扣");
        assertTrue(texts(won).toString(), texts(won).contains("等待付款") && texts(won).contains("立即付款"));
        // The gray button reopens the room, which, for a written but unpaid order, asks to pay it.
        won.findViewById(R.id.tv_gray_btn).performClick();
        enter();
        confirm("您已成功拍得玛瑙平安扣,需要去支付订单。如不支付将无法获得拍品！您也可稍后去我的-待支付页面处理。现在要去支付订单吗？");
        assertEquals(order.get("objectId").getAsLong(), next(OrderPayActivity.class).getIntent().getLongExtra("value_1", 0));
    }

    @Test
    public void myAuctionsListRemindersJoinedAndWonWithTheirButtons() {
        // The fixture is one reminder (402) and one paid 200 deposit (401); a 110 bid won on 404
        // is added below, and the header count is then expected to read 3.
        insert("auctionReminds", "userId", 1, "auctionId", 402, "time", System.currentTimeMillis());
        insert("deposits", "userId", 1, "auctionId", 401, "num", 200, "paid", true, "tradeNo", "BZJ00009999", "time", System.currentTimeMillis());
        MainActivity main = startAs(BUYER);
        AuctionDetailsActivity room = room(main, "玛瑙平安扣");
        bid(room, "110");
        message(room, "出价￥110");
        room.finish();
        set("auctions", 404, "endTime", System.currentTimeMillis() - 1);
        View mine = tab(main, 2).getView();
        waitText(mine, R.id.tv_auction, "我的拍卖(3)");
        assertEquals("保证金 ￥200", text(mine, R.id.tv_deposit));

        mine.findViewById(R.id.tv_auction).performClick();
        MyAuctionActivity auctions = next(MyAuctionActivity.class);
        assertTrue(texts(row(list(fragment(auctions, AuctionRemindFragment.class)), "南红玛瑙雕件")).contains("删除"));
        View joined = row(list(fragment(auctions, AuctionJoinFragment.class)), "战国红玛瑙原石");
        assertTrue(texts(joined).contains("支付保证金:￥200"));
        row(list(fragment(auctions, AuctionJoinFragment.class)), "玛瑙平安扣");
        View won = row(list(fragment(auctions, AuctionSuccessFragment.class)), "玛瑙平安扣");
        assertTrue(texts(won).toString(), texts(won).contains("未填写") && texts(won).contains("填写订单"));
        // The red button opens the order editor with type 2 in value_4 and the auction id as a
        // String in value_2.
        won.findViewById(R.id.tv_red_btn).performClick();
        OrderEditActivity edit = next(OrderEditActivity.class);
        assertEquals(2, edit.getIntent().getIntExtra("value_4", 0));
        assertEquals("404", edit.getIntent().getStringExtra("value_2"));
        edit.finish();
        // Idle after the editor closes so the won row is current before its other button is
        // pressed.
        idle();
        won.findViewById(R.id.tv_gray_btn).performClick();
        next(AuctionDetailsActivity.class);
    }

    @Test
    public void myDepositsAreGroupedByMonthWithTheLockedSum() {
        long now = System.currentTimeMillis();
        // 172800000 ms is 48 h and 165600000 ms is 46 h, so the 403 deposit was paid two days ago
        // and returned two hours later.
        insert("deposits", "userId", 1, "auctionId", 401, "num", 200, "paid", true, "tradeNo", "BZJ00009998", "time", now);
        insert("deposits", "userId", 1, "auctionId", 403, "num", 600, "paid", true, "tradeNo", "BZJ00009999",
                "time", now - 172800000L, "returned", true, "returnTime", now - 165600000L);
        // an auction that ended unseen, with no bid: its deposit is back, though nobody has opened it since
        insert("deposits", "userId", 1, "auctionId", 402, "num", 500, "paid", true, "tradeNo", "BZJ00009997", "time", now - 3600000L);
        set("auctions", 402, "startTime", now - 7200000L);
        set("auctions", 402, "endTime", now - 1000);
        // The locked sum is 200: only 401's deposit is still held, as 403's is returned and 402's
        // auction has ended.
        View mine = tab(startAs(BUYER), 2).getView();
        waitText(mine, R.id.tv_deposit, "保证金 ￥200");
        mine.findViewById(R.id.tv_deposit).performClick();
        MyDepositActivity deposits = next(MyDepositActivity.class);
        // Row 0 is the header with the locked total; the rows after it are the month's entries,
        // newest first as asserted.
        List<View> rows = atLeast(list(deposits), 6);
        assertEquals("200", text(rows.get(0), R.id.tv_total));
        assertTrue(texts(rows.get(1)).contains("保证金退回-南红玛瑙雕件") && texts(rows.get(1)).contains("+500"));
        assertTrue(texts(rows.get(2)).contains("支付保证金-战国红玛瑙原石") && texts(rows.get(2)).contains("-200"));
        assertTrue(texts(rows.get(3)).contains("支付保证金-南红玛瑙雕件"));
        assertTrue(texts(rows.get(4)).contains("保证金退回-缠丝玛瑙摆件") && texts(rows.get(4)).contains("+600"));
        // The header row has no group name; row 1 belongs to the current month's group.
        assertNull(deposits.getGroupName(0));
        assertEquals(com.dorrerio.agate.utils.TimeUtil.getYmCh(now), deposits.getGroupName(1));
    }

    // ---- the auctioneer ----

    private static AuctioneerFragment auctioneerTab(MainActivity main) {
        // For the auctioneer account, tab 2 holds the auctioneer fragment rather than the buyer's
        // own page.
        tab(main, 2);
        return fragment(main, AuctioneerFragment.class);
    }

    /** Opens the auction from the auctioneer's today tab. */
    private static AuctionDetailsActivity auctioneerRoom(MainActivity main, String title) {
        AuctioneerFragment tab = auctioneerTab(main);
        row(list(fragment(tab.getChildFragmentManager(), AuctioneerTodayFragment.class)), title).performClick();
        AuctionDetailsActivity room = enter();
        // The value_2 extra set to true marks that the room was opened as the auctioneer.
        assertTrue(room.getIntent().getBooleanExtra("value_2", false));
        return room;
    }

    @Test
    public void auctioneerSeesHisAuctionsByTabAndTheDrawer() {
        MainActivity main = startAs(AUCTIONEER);
        AuctioneerFragment tab = auctioneerTab(main);
        FragmentManager fm = tab.getChildFragmentManager();
        // The auctioneer's pager also starts on page 1, the today page.
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.pre_pager)).getCurrentItem());
        View running = row(list(fragment(fm, AuctioneerTodayFragment.class)), "战国红玛瑙原石");
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_stop).getVisibility());
        row(list(fragment(fm, AuctioneerTodayFragment.class)), "玛瑙平安扣");
        row(list(fragment(fm, AuctioneerBeginFragment.class)), "南红玛瑙雕件");
        // Ended rows offer the action that closes the auction's chat.
        assertTrue(texts(row(list(fragment(fm, AuctioneerOveredFragment.class)), "缠丝玛瑙摆件")).contains("关闭发言"));

        tab.getView().findViewById(R.id.img_info).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // the frames of the drawer's slide
        for (int i = 0; i < 20; i++) {
            // Each pass moves the main looper on 50 ms and steps the drawer's scroller, so 20
            // passes cover 1 s of the slide animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void auctioneerPausesResumesCountsDownAndClosesTheDealOrPasses() {
        set("auctions", 401, "currentPrice", 1100);
        set("auctions", 401, "currentUserId", 1);
        // 401 is given a 1100 bid by user 1 beforehand, so closing the deal must make an order for
        // user 1 at 1100.
        MainActivity main = startAs(AUCTIONEER);
        AuctioneerFragment tab = auctioneerTab(main);
        RecyclerView today = list(fragment(tab.getChildFragmentManager(), AuctioneerTodayFragment.class));
        row(today, "战国红玛瑙原石").findViewById(R.id.tv_stop).performClick();
        confirm("确定要暂停进行中的拍卖吗？");
        waitToast("暂停成功");
        assertTrue(row("auctions", 401).get("paused").getAsBoolean());
        // The same row now offers the open button, which clears the paused flag.
        row(today, "战国红玛瑙原石").findViewById(R.id.tv_open).performClick();
        confirm("确定要开启拍卖吗？");
        waitToast("开启成功");
        assertFalse(row("auctions", 401).get("paused").getAsBoolean());

        AuctionDetailsActivity room = auctioneerRoom(main, "战国红玛瑙原石");
        View scene = scene(room);
        assertEquals(View.VISIBLE, scene.findViewById(R.id.tv_auction_control).getVisibility());
        scene.findViewById(R.id.tv_auction_control).performClick();
        // The control toggle opens the panel and its label switches to the collapse text.
        assertEquals("收起操作", text(scene, R.id.tv_auction_control));
        idle();
        // The end time is saved so the check below can prove that reopening moved it later.
        long end = row("auctions", 401).get("endTime").getAsLong();
        scene.findViewById(R.id.tv_control_state).performClick();
        confirm("确定要暂停进行中的拍卖吗？");
        waitToast("暂停成功");
        message(room, "拍品 战国红玛瑙原石 暂停拍卖");
        waitText(scene, R.id.tv_control_state, "重新开启");
        idle();
        scene.findViewById(R.id.tv_control_state).performClick();
        confirm("确定要开启拍卖吗？");
        waitToast("开启成功");
        message(room, "拍品 战国红玛瑙原石 重新开启");
        assertTrue(row("auctions", 401).get("endTime").getAsLong() > end);

        idle();
        // The countdown posts a start message and a "10" message; a second press cancels it and
        // restores the label.
        scene.findViewById(R.id.tv_count_down).performClick();
        assertEquals("取消计时", text(scene, R.id.tv_count_down));
        message(room, "开始倒计时");
        message(room, "10");
        idle();
        scene.findViewById(R.id.tv_count_down).performClick();
        assertEquals("倒数10秒", text(scene, R.id.tv_count_down));

        idle();
        scene.findViewById(R.id.tv_bargain).performClick();
        confirm("确定要结束拍卖吗？");
        // Closing the deal sets state 2 and links the new order to the auction through orderId.
        message(room, "恭喜 玛瑙买家 成功拍得 战国红玛瑙原石");
        JsonObject sold = row("auctions", 401);
        assertEquals(2, sold.get("state").getAsInt());
        JsonObject order = row("orders", sold.get("orderId").getAsLong());
        assertEquals(1, order.get("userId").getAsLong());
        assertEquals(1100, order.get("payMoney").getAsDouble(), 0);
        waitText(scene, R.id.tv_state, "[ 竞拍成功 ]");
        room.finish();

        room = auctioneerRoom(main, "玛瑙平安扣");
        scene(room).findViewById(R.id.tv_auction_control).performClick();
        idle();
        // Passing the lot on 404 sets state 3 and posts the pass message.
        scene(room).findViewById(R.id.tv_abortive).performClick();
        confirm("确定要流拍吗？");
        message(room, "很遗憾，拍品 玛瑙平安扣 流拍");
        assertEquals(3, row("auctions", 404).get("state").getAsInt());
    }

    @Test
    public void auctioneerDeletesAndBansClosesAnEndedChatAndUnbans() {
        // The two messages are two seconds and one second old, so both are in the room when it
        // loads.
        insert("auctionMessages", "auctionId", 401, "userId", 1, "type", 0, "text", "广告信息", "ratio", 0, "time", System.currentTimeMillis() - 2000);
        insert("auctionMessages", "auctionId", 401, "userId", 1, "type", 0, "text", "再发一遍", "ratio", 0, "time", System.currentTimeMillis() - 1000);
        MainActivity main = startAs(AUCTIONEER);
        AuctionDetailsActivity room = auctioneerRoom(main, "战国红玛瑙原石");
        option(message(room, "广告信息"), "删除发言");
        confirm("您确认要删除本条发言吗？");
        waitToast("操作成功");
        // Deleting removes the row from the table itself, not only from the list.
        assertEquals(1, table("auctionMessages").size());
        option(message(room, "再发一遍"), "永久禁言");
        confirm("您确认要将该用户永久禁言发言吗？");
        waitToast("操作成功");
        JsonObject ban = table("auctionBans").get(0);
        // A permanent ban is stored with type 2 for the message's author.
        assertEquals(2, ban.get("type").getAsInt());
        assertEquals(1, ban.get("userId").getAsLong());
        room.finish();

        AuctioneerFragment tab = auctioneerTab(main);
        View ended = row(list(fragment(tab.getChildFragmentManager(), AuctioneerOveredFragment.class)), "缠丝玛瑙摆件");
        ended.findViewById(R.id.tv_close).performClick();
        confirm("确认要关闭本场拍卖的发言吗？");
        waitToast("关闭发言成功");
        // Closing an ended auction's chat is stored in the same paused flag that pauses a running
        // one.
        assertTrue(row("auctions", 403).get("paused").getAsBoolean());

        tab.getView().findViewById(R.id.pre_v_right).performClick();
        ActioneerBlankActivity blacklist = next(ActioneerBlankActivity.class);
        row(list(blacklist), "玛瑙买家").findViewById(R.id.tv_remove).performClick();
        confirm("确定要把对方移出黑名单吗？");
        // The unban's request finishes after the dialog, so the test polls until the ban row is
        // gone.
        waitFor("the unban", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table("auctionBans").isEmpty();
            }
        });
    }

    /** Long-presses a room message and picks that option of the auctioneer's menu. */
    private static void option(View message, String name) {
        // The long press opens the menu as a popup, which is then taken as the latest popup
        // window.
        message.performLongClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The option row is found by its text in the popup's list and clicked, then the idle lets
        // its action start.
        row((RecyclerView) menu.getContentView().findViewById(R.id.rv_options), name).performClick();
        idle();
    }

    @Test
    public void bannedOrClosedChatRefusesTheBuyer() {
        // A type 1 ban by user 4 on 401 and a paused 403 set up the two ways sending is refused.
        insert("auctionBans", "userId", 1, "byId", 4, "auctionId", 401, "type", 1);
        set("auctions", 403, "paused", true);
        AuctionDetailsActivity room = room(startAs(BUYER), "战国红玛瑙原石");
        type(room, R.id.et_content, "你好");
        room.findViewById(R.id.tv_send).performClick();
        waitToast("您已被禁言");
        scene(room).findViewById(R.id.tv_others).performClick();
        AuctionActivity auctions = next(AuctionActivity.class);
        row(list(fragment(auctions, AuctionOveredFragment.class)), "缠丝玛瑙摆件").performClick();
        AuctionDetailsActivity ended = enter();
        // Auction 403, ended with no sale, shows the passed state.
        assertEquals("[ 流拍 ]", text(scene(ended), R.id.tv_state));
        type(ended, R.id.et_content, "你好");
        ended.findViewById(R.id.tv_send).performClick();
        waitToast("本场拍卖已关闭发言");
        // Neither refused send may store a message.
        assertTrue(table("auctionMessages").isEmpty());
    }
}
