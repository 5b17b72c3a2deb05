/*
 * Connects OrderOperateActivity's view fields and click handlers to its layout, and later
 * disconnects them. The constructor looks up each required view id under a root view, stores the
 * typed view in the matching activity field, and attaches debounced click listeners that forward
 * to the activity's handler methods. The six clicked views are also kept in this object's own
 * fields, because unbind needs them to remove the listeners after it has nulled the activity's
 * fields. The object holds the activity from construction until unbind, and unbind can succeed
 * only once.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class OrderOperateActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, and
     * unbind uses null here to detect a second call.
     */
    private OrderOperateActivity target;

    /**
     * Each clicked view is kept here as well as in the activity, so unbind can still reach it to
     * detach its listener.
     */
    private View copyNumerView;
    private View logisticsState1View;
    private View operateRedView;
    private View operateGrayView;
    private View logisticsState2View;
    private View logisticsState3View;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's whole window
     * can be found by id.
     */
    @UiThread
    public OrderOperateActivity_ViewBinding(OrderOperateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception if the id is absent or the view has the wrong type. The
     * quoted string names the field or method that needed the view and goes into that error
     * message. target is final because the anonymous listeners below capture it.
     */
    @UiThread
    public OrderOperateActivity_ViewBinding(final OrderOperateActivity target, View source) {
        this.target = target;

        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", RecyclerView.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
        target.tvOrderCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'", TextView.class);
        target.tvOrderPoints = Utils.findRequiredViewAsType(source, R.id.tv_order_points, "field 'tvOrderPoints'", TextView.class);
        target.llOrderPoints = Utils.findRequiredViewAsType(source, R.id.ll_order_points, "field 'llOrderPoints'", LinearLayout.class);
        target.tvOrderOffers = Utils.findRequiredViewAsType(source, R.id.tv_order_offers, "field 'tvOrderOffers'", TextView.class);
        target.llOrderOffers = Utils.findRequiredViewAsType(source, R.id.ll_order_offers, "field 'llOrderOffers'", LinearLayout.class);
        target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
        target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
        target.llInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
        target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
        target.llInvoiceContent = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'llInvoiceContent'", LinearLayout.class);
        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tvCommitTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast, so the same View object gets the field, the kept reference and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_copy_numer, "field 'tvCopyNumer' and method 'onCopyClicked'");
        target.tvCopyNumer = Utils.castView(view, R.id.tv_copy_numer, "field 'tvCopyNumer'", TextView.class);
        copyNumerView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
        // onCopyClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onCopyClicked takes no arguments, so the clicked view is not passed on.
                target.onCopyClicked();
            }
        });
        target.flOthers = Utils.findRequiredViewAsType(source, R.id.fl_others, "field 'flOthers'", FrameLayout.class);
        target.tvState0Time = Utils.findRequiredViewAsType(source, R.id.tv_state_0_time, "field 'tvState0Time'", TextView.class);
        target.pflState0 = Utils.findRequiredViewAsType(source, R.id.pfl_state_0, "field 'pflState0'", ProportionFrameLayout.class);
        target.tvState1Name = Utils.findRequiredViewAsType(source, R.id.tv_state_1_name, "field 'tvState1Name'", TextView.class);
        target.tvState1Info = Utils.findRequiredViewAsType(source, R.id.tv_state_1_info, "field 'tvState1Info'", TextView.class);
        target.tvState1Details = Utils.findRequiredViewAsType(source, R.id.tv_state_1_details, "field 'tvState1Details'", TextView.class);
        target.tvState1Time = Utils.findRequiredViewAsType(source, R.id.tv_state_1_time, "field 'tvState1Time'", TextView.class);
        // The state 1 logistics row is both a field and a click target. The state 2 and state 3
        // rows further down are click targets only.
        view = Utils.findRequiredView(source, R.id.ll_state_1_logistics, "field 'llState1Logistics' and method 'onLogisticsClicked'");
        target.llState1Logistics = Utils.castView(view, R.id.ll_state_1_logistics, "field 'llState1Logistics'", LinearLayout.class);
        logisticsState1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three logistics rows call onLogisticsClicked with the clicked view, so the
                // activity must tell them apart by v, for example by its id.
                target.onLogisticsClicked(v);
            }
        });
        target.llState1 = Utils.findRequiredViewAsType(source, R.id.ll_state_1, "field 'llState1'", LinearLayout.class);
        target.llState2 = Utils.findRequiredViewAsType(source, R.id.ll_state_2, "field 'llState2'", LinearLayout.class);
        target.llState3 = Utils.findRequiredViewAsType(source, R.id.ll_state_3, "field 'llState3'", LinearLayout.class);
        target.tvState4Time = Utils.findRequiredViewAsType(source, R.id.tv_state_4_time, "field 'tvState4Time'", TextView.class);
        target.pflState4 = Utils.findRequiredViewAsType(source, R.id.pfl_state_4, "field 'pflState4'", ProportionFrameLayout.class);
        target.llInvoiceHas = Utils.findRequiredViewAsType(source, R.id.ll_invoice_has, "field 'llInvoiceHas'", LinearLayout.class);
        target.llInvoiceNone = Utils.findRequiredViewAsType(source, R.id.ll_invoice_none, "field 'llInvoiceNone'", LinearLayout.class);
        // The red and gray operate buttons share onOperateClicked and differ only in the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.tv_operate_red, "field 'tvOperateRed' and method 'onOperateClicked'");
        target.tvOperateRed = Utils.castView(view, R.id.tv_operate_red, "field 'tvOperateRed'", TextView.class);
        operateRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operate_gray, "field 'tvOperateGray' and method 'onOperateClicked'");
        target.tvOperateGray = Utils.castView(view, R.id.tv_operate_gray, "field 'tvOperateGray'", TextView.class);
        operateGrayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        // No activity field receives this view. It is looked up only to attach the listener and is
        // kept in logisticsState2View for unbind.
        view = Utils.findRequiredView(source, R.id.ll_state_2_logistics, "method 'onLogisticsClicked'");
        logisticsState2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogisticsClicked(v);
            }
        });
        // Like the state 2 row, this view is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.ll_state_3_logistics, "method 'onLogisticsClicked'");
        logisticsState3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogisticsClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so this binding no longer holds the activity
        // and a repeat call fails at the check above.
        this.target = null;

        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressAddress = null;
        target.llAddress = null;
        target.rvCommodity = null;
        target.tvOrderTotal = null;
        target.tvOrderFreight = null;
        target.tvOrderCoupon = null;
        target.tvOrderPoints = null;
        target.llOrderPoints = null;
        target.tvOrderOffers = null;
        target.llOrderOffers = null;
        target.tvInvoiceType = null;
        target.tvInvoiceTitle = null;
        target.llInvoiceTitle = null;
        target.tvInvoiceContent = null;
        target.llInvoiceContent = null;
        target.llInvoice = null;
        target.tvOrderNumber = null;
        target.tvCommitTime = null;
        target.tvPayType = null;
        target.tvRealPay = null;
        target.tvPayTime = null;
        target.tvCopyNumer = null;
        target.flOthers = null;
        target.tvState0Time = null;
        target.pflState0 = null;
        target.tvState1Name = null;
        target.tvState1Info = null;
        target.tvState1Details = null;
        target.tvState1Time = null;
        target.llState1Logistics = null;
        target.llState1 = null;
        target.llState2 = null;
        target.llState3 = null;
        target.tvState4Time = null;
        target.pflState4 = null;
        target.llInvoiceHas = null;
        target.llInvoiceNone = null;
        target.tvOperateRed = null;
        target.tvOperateGray = null;

        // The listeners capture the activity, so removing them from the kept views breaks that
        // reference. The views stay reachable here even though the activity's fields were just
        // nulled.
        copyNumerView.setOnClickListener(null);
        copyNumerView = null;
        logisticsState1View.setOnClickListener(null);
        logisticsState1View = null;
        operateRedView.setOnClickListener(null);
        operateRedView = null;
        operateGrayView.setOnClickListener(null);
        operateGrayView = null;
        logisticsState2View.setOnClickListener(null);
        logisticsState2View = null;
        logisticsState3View.setOnClickListener(null);
        logisticsState3View = null;
    }
}
