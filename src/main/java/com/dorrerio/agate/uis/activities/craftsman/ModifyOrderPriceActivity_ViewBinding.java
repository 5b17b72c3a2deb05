/*
 * Connects ModifyOrderPriceActivity's annotated fields to their layout views and wires the
 * price-submit and freight clicks to onViewClicked and onFreightClicked. unbind undoes both parts.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ModifyOrderPriceActivity_ViewBinding implements Unbinder {
  private ModifyOrderPriceActivity target;

  private View view2131231612;

  private View view2131231086;

  @UiThread
  public ModifyOrderPriceActivity_ViewBinding(ModifyOrderPriceActivity target) {
    // Without an explicit root view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyOrderPriceActivity_ViewBinding(final ModifyOrderPriceActivity target, View source) {
    this.target = target;

    View view;
    // Each view id is required; if a view is missing, findRequiredViewAsType throws with the
    // quoted field name instead of leaving the field null.
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    view2131231612 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, which
    // adds to the button-disabling the activity itself does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_freight, "field 'llFreight' and method 'onFreightClicked'");
    target.llFreight = Utils.castView(view, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyOrderPriceActivity target = this.target;
    // A second unbind call throws, because target is cleared just below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginalPrice = null;
    target.etPrice = null;
    target.tvFreightPrice = null;
    target.tvTotalPrice = null;
    target.tvModify = null;
    target.llFreight = null;

    // Removing the listeners stops clicks from reaching the activity once its fields have been set
    // to null.
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }
}
