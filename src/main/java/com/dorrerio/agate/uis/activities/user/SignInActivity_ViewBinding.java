/*
 * Binds SignInActivity's views into its fields and sends the clicks of three views to the
 * activity's single onViewClicked, which tells them apart by the view passed in. The binding keeps
 * its own references to the three clickable views, so unbind() can remove their listeners. fl_sign
 * has no field in the activity, so this binding holds its only reference. Binding must happen
 * after the content view is set. unbind() nulls the fields, detaches the listeners and releases
 * the activity, and a second call throws.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views and click handlers of SignInActivity; unbind() may run only once.
 */
public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;
    private View tvNormalMoreView;
    private View rlNormalView;
    private View flSignView;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target) {
        // The decor view is the root, so every id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It is found as a plain View first so the listener can be
        // attached whatever its type, and then cast for the field.
        View view;
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        // vShareLine and vLine are only needed as View, so no type is checked.
        target.vShareLine = Utils.findRequiredView(source, R.id.v_share_line, "field 'vShareLine'");
        target.pflHead = Utils.findRequiredViewAsType(source, R.id.pfl_head, "field 'pflHead'", FrameLayout.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvSignState = Utils.findRequiredViewAsType(source, R.id.tv_sign_state, "field 'tvSignState'", TextView.class);
        target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
        target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
        target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
        target.tvNormalDes = Utils.findRequiredViewAsType(source, R.id.tv_normal_des, "field 'tvNormalDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_normal_more, "field 'tvNormalMore' and method 'onViewClicked'");
        target.tvNormalMore = Utils.castView(view, R.id.tv_normal_more, "field 'tvNormalMore'", TextView.class);
        // Kept so unbind() can still reach the view after the activity's field has been nulled.
        tvNormalMoreView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another, before
        // the main thread runs again. A double tap therefore calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_normal, "field 'rlNormal' and method 'onViewClicked'");
        target.rlNormal = Utils.castView(view, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
        rlNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fl_sign is bound for its click only, and flSignView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.fl_sign, "method 'onViewClicked'");
        flSignView = view;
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
        SignInActivity target = this.target;
        // Checked before anything is cleared, so a second unbind() fails without touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVBack = null;
        target.preTvTitle = null;
        target.flTitle = null;
        target.vShareLine = null;
        target.pflHead = null;
        target.vLine = null;
        target.tvSignState = null;
        target.rvSign = null;
        target.nsv = null;
        target.tvSignTip = null;
        target.tvNormal = null;
        target.rvNormal = null;
        target.tvNormalDes = null;
        target.tvNormalMore = null;
        target.rlNormal = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, which
        // the views would otherwise keep.
        tvNormalMoreView.setOnClickListener(null);
        tvNormalMoreView = null;
        rlNormalView.setOnClickListener(null);
        rlNormalView = null;
        flSignView.setOnClickListener(null);
        flSignView = null;
    }
}
