/*
 * Drives the crowdfunding screens end to end under Robolectric as a buyer, a visitor or an
 * auctioneer: the project list, a project's page, supporting a tier through the order form, and
 * the my-crowdfunding tabs. The static helpers chain one screen into the next and return the
 * screen reached, so a test composes them in order: startAs or visitor, then projects, open and
 * support. Assertions read both the views and the rows of the server's store (crowdfunds 501,
 * orders, collects, shareRewards). Tests that end a project early edit that store while holding
 * its lock, before acting on the screen.
 */
package com.dorrerio.agate;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.MyCrowdfundingActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingFailedFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crowdfunding projects, a project's page, supporting a tier, my crowdfunding. */
public class CrowdfundingJobsTest extends AppTestCase {

    /** Taps a share sheet's WeChat button: the ShareSDK stand-in opens the system chooser; answers the text shared. */
    static String shareToWechat() {
        tapWechat();
        // The chooser is taken from the application's record of started activities, so tapWechat
        // must run first for there to be one to read.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text being shared is carried by the intent wrapped in the chooser's EXTRA_INTENT,
        // not by the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps WeChat on the share sheet once it shows. */
    static void tapWechat() {
        waitFor("the share sheet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three checks must hold together: a dialog that is latest but dismissed, or
                // that lacks the WeChat button, does not count as the share sheet.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat) != null;
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
    }

    static CrowdfundingActivity projects(MainActivity main) {
        click(main.findViewById(R.id.tv_crowdfunding_more));
        return next(CrowdfundingActivity.class);
    }

    static CrowdfundingDetailsActivity open(CrowdfundingActivity list, String title) {
        // The row is picked by its title text; waiting for the details page to show that same
        // title hands callers a page whose data has already loaded.
        click(row(list.getWindow().getDecorView(), title));
        CrowdfundingDetailsActivity page = next(CrowdfundingDetailsActivity.class);
        waitShows(page, title);
        return page;
    }

    /** The bottom bar's 支持 (tier rows have their own tv_support). */
    private static View support(CrowdfundingDetailsActivity page) {
        // tv_support also exists inside every tier row, so the search starts from tv_consult's
        // parent, the bottom bar, to reach the bar's own button.
        return ((View) page.findViewById(R.id.tv_consult).getParent()).findViewById(R.id.tv_support);
    }

    /** The tier row at index of the tier dialog, scrolled to as a user does. */
    private static View tier(int index) {
        RecyclerView tiers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_returns);
        tiers.scrollToPosition(index);
        find(tiers.getRootView(), "");
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which is why the list is scrolled and walked first.
        return tiers.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Supports the tier at index of the open project with count shares through the order form (paying with points). */
    static void support(CrowdfundingDetailsActivity page, int index, int count, boolean points) {
        click(support(page));
        View tierRow = tier(index);
        // The row's button must read 支持 before a count is entered, which confirms that the row is
        // a tier open to support.
        assertEquals("支持", text(tierRow, R.id.tv_support));
        // The number field is the count editor's child at index 1; the count is typed there before
        // the row is tapped, so the order form receives it.
        TextView number = (TextView) ((ViewGroup) tierRow.findViewById(R.id.ecv_count)).getChildAt(1);
        number.setText(String.valueOf(count));
        click(tierRow);
        OrderEditActivity form = next(OrderEditActivity.class);
        // Waiting for the receiver's name ensures the order form has loaded before any of its
        // controls are tapped.
        waitShows(form, "王小玛");
        if (points) {
            click(form.findViewById(R.id.ll_points));
        }
        // With points true, ll_points is toggled before the order is confirmed; either way the
        // helper ends on the pay screen.
        click(form.findViewById(R.id.tv_ensure));
        next(OrderPayActivity.class);
    }

    @Test
    public void browseTheProjectsOfBothTabsAndAnEndedOnesEvaluations() {
        CrowdfundingActivity list = projects(startAs(BUYER));
        waitShows(list, "玛瑙茶具众筹");
        // Both the status tag and the days-left text of the running project must appear in the
        // first tab.
        assertNotNull(find(list.getWindow().getDecorView(), "团购中"));
        assertNotNull(find(list.getWindow().getDecorView(), "剩余15天"));
        ViewPager pager = list.findViewById(R.id.pre_pager);
        pager.setCurrentItem(1);
        // Running the main looper after switching the pager lets the second tab load its rows
        // before open searches for the ended project.
        idle();
        CrowdfundingDetailsActivity page = open(list, "南红印章众筹");
        // An ended project's bottom-bar support button is disabled rather than hidden.
        assertFalse(support(page).isEnabled());
        ((ViewPager) page.findViewById(R.id.pre_pager)).setCurrentItem(1);
        waitShows(page, "印章收到了，成色很好");
    }

    @Test
    public void viewAProjectWithTiersAndProgressThenCollectCopyTheWechatIdAndShare() {
        CrowdfundingDetailsActivity page = open(projects(startAs(BUYER)), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        waitShows(page, "整套");
        waitShows(page, "分享可得10积分");
        waitShows(page, "茶杯样品已打磨完成");

        // pre_v_right is the collect button; being selected marks the project as collected.
        click(page.findViewById(R.id.pre_v_right));
        waitFor("collected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.pre_v_right).isSelected();
            }
        });
        // Exactly one collects row must exist, so a single tap must not record the collect twice.
        assertEquals(1, table("collects").size());

        click(page.findViewById(R.id.ll_wechat));
        // Tapping the WeChat row copies the ID to the clipboard and also opens a dialog that shows
        // it.
        assertEquals("agate_wx_3", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        waitShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "agate_wx_3");
        // The dialog is dismissed before sharing, since tapWechat looks for the share button in
        // the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        click(page.findViewById(R.id.tv_share));
        // The shared text must contain a path ending in the project's id, 501.
        assertTrue(shareToWechat().contains("share/3/501"));
        waitFor("the reward claimed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table("shareRewards").size() == 1;
            }
        });
    }

    @Test
    public void supportATierThroughTheOrderFormRaisesTheSumAndSupporters() {
        MainActivity main = startAs(BUYER);
        CrowdfundingDetailsActivity page = open(projects(main), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        // Two shares of the tier at index 1 are bought without points.
        support(page, 1, 2, false);
        JsonObject project = row("crowdfunds", 501);
        // hasFund must reach 998.0 for the two shares; the last test in this class shows it is 0.0
        // on an untouched project.
        assertEquals(998.0, project.get("hasFund").getAsDouble(), 0.001);
        // A single order raises joinNum by exactly one, whatever its share count.
        assertEquals(1, project.get("joinNum").getAsLong());
        JsonObject order = last("orders");
        assertEquals(0, order.get("type").getAsInt());
        JsonObject line = order.getAsJsonArray("lines").get(0).getAsJsonObject();
        // The order's single line points at the tier, 512, not at the project, 501, and carries
        // the share count of 2.
        assertEquals(512, line.get("objectId").getAsLong());
        assertEquals(2, line.get("number").getAsInt());
        // The page is closed and opened again so that the sum and supporter count shown come from
        // a fresh load rather than the old screen.
        page.finish();
        page = open(projects(main), "玛瑙茶具众筹");
        waitShows(page, "￥998");
        waitShows(page, "1人");
    }

    @Test
    public void myCrowdfundingShowsTheSupportedProjectUnderwayThenFailedOnceItEnds() {
        MainActivity main = startAs(BUYER);
        CrowdfundingDetailsActivity page = open(projects(main), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        // One share of the first tier is enough to list the project under my crowdfunding.
        support(page, 0, 1, false);

        // The tab at index 2 of the main screen holds the my-crowdfunding link.
        click(tab(main, 2).getView().findViewById(R.id.tv_crowdfunding));
        MyCrowdfundingActivity my = next(MyCrowdfundingActivity.class);
        waitShows(my, "玛瑙茶具众筹");
        waitShows(my, "茶杯一只");
        my.finish();
        // The store is locked while it is edited because the server reads it on its own thread;
        // setting endTime one second in the past ends the project.
        synchronized (server.store()) {
            server.store().find("crowdfunds", 501).addProperty("endTime", System.currentTimeMillis() - 1000);
        }
        // My-crowdfunding is opened again, since the first screen was finished and its lists would
        // not reload after the change.
        click(tab(main, 2).getView().findViewById(R.id.tv_crowdfunding));
        my = next(MyCrowdfundingActivity.class);
        ((ViewPager) my.findViewById(R.id.pre_pager)).setCurrentItem(2);
        // Only the failed tab's fragment is waited on; the other fragments are checked once its
        // list has shown the tier.
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f instanceof CrowdfundingFailedFragment) {
                waitShows(f.getView(), "茶杯一只");
            }
        }
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                // Every fragment that has a view shows the project only if it is the failed tab's
                // fragment, so the ended project is listed under no other tab.
                assertEquals(f instanceof CrowdfundingFailedFragment, find(f.getView(), "玛瑙茶具众筹") != null);
            }
        }
    }

    @Test
    public void onlyALoggedInBuyerSupportsAndOnlyWhileTheProjectRuns() throws Exception {
        // a visitor is sent to log in, an auctioneer is refused before the tiers open
        CrowdfundingDetailsActivity page = open(projects(visitor()), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        click(support(page));
        // The visitor's tap must start the login screen before any tier is shown.
        next(LoginActivity.class);
        // freshProcess resets the app between roles, so each role starts from its own login.
        freshProcess();
        page = open(projects(startAs(AUCTIONEER)), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        click(support(page));
        assertEquals("匠人/拍卖师不能参与团购", ShadowToast.getTextOfLatestToast());

        // the project ends while a buyer looks at it: the stand-in refuses the tier
        freshProcess();
        MainActivity main = startAs(BUYER);
        page = open(projects(main), "玛瑙茶具众筹");
        waitShows(page, "单杯");
        // The project is ended after the page has loaded, so the page still offers support and the
        // refusal must come from the server when the tier is chosen.
        synchronized (server.store()) {
            server.store().find("crowdfunds", 501).addProperty("endTime", System.currentTimeMillis() - 1000);
        }
        click(support(page));
        click(tier(0));
        waitToast("该团购已结束");
        // The refused tier leaves the raised sum at 0.0.
        assertEquals(0.0, row("crowdfunds", 501).get("hasFund").getAsDouble(), 0.001);
    }
}
