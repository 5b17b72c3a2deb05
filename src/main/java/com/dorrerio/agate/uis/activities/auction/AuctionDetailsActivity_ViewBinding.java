/*
 * Connects AuctionDetailsActivity's 21 view fields to their layout ids and routes clicks on 12 of
 * them into three handlers. pre_v_right calls the no-argument onViewClicked, seven bid and input
 * views call onViewClicked(View), and four status views call onControlClicked(View). Each
 * clickable view is also kept in a private field so that unbind can detach its listener after
 * nulling the activity's fields. Every lookup uses ButterKnife's required-view helpers, which
 * throw if an id is missing from the layout or a view has the wrong type, so the layout must
 * contain all of these ids.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctionDetailsActivity_ViewBinding implements Unbinder {
    private AuctionDetailsActivity target;

    /**
     * One field per clickable view. Each is set in the constructor and read only by unbind to
     * clear that view's listener.
     */
    private View view2131231276;
    private View view2131231486;
    private View view2131231764;
    private View view2131231708;
    private View view2131231588;
    private View view2131231816;
    private View view2131230975;
    private View view2131230964;
    private View view2131231727;
    private View view2131231529;
    private View view2131231445;
    private View view2131231483;

    @UiThread
    public AuctionDetailsActivity_ViewBinding(AuctionDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root view explicitly, so the same bindings work under any view that contains these
     * ids.
     */
    @UiThread
    public AuctionDetailsActivity_ViewBinding(final AuctionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding: findRequiredView fetches the
        // view, then castView checks that it is an ImageView before storing it.
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        view2131231276 = view;
        // This handler passes no view, unlike all the others, so the no-argument onViewClicked
        // serves pre_v_right alone.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // etContent and etPrice take no click handler, so only the type check of
        // findRequiredViewAsType applies to them.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        // From here on, tvBid, tvTopBid, tvSend, tvImage, vBid, imgClearContent and imgAddPrice
        // share onViewClicked(View). Each passes itself in, so that method has to tell them apart
        // by the view it receives, and a new view added to this group needs its own case there.
        view = Utils.findRequiredView(source, R.id.tv_bid, "field 'tvBid' and method 'onViewClicked'");
        target.tvBid = Utils.castView(view, R.id.tv_bid, "field 'tvBid'", TextView.class);
        view2131231486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_top_bid, "field 'tvTopBid' and method 'onViewClicked'");
        target.tvTopBid = Utils.castView(view, R.id.tv_top_bid, "field 'tvTopBid'", TextView.class);
        view2131231764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view2131231708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onViewClicked'");
        target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
        view2131231588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bid, "field 'vBid' and method 'onViewClicked'");
        // vBid is stored as a plain View, so no castView check is needed for it.
        target.vBid = view;
        view2131231816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_clear_content, "field 'imgClearContent' and method 'onViewClicked'");
        target.imgClearContent = Utils.castView(view, R.id.img_clear_content, "field 'imgClearContent'", ImageView.class);
        view2131230975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_add_price, "field 'imgAddPrice' and method 'onViewClicked'");
        target.imgAddPrice = Utils.castView(view, R.id.img_add_price, "field 'imgAddPrice'", ImageView.class);
        view2131230964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two line views and ll_bid are layout-only fields with no click handling.
        target.vTextLine = Utils.findRequiredView(source, R.id.v_text_line, "field 'vTextLine'");
        target.vBidLine = Utils.findRequiredView(source, R.id.v_bid_line, "field 'vBidLine'");
        target.llBid = Utils.findRequiredViewAsType(source, R.id.ll_bid, "field 'llBid'", LinearLayout.class);
        // tvState, tvCountDown, tvAbortive and tvBargain form a second group, routed to
        // onControlClicked(View) and kept apart from the bid and input group.
        view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onControlClicked'");
        target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
        view2131231727 = view;
        // As with every listener here, debouncing drops a click that arrives before the previous
        // one's frame has passed, so one quick double tap cannot run the handler twice.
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
        // The remaining containers are bound last and, like the line views, get no listener.
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.llVipTip = Utils.findRequiredViewAsType(source, R.id.ll_vip_tip, "field 'llVipTip'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
        target.rlOperate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rlOperate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind fail fast
        // with IllegalStateException rather than touching cleared fields.
        AuctionDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 21 activity fields are nulled, so the activity holds no view references after
        // unbinding.
        target.preVRight = null;
        target.etContent = null;
        target.etPrice = null;
        target.tvBid = null;
        target.tvTopBid = null;
        target.tvSend = null;
        target.tvImage = null;
        target.vBid = null;
        target.imgClearContent = null;
        target.imgAddPrice = null;
        target.vTextLine = null;
        target.vBidLine = null;
        target.llBid = null;
        target.tvState = null;
        target.tvCountDown = null;
        target.tvAbortive = null;
        target.tvBargain = null;
        target.llControl = null;
        target.llVipTip = null;
        target.llText = null;
        target.rlOperate = null;

        // Each stored view loses its listener before its reference is dropped. The anonymous
        // handlers capture the activity, so after this they can no longer call into it.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
        view2131231486.setOnClickListener(null);
        view2131231486 = null;
        view2131231764.setOnClickListener(null);
        view2131231764 = null;
        view2131231708.setOnClickListener(null);
        view2131231708 = null;
        view2131231588.setOnClickListener(null);
        view2131231588 = null;
        view2131231816.setOnClickListener(null);
        view2131231816 = null;
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        view2131231727.setOnClickListener(null);
        view2131231727 = null;
        view2131231529.setOnClickListener(null);
        view2131231529 = null;
        view2131231445.setOnClickListener(null);
        view2131231445 = null;
        view2131231483.setOnClickListener(null);
        view2131231483 = null;
    }
}
