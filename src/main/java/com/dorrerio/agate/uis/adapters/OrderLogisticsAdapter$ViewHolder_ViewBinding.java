/*
 * Fills and clears the seven view fields of an OrderLogisticsAdapter.ViewHolder. The constructor
 * looks up each view by id under the source view and stores it in the holder. unbind nulls the
 * fields and drops the holder reference.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OrderLogisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderLogisticsAdapter.ViewHolder target;

    @UiThread
    public OrderLogisticsAdapter$ViewHolder_ViewBinding(OrderLogisticsAdapter.ViewHolder target,
                                                        View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class fails at construction,
        // and the quoted field name goes into the error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The line and dot views are taken as plain View with no class check.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
        target.vLineBottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'vLineBottom'");
        target.vDot = Utils.findRequiredView(source, R.id.v_dot, "field 'vDot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLogisticsAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields through the holder throws NullPointerException.
        target.tvName = null;
        target.tvTime = null;
        target.vLine = null;
        target.llContent = null;
        target.vLineTop = null;
        target.vLineBottom = null;
        target.vDot = null;
    }
}
