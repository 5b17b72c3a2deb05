/*
 * Connects OrderShipmentsActivity's view fields and click handlers to its layout, and later
 * disconnects them. The constructor finds each required view under a root view, stores it in the
 * activity, and attaches debounced listeners to the three clickable views. Those three views are
 * also kept here, so unbind can remove their listeners after nulling the activity's fields.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OrderShipmentsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, so a second unbind throws.
     */
    private OrderShipmentsActivity target;

    private View logisticsNeedView;
    private View logisticsCompanyView;
    private View shipmentsView;

    /**
     * Searches the activity's whole window by using its decor view as the root.
     */
    @UiThread
    public OrderShipmentsActivity_ViewBinding(OrderShipmentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has the wrong type. target is final
     * because the listeners capture it.
     */
    @UiThread
    public OrderShipmentsActivity_ViewBinding(final OrderShipmentsActivity target, View source) {
        this.target = target;

        target.tvNeedLogistics = Utils.findRequiredViewAsType(source, R.id.tv_need_logistics, "field 'tvNeedLogistics'", TextView.class);
        // The row is looked up once, then cast into the field and given the listener, so all three
        // refer to the same view.
        View view = Utils.findRequiredView(source, R.id.ll_logistics_need, "field 'llLogisticsNeed' and method 'onViewClicked'");
        target.llLogisticsNeed = Utils.castView(view, R.id.ll_logistics_need, "field 'llLogisticsNeed'", LinearLayout.class);
        logisticsNeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'tvLogisticsCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_logistics_company, "field 'llLogisticsCompany' and method 'onViewClicked'");
        target.llLogisticsCompany = Utils.castView(view, R.id.ll_logistics_company, "field 'llLogisticsCompany'", LinearLayout.class);
        logisticsCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.et_logistics_number, "field 'etLogisticsNumber'", EditText.class);
        target.llLogistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'llLogistics'", LinearLayout.class);
        // The ship button is bound to both onViewClicked overloads, so a single click runs two
        // handlers.
        view = Utils.findRequiredView(source, R.id.tv_shipments, "field 'tvShipments', method 'onViewClicked', and method 'onViewClicked'");
        target.tvShipments = Utils.castView(view, R.id.tv_shipments, "field 'tvShipments'", TextView.class);
        shipmentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The no-argument handler runs first, then the handler that receives the view and
                // dispatches on its id.
                target.onViewClicked();
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderShipmentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNeedLogistics = null;
        target.llLogisticsNeed = null;
        target.tvLogisticsCompany = null;
        target.llLogisticsCompany = null;
        target.etLogisticsNumber = null;
        target.llLogistics = null;
        target.tvShipments = null;

        // The listeners capture the activity, so they are removed from the kept views to drop that
        // reference.
        logisticsNeedView.setOnClickListener(null);
        logisticsNeedView = null;
        logisticsCompanyView.setOnClickListener(null);
        logisticsCompanyView = null;
        shipmentsView.setOnClickListener(null);
        shipmentsView = null;
    }
}
