/*
 * Connects a HistoryFragment to its inflated view. The constructor looks up the three layout
 * fields by id and routes clicks on tv_change and tv_clear to onViewClicked, and unbind reverses
 * all of it. The two button views are kept in fields so unbind can detach their listeners.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.CustomFlowLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View view2131231507;

  private View view2131231510;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups raise an error naming the field when the id is missing or the view has
    // another type.
    target.cflHot = Utils.findRequiredViewAsType(source, R.id.cfl_hot, "field 'cflHot'", CustomFlowLayout.class);
    target.cflHistory = Utils.findRequiredViewAsType(source, R.id.cfl_history, "field 'cflHistory'", CustomFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    view2131231507 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view2131231510 = view;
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
    HistoryFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cflHot = null;
    target.cflHistory = null;
    target.llHistory = null;

    view2131231507.setOnClickListener(null);
    view2131231507 = null;
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
  }
}
