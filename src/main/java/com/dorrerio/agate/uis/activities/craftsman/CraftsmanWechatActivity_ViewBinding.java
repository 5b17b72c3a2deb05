/*
 * Binds tvWechat, imgWechatQr and llWechatQr of CraftsmanWechatActivity and sends taps on tvWechat
 * to its no-argument onViewClicked. unbind nulls those fields and detaches the listener, and it
 * may run only once.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanWechatActivity_ViewBinding implements Unbinder {
    private CraftsmanWechatActivity target;

    /**
     * Keeps the tapped view so unbind can remove its listener without a second lookup.
     */
    private View view6a5;

    @UiThread
    public CraftsmanWechatActivity_ViewBinding(CraftsmanWechatActivity target) {
        // Searches the decor view, so the content view must already be set or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanWechatActivity_ViewBinding(final CraftsmanWechatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
        target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        view6a5 = view;
        // The debouncing listener drops a repeat tap that comes before clicks are re-enabled. The
        // tapped view is not passed on because the handler takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.imgWechatQr = Utils.findRequiredViewAsType(source, R.id.img_wechat_qr, "field 'imgWechatQr'", ImageView.class);
        target.llWechatQr = Utils.findRequiredViewAsType(source, R.id.ll_wechat_qr, "field 'llWechatQr'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanWechatActivity target = this.target;
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWechat = null;
        target.imgWechatQr = null;
        target.llWechatQr = null;

        // The listener captures target, so it is removed to keep the view from holding the
        // activity.
        view6a5.setOnClickListener(null);
        view6a5 = null;
    }
}
