/*
 * Wires VipIntroRichActivity's views with ButterKnife. The constructor looks up the WebView and
 * the tv_vip button in the given root and attaches a debounced click listener that calls
 * onViewClicked; unbind releases them.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class VipIntroRichActivity_ViewBinding implements Unbinder {
  private VipIntroRichActivity target;

  private View viewVip;

  @UiThread
  public VipIntroRichActivity_ViewBinding(VipIntroRichActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipIntroRichActivity_ViewBinding(final VipIntroRichActivity target, View source) {
    this.target = target;

    View view;
    target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipIntroRichActivity target = this.target;
    // A second unbind fails here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvIntro = null;

    // Removing the listener drops its reference to the activity.
    viewVip.setOnClickListener(null);
    viewVip = null;
  }
}
