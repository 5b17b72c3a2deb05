/*
 * Connects `DiscoveryFragment` to its layout by filling its five view fields from the root view.
 * It also routes title and cart taps to `onViewClicked` through debounced listeners. `unbind`
 * undoes this once: it clears the fragment's fields and detaches both listeners.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * These keep the two clickable views so `unbind` can detach their listeners after the target's
   * fields are nulled.
   */
  private View flTitleView;
  private View flCartView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the layout lacks this id. The same view is
    // then cast and kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.fl_title, "field 'flTitle' and method 'onViewClicked'");
    target.flTitle = Utils.castView(view, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    flTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartNumber = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tvCartNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_cart, "field 'flCart' and method 'onViewClicked'");
    target.flCart = Utils.castView(view, R.id.fl_cart, "field 'flCart'", RelativeLayout.class);
    flCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.preTabLayout = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'preTabLayout'", RoundPagerSlidingTabStrip.class);
    target.prePager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'prePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // The target is cleared on the first call, so a second `unbind` throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitle = null;
    target.tvCartNumber = null;
    target.flCart = null;
    target.preTabLayout = null;
    target.prePager = null;

    // Clearing the listeners releases the anonymous listeners that refer to the fragment.
    flTitleView.setOnClickListener(null);
    flTitleView = null;
    flCartView.setOnClickListener(null);
    flCartView = null;
  }
}
