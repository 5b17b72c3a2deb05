/*
 * Binds each view field of CrowdfundingAdapter.ViewHolder to its view in the item layout, and
 * clears them again. The constructor looks up each id in the given source view through Butter
 * Knife's Utils and writes the result straight into the holder's package-visible fields. unbind
 * later nulls those same fields. The constructor runs first, and unbind may run only once per
 * binding: a second call finds the stored target already null and throws.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.CustomProgressView;

public class CrowdfundingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind resets it to null, which is how a
   * repeated unbind is detected.
   */
  private CrowdfundingAdapter.ViewHolder target;

  @UiThread
  public CrowdfundingAdapter$ViewHolder_ViewBinding(CrowdfundingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted field name goes into that message. A layout that drops any of these ids
    // therefore fails here, when the holder is created, not later when a row is bound.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvVipExclusive = Utils.findRequiredViewAsType(source, R.id.tv_vip_exclusive, "field 'tvVipExclusive'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    target.tvEnquiry = Utils.findRequiredViewAsType(source, R.id.tv_enquiry, "field 'tvEnquiry'", TextView.class);
    // llTag is looked up without a type check because the holder declares it as a plain View.
    target.llTag = Utils.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.flPercent = Utils.findRequiredViewAsType(source, R.id.fl_percent, "field 'flPercent'", FrameLayout.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvJoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_join_number, "field 'tvJoinNumber'", TextView.class);
    target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the holder after this.target is reset.
    CrowdfundingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference the constructor set, in the same order, so the holder no longer
    // keeps the item's views reachable.
    target.imgCover = null;
    target.tvVipExclusive = null;
    target.tvVipPrice = null;
    target.tvNormalPrice = null;
    target.tvFinished = null;
    target.tvEnquiry = null;
    target.llTag = null;
    target.imgVideo = null;
    target.tvName = null;
    target.tvDes = null;
    target.cpvProgress = null;
    target.tvPercent = null;
    target.flPercent = null;
    target.tvSuccessNumber = null;
    target.tvRemainTime = null;
    target.tvJoinNumber = null;
    target.tvTotalSum = null;
  }
}
