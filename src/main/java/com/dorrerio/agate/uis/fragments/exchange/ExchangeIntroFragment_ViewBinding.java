/*
 * Connects the view fields of an ExchangeIntroFragment to views inside a given root view, and
 * clears them again. The constructor looks up each id under the root, checks its type and assigns
 * it to the matching field. unbind sets every field and the stored target to null, so the bindings
 * can only be cleared once.
 */
package com.dorrerio.agate.uis.fragments.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class ExchangeIntroFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; set to null by unbind, which also marks the bindings
     * as cleared.
     */
    private ExchangeIntroFragment target;

    @UiThread
    public ExchangeIntroFragment_ViewBinding(ExchangeIntroFragment target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a layout that lacks one of these ids, or holds a
        // view of another class under it, fails here rather than leaving a null field.
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.tvTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
        target.tvTypeImage = Utils.findRequiredViewAsType(source, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
        target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
        target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
        target.imgVipPrice = Utils.findRequiredViewAsType(source, R.id.img_vip_price, "field 'imgVipPrice'", ImageView.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the field itself is nulled
        // below.
        ExchangeIntroFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, all of the fragment's view fields are null, so any code that touches them
        // must run while the bindings are in place.
        target.vpBanner = null;
        target.tvIndicator = null;
        target.tvTypeVideo = null;
        target.tvTypeImage = null;
        target.llImageType = null;
        target.pflBanner = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvPoints = null;
        target.tvPrice = null;
        target.wvIntro = null;
        target.imgVipPrice = null;
        target.tvVipPrice = null;
        target.llPrice = null;
        target.tvNormalPrice = null;
    }
}
