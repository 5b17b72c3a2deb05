/*
 * Connects the activity's view fields to the layout by id and sends clicks on the publish and
 * comment buttons to onOperateClicked, through debouncing listeners that drop rapid repeat taps.
 * The activity constructor uses the window's decor view as the search root. The two button views
 * are kept so unbind can detach their listeners; unbind clears every bound field, and calling it a
 * second time throws.
 */
package com.dorrerio.agate.uis.activities.evaluation;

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

public class EvaluationDetailsActivity_ViewBinding implements Unbinder {
  private EvaluationDetailsActivity target;

  /**
   * Holds the publish button so unbind can remove its click listener.
   */
  private View view2131231677;

  /**
   * Holds the comment button for the same listener cleanup in unbind.
   */
  private View view2131231515;

  @UiThread
  public EvaluationDetailsActivity_ViewBinding(EvaluationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationDetailsActivity_ViewBinding(final EvaluationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the named field in its message when the id is missing or the
    // view has the wrong type.
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onOperateClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131231677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onOperateClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDetailsActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOption = null;
    target.etEdit = null;
    target.llEdit = null;
    target.tvPublish = null;
    target.tvComment = null;

    view2131231677.setOnClickListener(null);
    view2131231677 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
  }
}
