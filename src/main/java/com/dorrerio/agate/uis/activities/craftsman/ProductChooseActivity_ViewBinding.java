/*
 * Connects ProductChooseActivity's pre_v_right view to its preVRight field and its click to
 * onViewClicked, and undoes both in unbind. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set. A view that is missing or is not a
 * TextView makes the lookup throw.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ProductChooseActivity_ViewBinding implements Unbinder {
  private ProductChooseActivity target;

  private View view2131231276;

  @UiThread
  public ProductChooseActivity_ViewBinding(ProductChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductChooseActivity_ViewBinding(final ProductChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    // The view is kept here so unbind can still remove the listener after the field on target has
    // been nulled.
    view2131231276 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding, so one tap on confirm
    // calls finish once.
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
    ProductChooseActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    view2131231276.setOnClickListener(null);
    view2131231276 = null;
  }
}
