package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views and click handlers of ServiceApplyActivity; unbind() may run only once.
 */
public class ServiceApplyActivity_ViewBinding implements Unbinder {
    private ServiceApplyActivity target;
    private View llTypeView;
    private View llReasonView;
    private View tvSubmitView;
    private View preVRightView;

    @UiThread
    public ServiceApplyActivity_ViewBinding(ServiceApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceApplyActivity_ViewBinding(final ServiceApplyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
        target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_reason, "field 'llReason' and method 'onViewClicked'");
        target.llReason = Utils.castView(view, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        llReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.llReasonRoot = Utils.findRequiredViewAsType(source, R.id.ll_reason_root, "field 'llReasonRoot'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        preVRightView = view;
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
        ServiceApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llType = null;
        target.tvType = null;
        target.llReason = null;
        target.tvReason = null;
        target.llReasonRoot = null;
        target.etContent = null;
        target.rvImages = null;
        target.tvLength = null;
        target.etName = null;
        target.etPhone = null;
        target.tvSubmit = null;
        target.preVRight = null;

        llTypeView.setOnClickListener(null);
        llTypeView = null;
        llReasonView.setOnClickListener(null);
        llReasonView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        preVRightView.setOnClickListener(null);
        preVRightView = null;
    }
}
