/*
 * Looks up each view this screen needs in a root view by resource id, casts it to the declared
 * type and stores it in a field of an OrderLogisticsActivity, so the activity can use those fields
 * directly. The constructor does every lookup at once, and unbind later sets every one of those
 * fields back to null. Build the binding after the activity's layout is in place, and call unbind
 * at most once, since a second call throws.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OrderLogisticsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this null to tell that the bindings were already cleared.
     */
    private OrderLogisticsActivity target;

    @UiThread
    public OrderLogisticsActivity_ViewBinding(OrderLogisticsActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderLogisticsActivity_ViewBinding(OrderLogisticsActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the root view or the view found is not
        // of the requested class; there is no optional field here.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
        target.tvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'tvLogisticsNumber'", TextView.class);
        target.llLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.ll_logistics_number, "field 'llLogisticsNumber'", LinearLayout.class);
        target.tvLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.tv_logistics_phone, "field 'tvLogisticsPhone'", TextView.class);
        target.llLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.ll_logistics_phone, "field 'llLogisticsPhone'", LinearLayout.class);
        target.tvState0 = Utils.findRequiredViewAsType(source, R.id.tv_state_0, "field 'tvState0'", TextView.class);
        target.flState0 = Utils.findRequiredViewAsType(source, R.id.fl_state_0, "field 'flState0'", FrameLayout.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state_1, "field 'tvState1'", TextView.class);
        target.flState1 = Utils.findRequiredViewAsType(source, R.id.fl_state_1, "field 'flState1'", FrameLayout.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state_2, "field 'tvState2'", TextView.class);
        target.flState2 = Utils.findRequiredViewAsType(source, R.id.fl_state_2, "field 'flState2'", FrameLayout.class);
        target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state_3, "field 'tvState3'", TextView.class);
        target.flState3 = Utils.findRequiredViewAsType(source, R.id.fl_state_3, "field 'flState3'", FrameLayout.class);
        // These four are stored as plain View with no cast, so any view class in the layout fits
        // them.
        target.vState0 = Utils.findRequiredView(source, R.id.v_state_0, "field 'vState0'");
        target.vState1 = Utils.findRequiredView(source, R.id.v_state_1, "field 'vState1'");
        target.vState2 = Utils.findRequiredView(source, R.id.v_state_2, "field 'vState2'");
        target.vState3 = Utils.findRequiredView(source, R.id.v_state_3, "field 'vState3'");
        target.tvState0City = Utils.findRequiredViewAsType(source, R.id.tv_state_0_city, "field 'tvState0City'", TextView.class);
        target.tvState2City = Utils.findRequiredViewAsType(source, R.id.tv_state_2_city, "field 'tvState2City'", TextView.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.tvCommodityNumber = Utils.findRequiredViewAsType(source, R.id.tv_commodity_number, "field 'tvCommodityNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLogisticsActivity target = this.target;
        // A second unbind fails here instead of silently clearing fields that may belong to a
        // newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity even if clearing stops partway.
        this.target = null;

        // The fields are nulled so the activity no longer holds views from its old layout.
        target.imgCover = null;
        target.tvLogisticsName = null;
        target.tvLogisticsNumber = null;
        target.llLogisticsNumber = null;
        target.tvLogisticsPhone = null;
        target.llLogisticsPhone = null;
        target.tvState0 = null;
        target.flState0 = null;
        target.tvState1 = null;
        target.flState1 = null;
        target.tvState2 = null;
        target.flState2 = null;
        target.tvState3 = null;
        target.flState3 = null;
        target.vState0 = null;
        target.vState1 = null;
        target.vState2 = null;
        target.vState3 = null;
        target.tvState0City = null;
        target.tvState2City = null;
        target.rvRecord = null;
        target.tvCommodityNumber = null;
    }
}
