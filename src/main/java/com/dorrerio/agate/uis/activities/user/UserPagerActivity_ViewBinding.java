/*
 * Binds a UserPagerActivity to the views of its layout. The constructor looks up each view by
 * resource id and stores it in the activity's field. Five of those views also get a click listener
 * that forwards to the activity's onViewClicked, and unbind undoes both steps. The constructor
 * must run after the activity's content is set, since every lookup is required. unbind may be
 * called only once, and it needs the five clickable views kept in this object's own fields,
 * because it clears the activity's fields before it detaches the listeners.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.widgets.StateLayout;

public class UserPagerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private UserPagerActivity target;

    /**
     * Views that carry listeners are held here rather than read back from the target, because
     * unbind nulls the target's fields before it removes the listeners.
     */
    private View browserNumberView;
    private View browserView;
    private View consultView;
    private View boughtView;
    private View preVRightView;

    @UiThread
    public UserPagerActivity_ViewBinding(UserPagerActivity target) {
        // Uses the window's decor view as the search root, so each id below may sit anywhere in
        // the activity's window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPagerActivity_ViewBinding(final UserPagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error message.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.tvPointsBought = Utils.findRequiredViewAsType(source, R.id.tv_points_bought, "field 'tvPointsBought'", TextView.class);
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
        target.tvPointsTask = Utils.findRequiredViewAsType(source, R.id.tv_points_task, "field 'tvPointsTask'", TextView.class);
        target.llAlung = Utils.findRequiredViewAsType(source, R.id.ll_alung, "field 'llAlung'", LinearLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        target.llAccountRecord = Utils.findRequiredViewAsType(source, R.id.ll_account_record, "field 'llAccountRecord'", LinearLayout.class);
        target.llBigHead = Utils.findRequiredViewAsType(source, R.id.ll_big_head, "field 'llBigHead'", LinearLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.pflHead = Utils.findRequiredViewAsType(source, R.id.pfl_head, "field 'pflHead'", ProportionFrameLayout.class);
        target.tvBrowser = Utils.findRequiredViewAsType(source, R.id.tv_browser, "field 'tvBrowser'", TextView.class);
        // Reused temporary: for each clickable view, the raw View is fetched once, cast into the
        // target's field, kept for unbind and given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_browser_number, "field 'tvBrowserNumber' and method 'onViewClicked'");
        target.tvBrowserNumber = Utils.castView(view, R.id.tv_browser_number, "field 'tvBrowserNumber'", TextView.class);
        browserNumberView = view;
        // The debouncing listener ignores clicks that arrive before its re-enable step has run on
        // the main thread, so a fast double tap reaches onViewClicked once. Every clickable view
        // calls the same method, so the activity must tell the sources apart by the view passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as above: the whole browser row is clickable as well as its number.
        view = Utils.findRequiredView(source, R.id.rl_browser, "field 'rlBrowser' and method 'onViewClicked'");
        target.rlBrowser = Utils.castView(view, R.id.rl_browser, "field 'rlBrowser'", RelativeLayout.class);
        browserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        target.tvConsultNumber = Utils.findRequiredViewAsType(source, R.id.tv_consult_number, "field 'tvConsultNumber'", TextView.class);
        // Consult row, bound and wired the same way.
        view = Utils.findRequiredView(source, R.id.rl_consult, "field 'rlConsult' and method 'onViewClicked'");
        target.rlConsult = Utils.castView(view, R.id.rl_consult, "field 'rlConsult'", RelativeLayout.class);
        consultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tvBought'", TextView.class);
        target.tvBoughtNumber = Utils.findRequiredViewAsType(source, R.id.tv_bought_number, "field 'tvBoughtNumber'", TextView.class);
        // Bought row, bound and wired the same way.
        view = Utils.findRequiredView(source, R.id.rl_bought, "field 'rlBought' and method 'onViewClicked'");
        target.rlBought = Utils.castView(view, R.id.rl_bought, "field 'rlBought'", RelativeLayout.class);
        boughtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCustomTab = Utils.findRequiredViewAsType(source, R.id.ll_custom_tab, "field 'llCustomTab'", LinearLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        // Right-hand title bar icon, the fifth view that forwards clicks.
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        preVRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", RelativeLayout.class);
        // vLine is bound as a plain View, so no cast or type check is done.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPagerActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer refers to the activity even if
        // a later step throws.
        this.target = null;

        // After this the activity no longer holds its views, and any of its code that reads these
        // fields sees null.
        target.imgHead = null;
        target.tvName = null;
        target.tvVip = null;
        target.tvPointsBought = null;
        target.llCoupons = null;
        target.tvPointsTask = null;
        target.llAlung = null;
        target.tvCoupons = null;
        target.llAccountRecord = null;
        target.llBigHead = null;
        target.imgBg = null;
        target.pflHead = null;
        target.tvBrowser = null;
        target.tvBrowserNumber = null;
        target.rlBrowser = null;
        target.tvConsult = null;
        target.tvConsultNumber = null;
        target.rlConsult = null;
        target.tvBought = null;
        target.tvBoughtNumber = null;
        target.rlBought = null;
        target.llCustomTab = null;
        target.appbarLayout = null;
        target.viewPage = null;
        target.preRefresh = null;
        target.stateLayout = null;
        target.preVBack = null;
        target.preTvTitle = null;
        target.preVRight = null;
        target.headRoot = null;
        target.vLine = null;
        target.flTitle = null;

        // Each anonymous listener holds the target, so a view that outlived the activity would
        // keep it reachable. Removing the listeners breaks that link.
        browserNumberView.setOnClickListener(null);
        browserNumberView = null;
        browserView.setOnClickListener(null);
        browserView = null;
        consultView.setOnClickListener(null);
        consultView = null;
        boughtView.setOnClickListener(null);
        boughtView = null;
        preVRightView.setOnClickListener(null);
        preVRightView = null;
    }
}
