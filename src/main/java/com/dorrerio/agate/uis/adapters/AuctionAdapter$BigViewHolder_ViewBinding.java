/*
 * Binds the views of AuctionAdapter.BigViewHolder with ButterKnife: the constructor fills each
 * @BindView field from the item layout, and unbind resets them to null. Each lookup is required,
 * so the constructor throws if the layout lacks one of the ids or holds it as another view class,
 * and the quoted field name appears in the message. unbind may run only once per binding.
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
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class AuctionAdapter$BigViewHolder_ViewBinding implements Unbinder {
  private AuctionAdapter.BigViewHolder target;

  @UiThread
  public AuctionAdapter$BigViewHolder_ViewBinding(AuctionAdapter.BigViewHolder target,
      View source) {
    this.target = target;

    // pfl_cover, cpv_progress, tv_join_number, tv_bid_number and tv_current_price are bound only
    // here, so they must exist in the large item layout fragment_homepage_auction_item1; the small
    // holder's binding does not look them up.
    target.pflCover = Utils.findRequiredViewAsType(source, R.id.pfl_cover, "field 'pflCover'", ProportionFrameLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipExclusive = Utils.findRequiredViewAsType(source, R.id.tv_vip_exclusive, "field 'tvVipExclusive'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    // ll_vip_price is bound as a plain View, so any view class satisfies it.
    target.llVipPrice = Utils.findRequiredView(source, R.id.ll_vip_price, "field 'llVipPrice'");
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    target.tvUnderWay = Utils.findRequiredViewAsType(source, R.id.tv_underway, "field 'tvUnderWay'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.tvJoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_join_number, "field 'tvJoinNumber'", TextView.class);
    target.tvBidNumber = Utils.findRequiredViewAsType(source, R.id.tv_bid_number, "field 'tvBidNumber'", TextView.class);
    target.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field 'tvStartingPrice'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvJoinText = Utils.findRequiredViewAsType(source, R.id.tv_join_text, "field 'tvJoinText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionAdapter.BigViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its view references; any access to them after unbind
    // sees null.
    target.pflCover = null;
    target.imgCover = null;
    target.tvName = null;
    target.tvVipExclusive = null;
    target.tvVipPrice = null;
    target.tvNormalPrice = null;
    target.llVipPrice = null;
    target.tvFinished = null;
    target.tvUnderWay = null;
    target.imgVideo = null;
    target.cpvProgress = null;
    target.tvJoinNumber = null;
    target.tvBidNumber = null;
    target.tvStartingPrice = null;
    target.tvCurrentPrice = null;
    target.tvJoinText = null;
  }
}
