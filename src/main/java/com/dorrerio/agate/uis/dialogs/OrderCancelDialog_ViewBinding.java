/*
 * Connects OrderCancelDialog to its layout. It assigns rvReasons from the source view and routes
 * clicks on img_close and tv_ensure to onViewClicked. The two clickable views are kept so unbind
 * can remove their listeners.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class OrderCancelDialog_ViewBinding implements Unbinder {
  private OrderCancelDialog target;

  private View view2131230979;

  private View view2131231566;

  @UiThread
  public OrderCancelDialog_ViewBinding(OrderCancelDialog target) {
    // Uses the dialog's decor view as the lookup root; the constructor has already set the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelDialog_ViewBinding(final OrderCancelDialog target, View source) {
    this.target = target;

    View view;
    // Assigned during onCreate before the dialog sets the layout manager and adapter, so rvReasons
    // is non-null there.
    target.rvReasons = Utils.findRequiredViewAsType(source, R.id.rv_reasons, "field 'rvReasons'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    view2131231566 = view;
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
    OrderCancelDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReasons = null;

    // Removing the listeners keeps clicks from reaching the dialog after its field is cleared.
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
  }
}
