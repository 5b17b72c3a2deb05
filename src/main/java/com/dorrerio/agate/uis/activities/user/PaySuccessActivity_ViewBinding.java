/*
 * Binds the views of PaySuccessActivity's layout to its fields and routes clicks on three views to
 * its onViewClicked(View), using ButterKnife's Utils lookups. The constructor finds each required
 * view under the source root, casts and stores it on the target, and keeps the clickable views in
 * its own fields. unbind later uses those fields to detach the listeners and clear every
 * reference, and it works only once.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners; only the first one is also stored
     * on the target.
     */
    private View view2131231276;
    private View view2131231642;
    private View view2131231585;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        view2131231276 = view;
        // The debouncing listener passes the tapped view on to onViewClicked, so one handler can
        // switch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // tv_order and tv_homepage are bound for clicks only and have no field on the target.
        view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
        view2131231642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_homepage, "method 'onViewClicked'");
        view2131231585 = view;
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
        PaySuccessActivity target = this.target;
        // A second unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;
        target.tvOrderNumber = null;
        target.tvPayType = null;
        target.tvPrice = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
        view2131231642.setOnClickListener(null);
        view2131231642 = null;
        view2131231585.setOnClickListener(null);
        view2131231585 = null;
    }
}
