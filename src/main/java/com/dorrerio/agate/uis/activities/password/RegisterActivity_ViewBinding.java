/*
 * Looks up RegisterActivity's mobile, image-code, code and password inputs, its layout containers
 * and its buttons from the given root, and stores each in the activity's fields. All six clickable
 * views call the same onViewClicked(View), so the activity tells them apart by id. This includes
 * tv_agreement, which has no field of its own. Every clickable view is also kept in this class so
 * unbind() can detach its listener after clearing the activity's fields.
 */
package com.dorrerio.agate.uis.activities.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views and click handlers of RegisterActivity; unbind() may run only once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;
    /**
     * One reference per clickable view; unbind() uses these to remove the listeners, since
     * tv_agreement cannot be reached through the activity.
     */
    private View imgImageCodeView;
    private View tvRegisterView;
    private View tvAgreeView;
    private View tvCodeView;
    private View tvWxLoginView;
    private View tvAgreementView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binds against the window's decor view, which covers the whole content view once it is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
        // The description string names both the field and the handler; it appears in the exception
        // findRequiredView throws when img_image_code is absent.
        view = Utils.findRequiredView(source, R.id.img_image_code, "field 'imgImageCode' and method 'onViewClicked'");
        target.imgImageCode = Utils.castView(view, R.id.img_image_code, "field 'imgImageCode'", ImageView.class);
        imgImageCodeView = view;
        // The debouncing listener drops a second tap that arrives before the first is processed,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields bound without a listener are only read or changed by the activity; unbind() still
        // nulls them.
        target.llImageCode = Utils.findRequiredViewAsType(source, R.id.ll_image_code, "field 'llImageCode'", LinearLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        tvAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // flTitle is bound in the middle of the button lookups; the order carries no meaning,
        // since each lookup is independent.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx_login, "field 'tvWxLogin' and method 'onViewClicked'");
        target.tvWxLogin = Utils.castView(view, R.id.tv_wx_login, "field 'tvWxLogin'", TextView.class);
        tvWxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_agreement is bound for its click only: the view is found but not cast or stored in
        // the activity.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        tvAgreementView = view;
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
        RegisterActivity target = this.target;
        // Checking and then nulling target makes a second unbind() throw instead of touching views
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.etImageCode = null;
        target.imgImageCode = null;
        target.llImageCode = null;
        target.etCode = null;
        target.etPassword = null;
        target.tvRegister = null;
        target.tvAgree = null;
        target.flTitle = null;
        target.tvCode = null;
        target.tvWxLogin = null;

        // Each listener is removed before its reference is dropped. The listeners capture target,
        // so leaving them would keep the finished activity reachable from the views.
        imgImageCodeView.setOnClickListener(null);
        imgImageCodeView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvAgreeView.setOnClickListener(null);
        tvAgreeView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvWxLoginView.setOnClickListener(null);
        tvWxLoginView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
    }
}
