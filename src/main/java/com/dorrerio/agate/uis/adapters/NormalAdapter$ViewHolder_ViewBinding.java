/*
 * Fills the view fields of a NormalAdapter.ViewHolder from its card layout and later clears them.
 * The constructor looks up each of the sixteen views by resource id under the source view and
 * stores it in the holder. unbind nulls those same fields and drops the holder reference, so a
 * binding can be undone only once.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class NormalAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, and that null is how a second unbind
     * is detected.
     */
    private NormalAdapter.ViewHolder target;

    @UiThread
    public NormalAdapter$ViewHolder_ViewBinding(NormalAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup here is required: with the ButterKnife helper, a missing id or a view of
        // another class fails at construction, and the quoted field name goes into the error
        // message.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.tvVipExclusive = Utils.findRequiredViewAsType(source, R.id.tv_vip_exclusive, "field 'tvVipExclusive'", TextView.class);
        target.imgVipPrice = Utils.findRequiredViewAsType(source, R.id.img_vip_price, "field 'imgVipPrice'", ImageView.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
        target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
        // llVipPrice is fetched as a plain View with no class check, to match its View-typed field
        // in the holder.
        target.llVipPrice = Utils.findRequiredView(source, R.id.ll_vip_price, "field 'llVipPrice'");
        target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
        target.tvEnquiry = Utils.findRequiredViewAsType(source, R.id.tv_enquiry, "field 'tvEnquiry'", TextView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.pflCover = Utils.findRequiredViewAsType(source, R.id.pfl_cover, "field 'pflCover'", ProportionFrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgAuthorHead = Utils.findRequiredViewAsType(source, R.id.img_author_head, "field 'imgAuthorHead'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
        target.tvThumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumb_up, "field 'tvThumbUp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAdapter.ViewHolder target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so after this call the binding
        // holds no holder.
        this.target = null;

        // Nulling each field releases the views while the holder object may live on. Any later use
        // of these fields throws NullPointerException.
        target.imgCover = null;
        target.tvVipExclusive = null;
        target.imgVipPrice = null;
        target.tvVipPrice = null;
        target.tvNormalPrice = null;
        target.llVipPrice = null;
        target.tvFinished = null;
        target.tvEnquiry = null;
        target.llTag = null;
        target.imgVideo = null;
        target.pflCover = null;
        target.tvName = null;
        target.imgAuthorHead = null;
        target.tvAuthorName = null;
        target.llAuthor = null;
        target.tvThumbUp = null;
    }
}
