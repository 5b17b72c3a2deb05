/*
 * Binds the tab strip and the pager of StatisticsManageActivity by view id and clears both again
 * on unbind.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyViewPager;

public class StatisticsManageActivity_ViewBinding implements Unbinder {
  private StatisticsManageActivity target;

  @UiThread
  public StatisticsManageActivity_ViewBinding(StatisticsManageActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsManageActivity_ViewBinding(StatisticsManageActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view is of another class.
    target.preTabLayout = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'preTabLayout'", RoundPagerSlidingTabStrip.class);
    target.prePager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'prePager'", LazyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsManageActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preTabLayout = null;
    target.prePager = null;
  }
}
