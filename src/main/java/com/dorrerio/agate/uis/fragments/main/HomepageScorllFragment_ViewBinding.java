/*
 * Fills seventeen view fields of HomepageScorllFragment from the given tree. It also wires eight
 * views to the fragment's single onViewClicked, which gets the tapped view: rl_recommend,
 * rl_crowdfunding, rl_auction, rl_normal and the four *_more views. The eight click views are kept
 * in fields only so unbind can detach their listeners. unbind nulls target first, then the
 * fragment's fields, then the listeners and their views.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.HomepageRecyclerViewPager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;

/**
 * Binds the views and click handlers of HomepageScorllFragment; unbind() may run only once.
 */
public class HomepageScorllFragment_ViewBinding implements Unbinder {
    /**
     * Set once here and cleared first in unbind; null marks bindings already released.
     */
    private HomepageScorllFragment target;
    /**
     * This and the seven fields after it exist only for unbind; the fragment never sees them.
     */
    private View rlRecommendView;
    private View rlCrowdfundingView;
    private View rlAuctionView;
    private View rlNormalView;
    private View tvMoreView;
    private View tvNormalMoreView;
    private View tvAuctionMoreView;
    private View tvCrowdfundingMoreView;

    /**
     * The annotation requires the UI thread, since this touches views and sets listeners.
     */
    @UiThread
    public HomepageScorllFragment_ViewBinding(final HomepageScorllFragment target, View source) {
        this.target = target;

        // Reused for each click target in turn; the matching field keeps each reference.
        View view;
        // Every lookup throws if the id is missing or, for the typed ones, the class differs, so a
        // changed layout fails at bind time instead of later.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.rvOperate = Utils.findRequiredViewAsType(source, R.id.rv_operate, "field 'rvOperate'", RecyclerView.class);
        // vpBanner and rvPagerRecommend must be the app's own widget classes, not just any
        // ViewPager or RecyclerView.
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", AutoScrollViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ProportionFrameLayout.class);
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", LinearLayout.class);
        target.rvAuction = Utils.findRequiredViewAsType(source, R.id.rv_auction, "field 'rvAuction'", RecyclerView.class);
        target.rvCrowdfunding = Utils.findRequiredViewAsType(source, R.id.rv_crowdfunding, "field 'rvCrowdfunding'", RecyclerView.class);
        target.rvPagerRecommend = Utils.findRequiredViewAsType(source, R.id.rv_pager_recommend, "field 'rvPagerRecommend'", HomepageRecyclerViewPager.class);
        target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.llCrowdfunding = Utils.findRequiredViewAsType(source, R.id.ll_crowdfunding, "field 'llCrowdfunding'", LinearLayout.class);
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        target.tvRecommendNumber = Utils.findRequiredViewAsType(source, R.id.tv_recommend_number, "field 'tvRecommendNumber'", TextView.class);
        target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
        // Bound as a plain View, so no type check applies.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        // All eight handlers pass the tapped view to onViewClicked, which tells them apart by id;
        // the debouncing wrapper ignores a tap that follows another too closely.
        view = Utils.findRequiredView(source, R.id.rl_recommend, "method 'onViewClicked'");
        rlRecommendView = view;
        // A fresh listener for each view; each one captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_crowdfunding, "method 'onViewClicked'");
        rlCrowdfundingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_auction, "method 'onViewClicked'");
        rlAuctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_normal is wired the same way; all eight listeners hold target, which is why unbind
        // must clear them.
        view = Utils.findRequiredView(source, R.id.rl_normal, "method 'onViewClicked'");
        rlNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each *_more view gets its own listener instance, though all call the same method.
        view = Utils.findRequiredView(source, R.id.tv_normal_more, "method 'onViewClicked'");
        tvNormalMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auction_more, "method 'onViewClicked'");
        tvAuctionMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crowdfunding_more, "method 'onViewClicked'");
        tvCrowdfundingMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageScorllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so a second unbind throws at the check above.
        this.target = null;

        // Every fragment field is null from here on, so the fragment must not touch these views
        // after unbind.
        target.flTitle = null;
        target.rvOperate = null;
        target.vpBanner = null;
        target.llIndicator = null;
        target.flBanner = null;
        target.headRoot = null;
        target.rvAuction = null;
        target.rvCrowdfunding = null;
        target.rvPagerRecommend = null;
        target.rvNormal = null;
        target.nsv = null;
        target.llRecommend = null;
        target.llCrowdfunding = null;
        target.llNormal = null;
        target.tvRecommendNumber = null;
        target.tvHomepage = null;
        target.vLine = null;

        // Detaching each listener drops its captured reference to the fragment, and nulling the
        // field then releases the view.
        rlRecommendView.setOnClickListener(null);
        rlRecommendView = null;
        rlCrowdfundingView.setOnClickListener(null);
        rlCrowdfundingView = null;
        rlAuctionView.setOnClickListener(null);
        rlAuctionView = null;
        rlNormalView.setOnClickListener(null);
        rlNormalView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        tvNormalMoreView.setOnClickListener(null);
        tvNormalMoreView = null;
        tvAuctionMoreView.setOnClickListener(null);
        tvAuctionMoreView = null;
        tvCrowdfundingMoreView.setOnClickListener(null);
        tvCrowdfundingMoreView = null;
    }
}
