/*
 * Fills the fragment's wvIntro field from the inflated view by id, and clears it again on unbind.
 * unbind drops the target reference before clearing the field, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanRichIntroFragment_ViewBinding implements Unbinder {
  private CraftsmanRichIntroFragment target;

  @UiThread
  public CraftsmanRichIntroFragment_ViewBinding(CraftsmanRichIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with id wv_intro or it is not a
    // WebView.
    target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanRichIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvIntro = null;
  }
}
