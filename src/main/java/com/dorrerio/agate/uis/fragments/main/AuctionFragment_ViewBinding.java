/*
 * Connects AuctionFragment's fields and click handler to its inflated layout, and undoes both on
 * unbind so the fragment no longer holds the views.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctionFragment_ViewBinding implements Unbinder {
    private AuctionFragment target;

    private View viewPreVRight;

    @UiThread
    public AuctionFragment_ViewBinding(final AuctionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the id is missing or has another view
        // type, and names the field in the error.
        target.tvAuctionNumber = Utils.findRequiredViewAsType(source, R.id.tv_auction_number, "field 'tvAuctionNumber'", TextView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        viewPreVRight = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so a double tap opens MyAuctionActivity
        // only once.
        viewPreVRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionFragment target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuctionNumber = null;
        target.flTitle = null;

        // Removing the listener drops the anonymous class's reference to the fragment along with
        // the view reference.
        viewPreVRight.setOnClickListener(null);
        viewPreVRight = null;
    }
}
