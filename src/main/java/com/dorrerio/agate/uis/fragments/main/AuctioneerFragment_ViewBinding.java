/*
 * Connects AuctioneerFragment's title field and its two clickable views to the inflated layout.
 * Both views route to the same onViewClicked, which tells them apart by the id of the view passed
 * in. unbind removes the listeners and clears the references.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctioneerFragment_ViewBinding implements Unbinder {
    private AuctioneerFragment target;

    private View viewImgInfo;
    private View viewPreVRight;

    @UiThread
    public AuctioneerFragment_ViewBinding(final AuctioneerFragment target, View source) {
        this.target = target;

        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        // A missing img_info view fails at bind time, with an error naming the onViewClicked
        // method that needs it.
        viewImgInfo = Utils.findRequiredView(source, R.id.img_info, "method 'onViewClicked'");
        viewImgInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onViewClicked switches on its id; the
                // debouncing base class drops rapid repeat taps.
                target.onViewClicked(p0);
            }
        });
        viewPreVRight = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
        viewPreVRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctioneerFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitle = null;

        // Clearing each listener drops the anonymous classes' references to the fragment, and
        // nulling the views lets the layout be released after unbinding.
        viewImgInfo.setOnClickListener(null);
        viewImgInfo = null;
        viewPreVRight.setOnClickListener(null);
        viewPreVRight = null;
    }
}
