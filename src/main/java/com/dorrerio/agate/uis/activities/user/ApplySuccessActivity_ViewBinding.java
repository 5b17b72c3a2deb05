/*
 * Binds ApplySuccessActivity's preVRight field and attaches debouncing click listeners to three
 * views, all routed to the same onViewClicked(View) so the activity can switch on the clicked id.
 * Each view is kept in its own field so that unbind detaches exactly those listeners.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
  private ApplySuccessActivity target;

  private View view2131231276;

  private View view2131231688;

  private View view2131231585;

  @UiThread
  public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
    // The search starts from the window's decor view, so all three views must be in the activity's
    // content or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySuccessActivity_ViewBinding(final ApplySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    view2131231276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_record and tv_homepage are needed only for clicks, so they are looked up but not assigned
    // to any activity field.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    view2131231688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homepage, "method 'onViewClicked'");
    view2131231585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySuccessActivity target = this.target;
    // Clearing target first marks the binding as used, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    view2131231276.setOnClickListener(null);
    view2131231276 = null;
    view2131231688.setOnClickListener(null);
    view2131231688 = null;
    view2131231585.setOnClickListener(null);
    view2131231585 = null;
  }
}
