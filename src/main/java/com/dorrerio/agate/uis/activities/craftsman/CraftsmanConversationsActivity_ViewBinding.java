/*
 * Wires CraftsmanConversationsActivity to its layout: it looks up the mark-all-read view, stores
 * it in preVRight and routes its clicks to onViewClicked through a debouncing listener. unbind
 * releases both the field and the listener.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanConversationsActivity_ViewBinding implements Unbinder {
    private CraftsmanConversationsActivity target;

    /**
     * Keeps the clickable view so unbind can detach its listener after the activity field is
     * cleared.
     */
    private View view7f08022c;

    @UiThread
    public CraftsmanConversationsActivity_ViewBinding(CraftsmanConversationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanConversationsActivity_ViewBinding(final CraftsmanConversationsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        view7f08022c = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks starts a single
        // mark-all-read pass.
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
        CraftsmanConversationsActivity target = this.target;
        // A second unbind fails fast, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;

        view7f08022c.setOnClickListener(null);
        view7f08022c = null;
    }
}
