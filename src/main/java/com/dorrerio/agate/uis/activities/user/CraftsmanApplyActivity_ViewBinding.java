/*
 * Connects CraftsmanApplyActivity's annotated views to its layout with ButterKnife, and routes
 * taps on the submit text and the type row to onViewClicked. The constructor binds each view by id
 * and class. unbind clears those fields and the two listeners, and it may be called only once.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanApplyActivity_ViewBinding implements Unbinder {
    private CraftsmanApplyActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View preVRightView;
    private View llTypeView;

    @UiThread
    public CraftsmanApplyActivity_ViewBinding(CraftsmanApplyActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanApplyActivity_ViewBinding(final CraftsmanApplyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        preVRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // The same looked-up view becomes the llType field and also receives the click listener,
        // so the row that gets disabled during loading is the one that takes taps.
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
        target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanApplyActivity target = this.target;
        // target is nulled first, so a repeated unbind reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound views are cleared; the activity's adapter, options and picker fields are
        // left untouched.
        target.preVRight = null;
        target.tvType = null;
        target.llType = null;
        target.etContent = null;
        target.tvLength = null;
        target.etMobile = null;
        target.rvImages = null;

        // Removing the listeners drops the views' references to the anonymous listeners that
        // capture the activity.
        preVRightView.setOnClickListener(null);
        preVRightView = null;
        llTypeView.setOnClickListener(null);
        llTypeView = null;
    }
}
