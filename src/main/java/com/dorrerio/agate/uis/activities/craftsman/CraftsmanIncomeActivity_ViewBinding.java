/*
 * Connects CraftsmanIncomeActivity's fields and click handlers to its views, and detaches them
 * again on unbind. The constructor looks up tv_balance and fl_title into the activity's fields. It
 * also attaches debouncing click listeners to pre_v_right and tv_withdraw, and both forward to
 * onViewClicked. The two clickable views are kept so unbind can remove their listeners. unbind
 * clears the target and every reference.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanIncomeActivity_ViewBinding implements Unbinder {
  private CraftsmanIncomeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener later.
   */
  private View view2131231276;
  private View view2131231801;

  @UiThread
  public CraftsmanIncomeActivity_ViewBinding(CraftsmanIncomeActivity target) {
    // With no source view given, lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanIncomeActivity_ViewBinding(final CraftsmanIncomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an exception that names the field.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
    view2131231276 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not open the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    view2131231801 = view;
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
    CraftsmanIncomeActivity target = this.target;
    // Clearing target on the first call makes unbind single-use, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.flTitle = null;

    view2131231276.setOnClickListener(null);
    view2131231276 = null;
    view2131231801.setOnClickListener(null);
    view2131231801 = null;
  }
}
