/*
 * Binds the views of AuctionAdapter.SmallViewHolder with ButterKnife, following the same
 * required-lookup and single-unbind rules as the large holder's binding. Each field is filled by
 * id from the small item layout, and a missing id or a view of the wrong class makes the
 * constructor throw with the quoted field name. tv_starting_name, tv_time, tv_top_price and
 * ll_top_price are bound only in this holder, so fragment_homepage_auction_item2 must contain
 * them.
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

public class AuctionAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  private AuctionAdapter.SmallViewHolder target;

  @UiThread
  public AuctionAdapter$SmallViewHolder_ViewBinding(AuctionAdapter.SmallViewHolder target,
      View source) {
    // The target is kept so that unbind can later clear the same holder.
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipExclusive = Utils.findRequiredViewAsType(source, R.id.tv_vip_exclusive, "field 'tvVipExclusive'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    // ll_vip_price and ll_top_price are looked up as plain Views with no type check.
    target.llVipPrice = Utils.findRequiredView(source, R.id.ll_vip_price, "field 'llVipPrice'");
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    target.tvUnderWay = Utils.findRequiredViewAsType(source, R.id.tv_underway, "field 'tvUnderWay'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.tvStartingName = Utils.findRequiredViewAsType(source, R.id.tv_starting_name, "field 'tvStartingName'", TextView.class);
    target.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field 'tvStartingPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
    target.llTopPrice = Utils.findRequiredView(source, R.id.ll_top_price, "field 'llTopPrice'");
    target.tvJoinText = Utils.findRequiredViewAsType(source, R.id.tv_join_text, "field 'tvJoinText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionAdapter.SmallViewHolder target = this.target;
    // Calling unbind again after target was cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reset field becomes null, so onBindViewHolder must not run for this holder after
    // unbind.
    target.imgCover = null;
    target.tvName = null;
    target.tvVipExclusive = null;
    target.tvVipPrice = null;
    target.tvNormalPrice = null;
    target.llVipPrice = null;
    target.tvFinished = null;
    target.tvUnderWay = null;
    target.imgVideo = null;
    target.tvStartingName = null;
    target.tvStartingPrice = null;
    target.tvTime = null;
    target.tvTopPrice = null;
    target.llTopPrice = null;
    target.tvJoinText = null;
  }
}
