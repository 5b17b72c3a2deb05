/*
 * Binds the views of the window's inflated root to its fields by id. On unbind it clears the same
 * fields, so the window no longer holds the views.
 */
package com.dorrerio.agate.uis.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.MaxHeightLinearLayout;

public class CraftsmanClassifyWindow_ViewBinding implements Unbinder {
  private CraftsmanClassifyWindow target;

  @UiThread
  public CraftsmanClassifyWindow_ViewBinding(CraftsmanClassifyWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.rvClassifies = Utils.findRequiredViewAsType(source, R.id.rv_classifies, "field 'rvClassifies'", RecyclerView.class);
    target.rvPrices = Utils.findRequiredViewAsType(source, R.id.rv_prices, "field 'rvPrices'", RecyclerView.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    // The divider is kept as a plain View, so no type cast is checked.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", MaxHeightLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanClassifyWindow target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassifies = null;
    target.rvPrices = null;
    target.llClassify = null;
    target.vLine = null;
    target.llPrice = null;
    target.llRoot = null;
  }
}
