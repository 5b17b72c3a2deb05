/*
 * Binds AuctioneerDrawerFragment's annotated fields to views in its layout and sends clicks on the
 * logout and settings views to onViewClicked. The constructor does every lookup and registers the
 * listeners, and unbind undoes them. The fields view2131231606 and view2131231712 hold the two
 * clicked views so that their listeners can be removed later.
 */
package com.dorrerio.agate.uis.fragments.auctioneer;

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

public class AuctioneerDrawerFragment_ViewBinding implements Unbinder {
    private AuctioneerDrawerFragment target;

    private View view2131231606;
    private View view2131231712;

    @UiThread
    public AuctioneerDrawerFragment_ViewBinding(final AuctioneerDrawerFragment target, View source) {
        this.target = target;

        View view;
        // A required view that is absent makes Butter Knife throw, and the quoted description
        // becomes the error message.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The logout view is both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        view2131231606 = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // The settings view only gets a click listener and is never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
        view2131231712 = view;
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
        AuctioneerDrawerFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCover = null;
        target.tvName = null;
        target.tvLogout = null;
        target.llRoot = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click classes.
        view2131231606.setOnClickListener(null);
        view2131231606 = null;
        view2131231712.setOnClickListener(null);
        view2131231712 = null;
    }
}
