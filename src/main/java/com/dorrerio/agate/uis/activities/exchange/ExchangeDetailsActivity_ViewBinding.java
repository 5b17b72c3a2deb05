/*
 * Connects ExchangeDetailsActivity to its layout. The tv_exchange view is stored in the activity's
 * tvExchange field, and its taps call the activity's onViewClicked. unbind() later undoes both, so
 * the view no longer points back at the activity.
 */
package com.dorrerio.agate.uis.activities.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the redeem button of ExchangeDetailsActivity to onViewClicked.
 */
public class ExchangeDetailsActivity_ViewBinding implements Unbinder {
    private ExchangeDetailsActivity target;
    private View viewTvExchange;

    @UiThread
    public ExchangeDetailsActivity_ViewBinding(ExchangeDetailsActivity target) {
        // With no root given, the lookup starts from the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeDetailsActivity_ViewBinding(final ExchangeDetailsActivity target, View source) {
        this.target = target;

        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        // The same tv_exchange view is looked up a second time as a plain View; this reference is
        // kept only so unbind() can clear its listener.
        viewTvExchange = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
        viewTvExchange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExchange = null;
        viewTvExchange.setOnClickListener(null);
        viewTvExchange = null;
    }
}
