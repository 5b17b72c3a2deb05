/*
 * Connects a WechatDialog's info text, WeChat text and close image to its fields and click
 * handler, and undoes that on unbind. The one-argument constructor searches the dialog window's
 * decor view, and the two-argument one searches any given view. Clicks on tv_wechat and img_close
 * both go to target.onViewClicked through debouncing listeners. unbind clears the fields and
 * detaches both listeners, and it may run only once.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class WechatDialog_ViewBinding implements Unbinder {
    private WechatDialog target;

    /**
     * Held only so unbind can remove the click listener from the same view it was attached to.
     */
    private View tvWechatView;
    private View imgCloseView;

    @UiThread
    public WechatDialog_ViewBinding(WechatDialog target) {
        // Views are looked up under the window's decor view, so the dialog's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatDialog_ViewBinding(final WechatDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if no view with this id exists under source, so a layout
        // without tv_info fails here.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
        target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // img_close gets no field, only a click binding to the same handler as tv_wechat, so
        // onViewClicked has to tell the two apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatDialog target = this.target;
        // target is nulled just below, so a second unbind throws here instead of clearing the
        // bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.tvWechat = null;

        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
