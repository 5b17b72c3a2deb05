/*
 * Binds AddressManageActivity's preVRight field to the pre_v_right view and sends that view's
 * clicks, through a debouncing listener, to onViewClicked. unbind reverses both and may be called
 * only once.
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

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  private View view2131231276;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // The search starts from the window's decor view, so the activity's content must already be
    // set or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    view2131231276 = view;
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
    AddressManageActivity target = this.target;
    // Clearing target first marks the binding as used, so a second unbind throws instead of
    // touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    view2131231276.setOnClickListener(null);
    view2131231276 = null;
  }
}
