/*
 * Connects a VipTaskAdapter.ViewHolder to its row views. The constructor looks up the icon, name
 * and sub-name views in source by ID and type, failing if any of them is missing, and unbind
 * clears them again.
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

public class VipTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipTaskAdapter.ViewHolder target;

  @UiThread
  public VipTaskAdapter$ViewHolder_ViewBinding(VipTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipTaskAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvSubName = null;
  }
}
