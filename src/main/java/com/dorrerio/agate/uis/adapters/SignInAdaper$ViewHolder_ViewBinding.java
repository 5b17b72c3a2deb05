/*
 * Connects a SignInAdaper.ViewHolder to the points and date labels of one sign-in day and releases
 * them on unbind.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class SignInAdaper$ViewHolder_ViewBinding implements Unbinder {
  private SignInAdaper.ViewHolder target;

  @UiThread
  public SignInAdaper$ViewHolder_ViewBinding(SignInAdaper.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the field, if the row layout lacks the id or the view is not a
    // CheckedTextView.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CheckedTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInAdaper.ViewHolder target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoints = null;
    target.tvDate = null;
  }
}
