/*
 * Each pay button is looked up twice: once typed for the activity's field and once as a plain View
 * holding the listener. The clicked view is passed on, so onViewClicked can pick Alipay or WeChat
 * by its id. unbind nulls the five fields and removes both listeners, and a second call throws.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds VipBoughtActivity's views and both pay buttons to onViewClicked.
 */
public class VipBoughtActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means bindings are gone.
     */
    private VipBoughtActivity target;
    /**
     * These plain views exist only so unbind can remove the click listeners.
     */
    private View viewTvAliPay;
    private View viewTvWxPay;

    @UiThread
    public VipBoughtActivity_ViewBinding(VipBoughtActivity target) {
        // With no source given, lookups run in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipBoughtActivity_ViewBinding(final VipBoughtActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // has a different class.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rvPrices = Utils.findRequiredViewAsType(source, R.id.rv_prices, "field 'rvPrices'", RecyclerView.class);
        target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
        target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
        // This finds the same view already stored as tvAliPay. The separate reference keeps unbind
        // working even if the activity changes its field.
        viewTvAliPay = Utils.findRequiredView(source, R.id.tv_ali_pay, "method 'onViewClicked'");
        // The debouncing listener lets a fast double tap reach onViewClicked once, so it cannot
        // start two orders at once.
        viewTvAliPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on; the activity uses its id to choose the channel.
                target.onViewClicked(p0);
            }
        });
        viewTvWxPay = Utils.findRequiredView(source, R.id.tv_wx_pay, "method 'onViewClicked'");
        viewTvWxPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipBoughtActivity target = this.target;
        // A repeated unbind throws instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity holds no views.
        target.imgHead = null;
        target.tvName = null;
        target.rvPrices = null;
        target.tvAliPay = null;
        target.tvWxPay = null;
        // Removing the listeners drops the target each of them captured.
        viewTvAliPay.setOnClickListener(null);
        viewTvAliPay = null;
        viewTvWxPay.setOnClickListener(null);
        viewTvWxPay = null;
    }
}
