/*
 * Connects CraftsmanInfoActivity's six view fields to their views by id, and clears them on
 * unbind. No click handlers are bound, so no views are held besides the target. A missing view, or
 * one of the wrong type, fails the lookup with an exception naming the field.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanInfoActivity_ViewBinding implements Unbinder {
  private CraftsmanInfoActivity target;

  @UiThread
  public CraftsmanInfoActivity_ViewBinding(CraftsmanInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanInfoActivity_ViewBinding(CraftsmanInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target on the first call makes a second unbind throw instead of clearing twice.
    this.target = null;

    // Dropping every view reference lets the views be released once the activity is gone.
    target.tvName = null;
    target.tvSex = null;
    target.tvHobby = null;
    target.tvIntro = null;
    target.wvIntro = null;
    target.nsv = null;
  }
}
