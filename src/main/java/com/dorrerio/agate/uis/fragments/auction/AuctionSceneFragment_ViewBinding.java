/*
 * Wires an AuctionSceneFragment's view fields and click handlers to a view hierarchy, and later
 * undoes that wiring. The constructor looks up each required view in source and stores it on the
 * fragment. For each clickable view it also keeps the view in a local field and attaches a
 * DebouncingOnClickListener that forwards to the fragment's onViewClicked or onControlClicked.
 * unbind runs once after the constructor: it nulls every fragment field, detaches every listener,
 * and a second call throws.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctionSceneFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, so a later unbind call fails fast instead of
     * clearing twice.
     */
    private AuctionSceneFragment target;

    /**
     * Each of these fields holds one view that got a click listener, kept only so unbind can
     * remove that listener; the names are used as they stand.
     */
    private View view2131231488;
    private View view2131231698;
    private View view2131231491;
    private View view2131231470;
    private View view2131231525;
    private View view2131231529;
    private View view2131231445;
    private View view2131231483;
    private View view2131231652;

    /**
     * Must run on the UI thread. Every lookup goes through ButterKnife's findRequired helpers,
     * which throw if an id is absent from source or the view has the wrong type. A layout missing
     * any of these ids therefore fails here rather than leaving a null field to fail later. The
     * quoted descriptions only feed those error messages.
     */
    @UiThread
    public AuctionSceneFragment_ViewBinding(final AuctionSceneFragment target, View source) {
        this.target = target;

        View view;
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.llUnderway = Utils.findRequiredViewAsType(source, R.id.ll_underway, "field 'llUnderway'", LinearLayout.class);
        target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvCurrentPriceName = Utils.findRequiredViewAsType(source, R.id.tv_current_price_name, "field 'tvCurrentPriceName'", TextView.class);
        target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
        // A view that is both a field and a click target is found untyped first and then cast. The
        // same View object is then stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_bid_top, "field 'tvBidTop' and method 'onViewClicked'");
        target.tvBidTop = Utils.castView(view, R.id.tv_bid_top, "field 'tvBidTop'", TextView.class);
        view2131231488 = view;
        // The debouncing listener drops repeat clicks that arrive before it resets, so a fast
        // double tap calls onViewClicked once. Several views share that method, and the fragment
        // tells them apart by the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTopPrice = Utils.findRequiredViewAsType(source, R.id.ll_top_price, "field 'llTopPrice'", LinearLayout.class);
        target.tvEndPrice = Utils.findRequiredViewAsType(source, R.id.tv_end_price, "field 'tvEndPrice'", TextView.class);
        // llCurrentUser and, further down, vRemind are bound as plain View, so the fragment sees
        // them only through View methods unless it casts.
        target.llCurrentUser = Utils.findRequiredView(source, R.id.ll_current_user, "field 'llCurrentUser'");
        view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onViewClicked'");
        target.tvRemind = Utils.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        view2131231698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onViewClicked'");
        target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
        view2131231491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
        target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
        target.vRemind = Utils.findRequiredView(source, R.id.v_remind, "field 'vRemind'");
        // This view and the next four all route to onControlClicked, while tvBidTop, tvRemind,
        // tvBottom and tv_others route to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_auction_control, "field 'tvAuctionControl' and method 'onControlClicked'");
        target.tvAuctionControl = Utils.castView(view, R.id.tv_auction_control, "field 'tvAuctionControl'", TextView.class);
        view2131231470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onControlClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_control_state, "field 'tvControlState' and method 'onControlClicked'");
        target.tvControlState = Utils.castView(view, R.id.tv_control_state, "field 'tvControlState'", TextView.class);
        view2131231525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onControlClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onControlClicked'");
        target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        view2131231529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onControlClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abortive, "field 'tvAbortive' and method 'onControlClicked'");
        target.tvAbortive = Utils.castView(view, R.id.tv_abortive, "field 'tvAbortive'", TextView.class);
        view2131231445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onControlClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bargain, "field 'tvBargain' and method 'onControlClicked'");
        target.tvBargain = Utils.castView(view, R.id.tv_bargain, "field 'tvBargain'", TextView.class);
        view2131231483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onControlClicked(p0);
            }
        });
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.imgRedVip = Utils.findRequiredViewAsType(source, R.id.imgRedVip, "field 'imgRedVip'", ImageView.class);
        // tv_others gets a click handler but no fragment field, so only its listener reference is
        // kept.
        view = Utils.findRequiredView(source, R.id.tv_others, "method 'onViewClicked'");
        view2131231652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the fragment fields first, then the listeners. CallSuper requires any override to
     * still call this method so the clearing happens.
     */
    @Override
    @CallSuper
    public void unbind() {
        AuctionSceneFragment target = this.target;
        // target is read and then nulled before any clearing, so a second unbind sees null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer keeps the bound views reachable.
        target.imgHead = null;
        target.tvName = null;
        target.tvState = null;
        target.llUnderway = null;
        target.llFinish = null;
        target.tvCurrentPrice = null;
        target.tvCurrentPriceName = null;
        target.tvTopPrice = null;
        target.tvBidTop = null;
        target.llTopPrice = null;
        target.tvEndPrice = null;
        target.llCurrentUser = null;
        target.tvRemind = null;
        target.tvBottom = null;
        target.tvEmptyTip = null;
        target.llRemind = null;
        target.vRemind = null;
        target.tvAuctionControl = null;
        target.tvControlState = null;
        target.tvCountDown = null;
        target.tvAbortive = null;
        target.tvBargain = null;
        target.llControl = null;
        target.llRoot = null;
        target.imgRedVip = null;

        // Each anonymous listener captured target, so leaving it on a view would keep the fragment
        // reachable from that view. Clearing the listener and then the field breaks both links.
        view2131231488.setOnClickListener(null);
        view2131231488 = null;
        view2131231698.setOnClickListener(null);
        view2131231698 = null;
        view2131231491.setOnClickListener(null);
        view2131231491 = null;
        view2131231470.setOnClickListener(null);
        view2131231470 = null;
        view2131231525.setOnClickListener(null);
        view2131231525 = null;
        view2131231529.setOnClickListener(null);
        view2131231529 = null;
        view2131231445.setOnClickListener(null);
        view2131231445 = null;
        view2131231483.setOnClickListener(null);
        view2131231483 = null;
        view2131231652.setOnClickListener(null);
        view2131231652 = null;
    }
}
