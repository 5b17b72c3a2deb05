/*
 * Connects PayDepositActivity's four TextView fields to views found under a root view, and routes
 * clicks on both pay buttons to its onViewClicked. unbind later clears all of these links.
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

public class PayDepositActivity_ViewBinding implements Unbinder {
    private PayDepositActivity target;

    private View tvAliPayView;
    private View tvWxPayView;

    @UiThread
    public PayDepositActivity_ViewBinding(PayDepositActivity target) {
        // With no root given, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener. The view is kept so that unbind
        // can detach that listener.
        view = Utils.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onViewClicked'");
        target.tvAliPay = Utils.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
        tvAliPayView = view;
        // Forwards the clicked view to onViewClicked, which switches on its id to choose the
        // payment type.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx_pay, "field 'tvWxPay' and method 'onViewClicked'");
        target.tvWxPay = Utils.castView(view, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
        tvWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDepositActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPrice = null;
        target.tvAliPay = null;
        target.tvWxPay = null;

        // The listeners are removed so that the views no longer reference the activity.
        tvAliPayView.setOnClickListener(null);
        tvAliPayView = null;
        tvWxPayView.setOnClickListener(null);
        tvWxPayView = null;
    }
}
