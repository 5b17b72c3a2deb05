/*
 * Binds NormalMessageDetailsActivity's three TextView fields to their views by id, and sets them
 * back to null on unbind.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class NormalMessageDetailsActivity_ViewBinding implements Unbinder {
  private NormalMessageDetailsActivity target;

  @UiThread
  public NormalMessageDetailsActivity_ViewBinding(NormalMessageDetailsActivity target) {
    // With no view given, the window's decor view is the lookup root, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalMessageDetailsActivity_ViewBinding(NormalMessageDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't a TextView, and the message names
    // the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalMessageDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvDetails = null;
  }
}
