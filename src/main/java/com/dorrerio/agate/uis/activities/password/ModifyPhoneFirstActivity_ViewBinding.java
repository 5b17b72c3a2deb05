/*
 * Fills ModifyPhoneFirstActivity's view fields and sends taps on both tv_code and tv_ensure to the
 * same onViewClicked(View). The tapped view is passed along so the activity can branch on its id.
 * The two clickable views are kept in their own fields only so unbind() can detach them; unbind()
 * clears everything and throws on a second call.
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

public class ModifyPhoneFirstActivity_ViewBinding implements Unbinder {
  private ModifyPhoneFirstActivity target;

  /**
   * tvCodeView and tvEnsureView keep the clicked views for unbind(); they are read nowhere else.
   */
  private View tvCodeView;

  private View tvEnsureView;

  @UiThread
  public ModifyPhoneFirstActivity_ViewBinding(ModifyPhoneFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneFirstActivity_ViewBinding(final ModifyPhoneFirstActivity target, View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked compares its id with R.id.tv_code to choose between
        // requesting a code and submitting.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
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
    ModifyPhoneFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvEnsure = null;

    // Removing the listeners drops their hold on the captured target.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
