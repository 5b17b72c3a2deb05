/*
 * Wires CraftsmanFansActivity to its layout: it finds the empty-tip text, the follow button and
 * the empty panel, then assigns them to the activity's fields. The follow button's clicks are
 * routed to onViewClicked through a debouncing listener. unbind nulls all three fields and removes
 * that listener.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanFansActivity_ViewBinding implements Unbinder {
    private CraftsmanFansActivity target;

    /**
     * Keeps the follow button so unbind can remove its click listener.
     */
    private View view7f0802ec;

    @UiThread
    public CraftsmanFansActivity_ViewBinding(CraftsmanFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanFansActivity_ViewBinding(final CraftsmanFansActivity target, View source) {
        this.target = target;

        View view;
        target.tvEmptyTipText = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip_text, "field 'tvEmptyTipText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        view7f0802ec = view;
        // The debouncing listener drops rapid repeat taps, which works alongside the button
        // disabling itself in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanFansActivity target = this.target;
        // A second unbind fails fast, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmptyTipText = null;
        target.tvAttention = null;
        target.llEmpty = null;

        // Detaching the listener stops later clicks on the kept view from calling into the
        // activity.
        view7f0802ec.setOnClickListener(null);
        view7f0802ec = null;
    }
}
