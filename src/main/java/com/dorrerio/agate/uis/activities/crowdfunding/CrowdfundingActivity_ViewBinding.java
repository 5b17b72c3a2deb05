/*
 * Binds the CrowdfundingActivity views and its click handler, then releases them. The constructor
 * looks up three required views, stores them on the activity's fields, and attaches a debouncing
 * click listener to the right-hand button that calls onViewClicked. unbind reverses each step and
 * may be called only once.
 */
package com.dorrerio.agate.uis.activities.crowdfunding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;

public class CrowdfundingActivity_ViewBinding implements Unbinder {
  private CrowdfundingActivity target;

  /**
   * Kept so that unbind can detach the listener it attached.
   */
  private View preVRightView;

  @UiThread
  public CrowdfundingActivity_ViewBinding(CrowdfundingActivity target) {
      // With no view given, lookups start from the activity window's decor view, so the layout
      // must be set before this runs.
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingActivity_ViewBinding(final CrowdfundingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.tvCorwdfundingNumber = Utils.findRequiredViewAsType(source, R.id.tv_corwdfunding_number, "field 'tvCorwdfundingNumber'", TextView.class);
    target.preTabLayout = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'preTabLayout'", RoundPagerSlidingTabStrip.class);
    target.prePager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'prePager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
    preVRightView = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to the activity.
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
    CrowdfundingActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCorwdfundingNumber = null;
    target.preTabLayout = null;
    target.prePager = null;

    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
