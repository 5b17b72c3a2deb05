/*
 * Binds the eight views of a product row holder to the holder's fields by id: the cover image and
 * seven text views for number, name, description, the two price amounts and their unit labels.
 * unbind() clears them again. The constructor runs on the UI thread against a view that must hold
 * every id, since each lookup is a required one that fails when an id is missing.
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

public class InteractiveProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InteractiveProductAdapter.ViewHolder target;

  @UiThread
  public InteractiveProductAdapter$ViewHolder_ViewBinding(InteractiveProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvVipUnit = Utils.findRequiredViewAsType(source, R.id.tv_vip_unit, "field 'tvVipUnit'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveProductAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.tvVipUnit = null;
    target.tvVipPrice = null;
  }
}
