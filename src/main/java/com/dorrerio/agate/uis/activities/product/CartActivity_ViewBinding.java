/*
 * Connects CartActivity's annotated fields and its click handler to views found in a layout tree.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. The five clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in fields here so unbind can detach them. unbind clears the
 * activity's fields and every listener, and can run only once.
 */
package com.dorrerio.agate.uis.activities.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  private View preVRightView;
  private View tvAllBoughtView;
  private View tvAllEditView;
  private View tvDeleteView;
  private View tvBoughtView;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout,
    // so a removed or renamed view fails at binding time rather than at first use.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    preVRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_bought, "field 'tvAllBought' and method 'onViewClicked'");
    target.tvAllBought = Utils.castView(view, R.id.tv_all_bought, "field 'tvAllBought'", TextView.class);
    tvAllBoughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are found and cast in one call and need no field of their own
    // here.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llOperateBought = Utils.findRequiredViewAsType(source, R.id.ll_operate_bought, "field 'llOperateBought'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_edit, "field 'tvAllEdit' and method 'onViewClicked'");
    target.tvAllEdit = Utils.castView(view, R.id.tv_all_edit, "field 'tvAllEdit'", TextView.class);
    tvAllEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalEdit = Utils.findRequiredViewAsType(source, R.id.tv_total_edit, "field 'tvTotalEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOperateEdit = Utils.findRequiredViewAsType(source, R.id.ll_operate_edit, "field 'llOperateEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bought, "field 'tvBought' and method 'onViewClicked'");
    target.tvBought = Utils.castView(view, R.id.tv_bought, "field 'tvBought'", TextView.class);
    tvBoughtView = view;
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
    CartActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;
    target.tvAllBought = null;
    target.tvTotalPrice = null;
    target.llOperateBought = null;
    target.tvAllEdit = null;
    target.tvTotalEdit = null;
    target.tvDelete = null;
    target.llOperateEdit = null;
    target.tvBought = null;

    // Listeners are removed so the views no longer hold the activity through them.
    preVRightView.setOnClickListener(null);
    preVRightView = null;
    tvAllBoughtView.setOnClickListener(null);
    tvAllBoughtView = null;
    tvAllEditView.setOnClickListener(null);
    tvAllEditView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvBoughtView.setOnClickListener(null);
    tvBoughtView = null;
  }
}
