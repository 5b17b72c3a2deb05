/*
 * Runs the reward features end to end: daily sign-in, points records, the VIP centre and its
 * purchase, the discover-guide task, invites and share rewards. Most tests log in and open a page
 * from tab 2 through fromMine. They act on that page, then check the screen with waitShows,
 * dialogShows or waitToast, and check user 1's stored row through buyer. setBuyer edits that row
 * before a page opens to set up a sign-in run. One test swaps PayGateway.current for a single
 * payment and restores it afterwards, while crowdfunding and sharing steps reuse helpers from
 * CrowdfundingJobsTest.
 */
package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorrerio.agate.server.VipHandler;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.activities.user.DiscoverGuideActivity;
import com.dorrerio.agate.uis.activities.user.InviteDetailsActivity;
import com.dorrerio.agate.uis.activities.user.InviteGiftsActivity;
import com.dorrerio.agate.uis.activities.user.MyPointsActivity;
import com.dorrerio.agate.uis.activities.user.MyShareActivity;
import com.dorrerio.agate.uis.activities.user.MyShareDetailsActivity;
import com.dorrerio.agate.uis.activities.user.PointsRecordActivity;
import com.dorrerio.agate.uis.activities.user.ShareGiftsActivity;
import com.dorrerio.agate.uis.activities.user.SignInActivity;
import com.dorrerio.agate.uis.activities.user.VipBoughtActivity;
import com.dorrerio.agate.uis.activities.user.VipCenterActivity;
import com.dorrerio.agate.uis.activities.user.VipIntroRichActivity;
import com.dorrerio.paylibrary.PayGateway;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static com.dorrerio.agate.CrowdfundingJobsTest.open;
import static com.dorrerio.agate.CrowdfundingJobsTest.projects;
import static com.dorrerio.agate.CrowdfundingJobsTest.shareToWechat;
import static com.dorrerio.agate.CrowdfundingJobsTest.tapWechat;
import static com.dorrerio.agate.CrowdfundingJobsTest.support;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in, points, the VIP centre and purchase, the discover-guide task, invites, share rewards. */
public class RewardJobsTest extends AppTestCase {

    /**
     * Clicks the view with the given id in tab 2's fragment view and returns the activity of type
     * screen that the click started.
     */
    private static <T extends Activity> T fromMine(MainActivity main, int id, Class<T> screen) {
        click(tab(main, 2).getView().findViewById(id));
        return next(screen);
    }

    private static JsonObject buyer() {
        // Reads user 1's row from the store. Its integral starts at 500, which the 505 after a
        // 5-point sign-in and the 510 after a 10-point share reward bear out.
        return row("users", 1);
    }

    private static void setBuyer(String key, long value) {
        // Edits the stored row while holding the store's monitor, the same lock the payment
        // override below takes. This keeps the edit from interleaving with other code locked on
        // that store.
        synchronized (server.store()) {
            server.store().find("users", 1).addProperty(key, value);
        }
    }

