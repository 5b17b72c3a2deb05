/*
 * Binds the title FrameLayout and back ImageView of MyDepositActivity from its decor view or a
 * given root. A missing view or a view of the wrong type fails at construction. unbind clears both
 * fields, and a second unbind throws IllegalStateException.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class MyDepositActivity_ViewBinding implements Unbinder {
  private MyDepositActivity target;

  @UiThread
  public MyDepositActivity_ViewBinding(MyDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDepositActivity_ViewBinding(MyDepositActivity target, View source) {
    this.target = target;

    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.flTitle = null;
    target.preVBack = null;
  }
}
