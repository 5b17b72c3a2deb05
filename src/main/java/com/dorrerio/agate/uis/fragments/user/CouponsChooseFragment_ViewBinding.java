/*
 * Binds CouponsChooseFragment's empty-state layout and confirm button into its fields and connects
 * a debounced click on the button to onViewClicked. unbind reverses this and can run only once.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CouponsChooseFragment_ViewBinding implements Unbinder {
  private CouponsChooseFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View tvGetMoreView;

  @UiThread
  public CouponsChooseFragment_ViewBinding(final CouponsChooseFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw IllegalStateException if the layout lacks the view
    // or it has the wrong type.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_more, "field 'tvGetMore' and method 'onViewClicked'");
    target.tvGetMore = Utils.castView(view, R.id.tv_get_more, "field 'tvGetMore'", TextView.class);
    tvGetMoreView = view;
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
    CouponsChooseFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.tvGetMore = null;

    tvGetMoreView.setOnClickListener(null);
    tvGetMoreView = null;
  }
}
