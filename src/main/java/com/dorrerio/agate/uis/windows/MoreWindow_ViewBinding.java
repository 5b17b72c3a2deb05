/*
 * Binds and releases the RecyclerView field of a MoreWindow. The constructor looks up rv_options
 * in the given view and fails if it is absent or of another type. unbind clears both that field
 * and this binder's target.
 */
package com.dorrerio.agate.uis.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class MoreWindow_ViewBinding implements Unbinder {
  private MoreWindow target;

  @UiThread
  public MoreWindow_ViewBinding(MoreWindow target, View source) {
    this.target = target;

    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreWindow target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
  }
}
