/*
 * Binds the order edit screen's views into OrderEditActivity's fields and attaches click handlers,
 * then reverses both in unbind. The constructor looks up each required view under the source root,
 * casts it to the field's type, and gives each clickable view a debouncing listener. Every
 * listener forwards the tapped view to the activity's single onViewClicked(View), so the activity
 * must tell taps apart by view id. Clickable views are also kept in private fields so unbind can
 * detach their listeners later. unbind clears target first, so it can run only once per binding.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OrderEditActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings were already cleared, and unbind checks
     * for that.
     */
    private OrderEditActivity target;

    /**
     * The seven views that carry click listeners are kept here so unbind can remove them.
     * fl_address, ll_coupon and ll_invoice get no activity field, so these references are the only
     * handle on them.
     */
    private View llPointsView;
    private View tvWxPayView;
    private View tvAliPayView;
    private View tvEnsureView;
    private View flAddressView;
    private View llCouponView;
    private View llInvoiceView;

    @UiThread
    public OrderEditActivity_ViewBinding(OrderEditActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderEditActivity_ViewBinding(final OrderEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", RecyclerView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        View view;
        // A view that is both a field and a click target is fetched once as a plain View and then
        // cast, so the field and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.ll_points, "field 'llPoints' and method 'onViewClicked'");
        target.llPoints = Utils.castView(view, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
        llPointsView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps before passing a click to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven click targets share this handler; the activity receives the tapped
                // view and must branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvFreightFree = Utils.findRequiredViewAsType(source, R.id.tv_freight_free, "field 'tvFreightFree'", TextView.class);
        target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        target.tvPointsPrice = Utils.findRequiredViewAsType(source, R.id.tv_points_price, "field 'tvPointsPrice'", TextView.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_wx_pay, "field 'tvWxPay' and method 'onViewClicked'");
        target.tvWxPay = Utils.castView(view, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
        tvWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onViewClicked'");
        target.tvAliPay = Utils.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
        tvAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        tvEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.fl_address, "method 'onViewClicked'");
        flAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
        llCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invoice, "method 'onViewClicked'");
        llInvoiceView = view;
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
        // Copied to a local because the field is set to null on the next line, before the views
        // are cleared.
        OrderEditActivity target = this.target;
        // A second unbind throws here instead of failing on the already-nulled listener references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view hierarchy.
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressAddress = null;
        target.llAddress = null;
        target.rvCommodity = null;
        target.tvCoupon = null;
        target.tvPoints = null;
        target.llPoints = null;
        target.tvTotalPrice = null;
        target.tvFreightFree = null;
        target.tvFreightPrice = null;
        target.tvCouponPrice = null;
        target.tvPointsPrice = null;
        target.tvInvoice = null;
        target.tvWxPay = null;
        target.tvAliPay = null;
        target.tvPrice = null;
        target.tvEnsure = null;

        // The listeners capture the activity through the final target, so removing them breaks
        // that link before each reference is dropped.
        llPointsView.setOnClickListener(null);
        llPointsView = null;
        tvWxPayView.setOnClickListener(null);
        tvWxPayView = null;
        tvAliPayView.setOnClickListener(null);
        tvAliPayView = null;
        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
        flAddressView.setOnClickListener(null);
        flAddressView = null;
        llCouponView.setOnClickListener(null);
        llCouponView = null;
        llInvoiceView.setOnClickListener(null);
        llInvoiceView = null;
    }
}
