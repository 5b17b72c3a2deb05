/*
 * Binds InputActivity's text field and routes debounced clicks on the right-side view to
 * onViewClicked; unbind clears both the field and the listener.
 */
package com.dorrerio.agate.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  private View preVRightView;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The clicked view is kept only here, not on the activity, so unbind can still remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
    preVRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
