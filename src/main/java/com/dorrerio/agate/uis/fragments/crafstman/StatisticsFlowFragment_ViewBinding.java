/*
 * Connects StatisticsFlowFragment to its layout. The constructor looks up each required view in
 * source and assigns the fragment's seven view fields. It also routes clicks on the four type tabs
 * and the two detail links to onViewClicked through debouncing listeners. The six clickable views
 * are kept in fields, so unbind can detach their listeners and then drop every reference. unbind
 * may run only once per binding.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrerio.agate.R;

public class StatisticsFlowFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then counts the binding as cleared.
   */
  private StatisticsFlowFragment target;

  private View view2131231773;

  private View view2131231774;

  private View view2131231775;

  private View view2131231776;

  private View view2131231554;

  private View view2131231555;

  @UiThread
  public StatisticsFlowFragment_ViewBinding(final StatisticsFlowFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in source, and the description string is used in
    // that failure message.
    view = Utils.findRequiredView(source, R.id.tv_type_0, "field 'tvType0' and method 'onViewClicked'");
    target.tvType0 = Utils.castView(view, R.id.tv_type_0, "field 'tvType0'", TextView.class);
    view2131231773 = view;
    // DebouncingOnClickListener filters rapid repeat clicks and then calls doClick. doClick hands
    // the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    view2131231775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    view2131231776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no click handler, so they are found and cast in one step and are not
    // kept in this class.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    target.tvBrowser = Utils.findRequiredViewAsType(source, R.id.tv_browser, "field 'tvBrowser'", TextView.class);
    // The detail links only need a listener, so no field of the fragment is set for them.
    view = Utils.findRequiredView(source, R.id.tv_details_day, "method 'onViewClicked'");
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_month, "method 'onViewClicked'");
    view2131231555 = view;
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
    StatisticsFlowFragment target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, so any code that uses them after unbind
    // must allow for that.
    target.tvType0 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.lineChart = null;
    target.tvVisitor = null;
    target.tvBrowser = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through them.
    view2131231773.setOnClickListener(null);
    view2131231773 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231775.setOnClickListener(null);
    view2131231775 = null;
    view2131231776.setOnClickListener(null);
    view2131231776 = null;
    view2131231554.setOnClickListener(null);
    view2131231554 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
  }
}
