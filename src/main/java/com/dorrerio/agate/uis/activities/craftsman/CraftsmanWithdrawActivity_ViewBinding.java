/*
 * Wires CraftsmanWithdrawActivity's views and clicks. The constructor looks up each required view
 * in the given root and assigns it to the activity's fields. It routes taps on tv_card, tv_submit
 * and ll_withdraw_type to onViewClicked. It keeps its own references to those three clickable
 * views so that unbind can detach their listeners after clearing the activity's fields.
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

public class CraftsmanWithdrawActivity_ViewBinding implements Unbinder {
  private CraftsmanWithdrawActivity target;

  private View tvCardView;

  private View tvSubmitView;

  private View llWithdrawTypeView;

  @UiThread
  public CraftsmanWithdrawActivity_ViewBinding(CraftsmanWithdrawActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanWithdrawActivity_ViewBinding(final CraftsmanWithdrawActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSum = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'etSum'", EditText.class);
    target.etAli = Utils.findRequiredViewAsType(source, R.id.et_ali, "field 'etAli'", EditText.class);
    target.llAli = Utils.findRequiredViewAsType(source, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    // tv_card is both a field and a click source, so it is found once, cast, and kept in
    // tvCardView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
    target.tvCard = Utils.castView(view, R.id.tv_card, "field 'tvCard'", TextView.class);
    tvCardView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so fast repeated
    // taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_withdraw_type has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_withdraw_type, "method 'onViewClicked'");
    llWithdrawTypeView = view;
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
    CraftsmanWithdrawActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSum = null;
    target.etAli = null;
    target.llAli = null;
    target.tvCard = null;
    target.llCard = null;
    target.tvSubmit = null;

    tvCardView.setOnClickListener(null);
    tvCardView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llWithdrawTypeView.setOnClickListener(null);
    llWithdrawTypeView = null;
  }
}
