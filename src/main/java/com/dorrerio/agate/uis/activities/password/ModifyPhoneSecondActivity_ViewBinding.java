/*
 * Binds the views and click handlers of a ModifyPhoneSecondActivity screen. The constructor looks
 * up each required view under the given root, stores it in the activity's fields, and sends clicks
 * on tv_code and tv_ensure to the activity's onViewClicked. unbind reverses all of this. The two
 * view fields exist only so unbind can detach those listeners.
 */
package com.dorrerio.agate.uis.activities.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ModifyPhoneSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ModifyPhoneSecondActivity target;

  private View view2131231512;

  private View view2131231566;

  @UiThread
  public ModifyPhoneSecondActivity_ViewBinding(ModifyPhoneSecondActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneSecondActivity_ViewBinding(final ModifyPhoneSecondActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing one of these ids breaks binding.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131231512 = view;
    // DebouncingOnClickListener filters out repeated rapid clicks, so a burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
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
    ModifyPhoneSecondActivity target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvTips = null;
    target.tvEnsure = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
  }
}
