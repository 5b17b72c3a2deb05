/*
 * Assigns MyCouponsFragment's empty layout and get-more link from the inflated view, and routes
 * taps on the link to onViewClicked. unbind undoes both so the fragment's views can be released.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class MyCouponsFragment_ViewBinding implements Unbinder {
    private MyCouponsFragment target;

    private View tvGetMoreView;

    @UiThread
    public MyCouponsFragment_ViewBinding(final MyCouponsFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the view, naming the field.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_get_more, "field 'tvGetMore' and method 'onViewClicked'");
        target.tvGetMore = Utils.castView(view, R.id.tv_get_more, "field 'tvGetMore'", TextView.class);
        tvGetMoreView = view;
        // The debouncing listener drops rapid repeat taps.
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
        MyCouponsFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.tvGetMore = null;

        // Clearing the listener drops the view's reference to the fragment.
        tvGetMoreView.setOnClickListener(null);
        tvGetMoreView = null;
    }
}
