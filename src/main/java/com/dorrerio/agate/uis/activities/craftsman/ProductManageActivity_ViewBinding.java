/*
 * Connects ProductManageActivity's pre_v_right view to its preVRight field, cast to ImageView, and
 * its click to onViewClicked, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. A missing view or one that is not an
 * ImageView makes binding throw.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ProductManageActivity_ViewBinding implements Unbinder {
  private ProductManageActivity target;

  private View view2131231276;

  @UiThread
  public ProductManageActivity_ViewBinding(ProductManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductManageActivity_ViewBinding(final ProductManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
    // Kept so unbind can remove the listener after preVRight has been nulled.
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
    ProductManageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    view2131231276.setOnClickListener(null);
    view2131231276 = null;
  }
}
