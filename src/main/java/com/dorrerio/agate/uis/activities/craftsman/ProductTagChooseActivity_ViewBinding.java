/*
 * Connects ProductTagChooseActivity to its view tree. It finds the required pre_v_right view,
 * stores it in the activity's preVRight field and routes its clicks, through a debouncing
 * listener, to onViewClicked. unbind reverses this once; a second call throws
 * IllegalStateException because target is already null.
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

public class ProductTagChooseActivity_ViewBinding implements Unbinder {
  private ProductTagChooseActivity target;

  private View preVRightView;

  @UiThread
  public ProductTagChooseActivity_ViewBinding(ProductTagChooseActivity target) {
    // When only the activity is given, its window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTagChooseActivity_ViewBinding(final ProductTagChooseActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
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
    ProductTagChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    // Removing the listener drops its hold on the activity through the captured target.
    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
