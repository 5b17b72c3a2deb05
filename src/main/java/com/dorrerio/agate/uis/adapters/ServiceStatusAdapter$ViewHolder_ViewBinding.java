/*
 * Connects a ServiceStatusAdapter.ViewHolder to one timeline row and clears it again on unbind.
 * The row holds two connector lines, a status icon, a name and a time.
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

public class ServiceStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, so a second unbind throws.
   */
  private ServiceStatusAdapter.ViewHolder target;

  @UiThread
  public ServiceStatusAdapter$ViewHolder_ViewBinding(ServiceStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The connector lines are bound as plain Views, so no type check applies to them. A missing id
    // still throws, with the field name in the message.
    target.vLineLeft = Utils.findRequiredView(source, R.id.v_line_left, "field 'vLineLeft'");
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.vLineRight = Utils.findRequiredView(source, R.id.v_line_right, "field 'vLineRight'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceStatusAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineLeft = null;
    target.imgStatus = null;
    target.vLineRight = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
