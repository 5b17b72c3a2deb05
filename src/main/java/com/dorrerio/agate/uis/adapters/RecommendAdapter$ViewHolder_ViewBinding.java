/*
 * Binds a RecommendAdapter.ViewHolder to its card layout. The constructor finds eleven views by id
 * in the source view and assigns them to the holder's fields. unbind clears every one of them
 * again. Binding is done once per holder, and unbind is allowed only once after it.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that is how a repeated unbind is caught.
   */
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws when no view with this id exists under source or when the view has
    // another class. The quoted text names the field in that message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvVipExclusive = Utils.findRequiredViewAsType(source, R.id.tv_vip_exclusive, "field 'tvVipExclusive'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    // Untyped lookup, since llVipPrice is declared as a plain View; it still throws if the id is
    // missing.
    target.llVipPrice = Utils.findRequiredView(source, R.id.ll_vip_price, "field 'llVipPrice'");
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    target.tvEnquiry = Utils.findRequiredViewAsType(source, R.id.tv_enquiry, "field 'tvEnquiry'", TextView.class);
    target.llTag = Utils.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvVipExclusive = null;
    target.tvVipPrice = null;
    target.tvNormalPrice = null;
    target.llVipPrice = null;
    target.tvFinished = null;
    target.tvEnquiry = null;
    target.llTag = null;
    target.imgVideo = null;
    target.tvName = null;
    target.tvDes = null;
  }
}
