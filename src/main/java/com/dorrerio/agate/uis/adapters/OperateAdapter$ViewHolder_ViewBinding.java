/*
 * Fills and clears the four view fields of an OperateAdapter.ViewHolder. The constructor looks up
 * each view by id under the source view and fails if one is missing or of the wrong class. unbind
 * nulls the fields and drops the holder, and a second unbind throws IllegalStateException.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OperateAdapter.ViewHolder target;

    @UiThread
    public OperateAdapter$ViewHolder_ViewBinding(OperateAdapter.ViewHolder target, View source) {
        this.target = target;

        // llContent and vLine are kept as plain View, so no class is checked for them.
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OperateAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.tvName = null;
        target.tvSubName = null;
        target.vLine = null;
    }
}