    /** Waits for a dialog on screen that shows s. */
    private static void dialogShows(final String s) {
        waitFor("a dialog showing " + s, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only dialogs still showing count, so an earlier dismissed dialog with the same
                // text does not satisfy the wait.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && find(d.getWindow().getDecorView(), s) != null) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static int signedDays(SignInActivity page) {
        RecyclerView days = page.findViewById(R.id.rv_sign);
        find(days, "");
        int signed = 0;
        // Counts day cells whose date view is selected, the marking for a signed day. A fresh run
        // gives 0, and six prior days give 6.
        for (int i = 0; i < days.getChildCount(); i++) {
            signed += days.getChildAt(i).findViewById(R.id.tv_date).isSelected() ? 1 : 0;
        }
        return signed;
    }

    @Test
    public void signInOnceADayForPoints() {
        final SignInActivity page = fromMine(startAs(BUYER), R.id.tv_sign_in, SignInActivity.class);
        waitShows(page, "连续完成7天签到可上额外获得奖励");
        assertEquals("签到", text(page, R.id.tv_sign_state));
        // The first tap signs, giving 5 points and a prompt that six more days earn the bonus. A
        // second tap the same day is refused with a toast, leaving integral at 500 + 5 = 505 and
        // signRun at 1.
        click(page.findViewById(R.id.fl_sign));
        dialogShows("恭喜获得5积分");
        dialogShows("再签到6天可额外获得奖励！");
        waitShows(page, "已签到");
        assertEquals(1, signedDays(page));
        click(page.findViewById(R.id.fl_sign));
        waitToast("今日已签到");
        assertEquals(505, buyer().get("integral").getAsInt());
        assertEquals(1, buyer().get("signRun").getAsInt());
    }

    @Test
    public void theRunOfDaysEarnsTheBonusOnTheSeventhAndAGapStartsItAgain() {
        MainActivity main = startAs(BUYER);
        long today = LocalDate.now().toEpochDay();
        // The user signed yesterday with a run of six, so today is day seven: the page shows the
        // +25 bonus and six signed cells.
        setBuyer("signDay", today - 1);
        setBuyer("signRun", 6);
        SignInActivity page = fromMine(main, R.id.tv_sign_in, SignInActivity.class);
        waitShows(page, "+25");
        assertEquals(6, signedDays(page));
        // the day to sign next is the one marked
        assertTrue(((CheckedTextView) ((RecyclerView) page.findViewById(R.id.rv_sign)).getChildAt(6).findViewById(R.id.tv_date)).isChecked());
        click(page.findViewById(R.id.fl_sign));
        // Day seven pays 25 rather than 5, giving 500 + 25 = 525. The prompt then counts seven
        // days again because the run has completed.
        dialogShows("恭喜获得25积分");
        dialogShows("再签到7天可额外获得奖励！");
        assertEquals(525, buyer().get("integral").getAsInt());
        page.finish();

        // two days later: the run starts again; signed meanwhile on another device: the stand-in refuses
        setBuyer("signDay", today - 2);
        page = fromMine(main, R.id.tv_sign_in, SignInActivity.class);
        waitShows(page, "每日签到可获得");
        assertEquals(0, signedDays(page));
        setBuyer("signDay", today);
        click(page.findViewById(R.id.fl_sign));
        waitToast("今日已签到");
        assertEquals(525, buyer().get("integral").getAsInt());
    }

    @Test
    public void myPointsAndTheirRecordsByMonthEarnedAndUsed() {
        MainActivity main = startAs(BUYER);
        CrowdfundingDetailsActivity project = open(projects(main), "玛瑙茶具众筹");
        waitShows(project, "单杯");
        // Supporting a project with points spends the buyer's 500, leaving current 0, total earned
        // 500 and used 500.
        support(project, 0, 1, true);
        project.finish();
        MyPointsActivity points = fromMine(main, R.id.tv_points, MyPointsActivity.class);
        waitShows(points, "近30天记录");
        assertEquals("0", text(points, R.id.tv_current));
        assertEquals("500", text(points, R.id.tv_total));
        assertEquals("500", text(points, R.id.tv_used));
        waitShows(points, "积分抵扣");
        // The points page's recent list does not show the registration reward, yet the full record
        // opened from it shows that reward along with the -500 spend. The used record shows spends
        // but not the invite reward.
        assertNull(find(points.getWindow().getDecorView(), "新用户注册奖励"));

        click(row(points.getWindow().getDecorView(), "近30天记录"));
        PointsRecordActivity all = next(PointsRecordActivity.class);
        waitShows(all, "新用户注册奖励");
        waitShows(all, "-500");
        all.finish();
        click(points.findViewById(R.id.ll_total_use));
        PointsRecordActivity used = next(PointsRecordActivity.class);
        waitShows(used, "积分抵扣");
        assertNull(find(used.getWindow().getDecorView(), "邀请好友奖励"));
    }

    private static VipCenterActivity vipCenter(MainActivity main) {
        VipCenterActivity center = fromMine(main, R.id.tv_vip, VipCenterActivity.class);
        waitShows(center, "分享指定内容");
        return center;
    }

    @Test
    public void theVipCentreThenABuyThatTheBillingStandInLeavesUnpaidAndOneItPays() {
        MainActivity main = startAs(BUYER);
        VipCenterActivity center = vipCenter(main);
        // Tapping a privilege row opens a dialog with its rule, which is dismissed before the
        // purchase flow starts.
        assertEquals("开通红卡会员 ￥298", text(center, R.id.tv_vip));
        click(row(center.findViewById(R.id.rv_privileges), "免运费"));
        dialogShows("红卡会员订单满500元免运费");
        ShadowDialog.getLatestDialog().dismiss();

        click(center.findViewById(R.id.tv_vip));
        VipIntroRichActivity intro = next(VipIntroRichActivity.class);
        click(intro.findViewById(R.id.tv_vip));
        VipBoughtActivity buy = next(VipBoughtActivity.class);
        waitShows(buy, "季卡 ￥80");
        click(row(buy.getWindow().getDecorView(), "年卡 ￥298"));
        // The default gateway leaves the order unpaid, so a pay_canceled toast appears and the
        // user gets no isRedVip.
        click(buy.findViewById(R.id.tv_ali_pay));
        waitToast(buy.getString(R.string.pay_canceled));
        assertFalse(buyer().has("isRedVip"));

        PayGateway unpaid = PayGateway.current;
        // Replaces the gateway with one that reports the order to VipHandler.payNotice under the
        // store lock and returns PAID when it accepts. finally restores the old gateway even if
        // the wait fails, so later code sees the original.
        PayGateway.current = new PayGateway() {
            @Override
            public String pay(PayWay way, String order) {
                synchronized (server.store()) {
                    return VipHandler.payNotice(server.store(), order) ? PAID : FAILED;
                }
            }
        };
        try {
            click(buy.findViewById(R.id.tv_wx_pay));
            waitToast(buy.getString(R.string.pay_Success));
        } finally {
            PayGateway.current = unpaid;
        }
        // A paid year card finishes the buy screen and sets RedVipEndTime about 365 days ahead.
        // The millisecond gap divided by 86400000 per day must fall within 1 of 365.
        assertTrue(buy.isFinishing());
        assertTrue(buyer().get("isRedVip").getAsBoolean());
        assertEquals(365, (buyer().get("RedVipEndTime").getAsLong() - System.currentTimeMillis()) / 86400000.0, 1);
        center.finish();
        center = vipCenter(main);
        // A reopened centre shows the membership together with its end date.
        waitShows(center, "红卡会员 有效期至");
    }

    @Test
    public void theDiscoverGuideMarksItsVipTaskDone() {
        MainActivity main = startAs(BUYER);
        VipCenterActivity center = vipCenter(main);
        // The interaction task opens the discover guide, and opening the guide sets guideDone on
        // user 1.
        click(row(center.findViewById(R.id.rv_tasks), "参与互动"));
        next(DiscoverGuideActivity.class);
        waitFor("the task done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store().find("users", 1).has("guideDone");
            }
        });
    }

    @Test
    public void inviteFriendsWithTheRecordAndRewardAndShareTheLink() {
        InviteGiftsActivity page = fromMine(startAs(BUYER), R.id.tv_invite, InviteGiftsActivity.class);
        waitShows(page, "我的邀请战绩");
        waitShows(page, "200积分");
        waitShows(page, "139****0011");
        waitShows(page, "小明");
        // Sharing the invite produces shared content containing invite?code=1 and flags
        // inviteShared on the user. The 200-points row then opens the invite details listing the
        // invited friends.
        click(page.findViewById(R.id.tv_invite));
        assertTrue(shareToWechat().contains("invite?code=1"));
        waitFor("the invite shared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store().find("users", 1).has("inviteShared");
            }
        });
        click(row(page.getWindow().getDecorView(), "200积分"));
        InviteDetailsActivity details = next(InviteDetailsActivity.class);
        waitShows(details, "小红");
    }

    @Test
    public void mySharesWithWhoOpenedThemThenShareAGiftItemForItsReward() {
        MainActivity main = startAs(BUYER);
        MyShareActivity shares = fromMine(main, R.id.tv_share, MyShareActivity.class);
        View share = row(shares.getWindow().getDecorView(), "玛瑙的前世今生");
        // The existing share shows one view, one person and 20 points. Its details list the
        // visitor and the 19-point registration reward.
        assertEquals("1", text(share, R.id.tv_browser));
        assertEquals("1", text(share, R.id.tv_person));
        assertEquals("20", text(share, R.id.tv_point));
        click(share.findViewById(R.id.ll_details));
        MyShareDetailsActivity visits = next(MyShareDetailsActivity.class);
        waitShows(visits, "小玉");
        waitShows(visits, "好友注册奖励19积分");
        visits.finish();
        shares.finish();

        VipCenterActivity center = vipCenter(main);
        click(row(center.findViewById(R.id.rv_tasks), "分享指定内容"));
        ShareGiftsActivity gifts = next(ShareGiftsActivity.class);
        View gift = row(gifts.getWindow().getDecorView(), "南红玛瑙手串");
        assertEquals("分享得10积分", text(gift, R.id.tv_share));
        assertEquals("880", text(gift, R.id.tv_price));
        assertEquals("800", text(gift, R.id.tv_vip_price));
        // a share that fails (no screen takes it) is neither counted nor rewarded
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(gift.findViewById(R.id.img_share));
        tapWechat();
        waitToast("分享失败");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(gift.findViewById(R.id.img_share));
        assertTrue(shareToWechat().contains("share/1/101"));
        // After the successful share there must be two share rows, the existing one plus this one,
        // and one reward row; the failed attempt added neither.
        waitFor("the share counted and rewarded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store().table("shares").size() >= 2 && server.store().table("shareRewards").size() == 1;
            }
        });

        shares = fromMine(main, R.id.tv_share, MyShareActivity.class);
        waitShows(shares, "南红玛瑙手串");
        assertEquals(2, server.store().table("shares").size());
        // The gift pays 10 points, so integral reaches 500 + 10 = 510.
        assertEquals(510, buyer().get("integral").getAsInt());
    }
}
