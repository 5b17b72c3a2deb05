/*
 * Wires AuctionActivity's badge TextView, and a click on pre_v_right to onViewClicked, then undoes
 * both on unbind. The clicked view is kept in a field so unbind can remove its listener.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctionActivity_ViewBinding implements Unbinder {
    private AuctionActivity target;

    /**
     * Holds the pre_v_right view only so that unbind can detach its listener; the activity itself
     * has no field for this view.
     */
    private View view2131231276;

    @UiThread
    public AuctionActivity_ViewBinding(AuctionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuctionActivity_ViewBinding(final AuctionActivity target, View source) {
        this.target = target;

        View view;
        target.tvAuctionNumber = Utils.findRequiredViewAsType(source, R.id.tv_auction_number, "field 'tvAuctionNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
        view2131231276 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one's frame has
        // passed, so a quick double tap opens MyAuctionActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuctionNumber = null;

        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
