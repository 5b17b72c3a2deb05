/*
 * Connects the tv_share view's click to ProductShareActivity.onViewClicked through a debounced
 * listener, without binding any field, and removes it in unbind. The one-argument constructor
 * searches the window's decor view, so the layout must already be set and must contain tv_share.
 * unbind works only once: a second call throws because target has already been cleared.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ProductShareActivity_ViewBinding implements Unbinder {
  private ProductShareActivity target;

  private View view2131231714;

  @UiThread
  public ProductShareActivity_ViewBinding(ProductShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductShareActivity_ViewBinding(final ProductShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener, since the activity has no field for this view.
    view2131231714 = view;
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
    ProductShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231714.setOnClickListener(null);
    view2131231714 = null;
  }
}
