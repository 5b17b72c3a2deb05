/*
 * Connects StatisticsTradeFragment to its layout. The constructor finds the tab, chart, order and
 * income views, assigns them to the fragment's fields, and gives the four tabs and the two details
 * views click listeners that call onViewClicked. unbind clears those fields, detaches the six
 * listeners and drops its own references. It may run once per binding, because a second call
 * throws.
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

public class StatisticsTradeFragment_ViewBinding implements Unbinder {
    @UiThread
    public StatisticsTradeFragment_ViewBinding(final StatisticsTradeFragment target, View source) {
        this.target = target;

        View view;
        // Each tab is both a field and a click target, so the view is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.tv_type_0, "field 'tvType0' and method 'onViewClicked'");
        target.tvType0 = Utils.castView(view, R.id.tv_type_0, "field 'tvType0'", TextView.class);
        tvType0ClickView = view;
        // The debouncing listener lets one click through and ignores the next ones until that
        // click has been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
        target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
        tvType1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
        target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
        tvType2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onViewClicked'");
        target.tvType3 = Utils.castView(view, R.id.tv_type_3, "field 'tvType3'", TextView.class);
        tvType3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The chart, order and income views are fields only; they get no listener and are not kept
        // for listener removal.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        // The details views exist only as click targets; the fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.tv_details_day, "method 'onViewClicked'");
        tvDetailsDayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_details_month, "method 'onViewClicked'");
        tvDetailsMonthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StatisticsTradeFragment target = this.target;
        // Throws on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled so it no longer refers to views of the unbound layout.
        target.tvType0 = null;
        target.tvType1 = null;
        target.tvType2 = null;
        target.tvType3 = null;
        target.lineChart = null;
        target.tvOrder = null;
        target.tvIncome = null;

        // Each listener is removed before its view reference is dropped, which cuts the link from
        // the view back to the fragment through the anonymous listener.
        tvType0ClickView.setOnClickListener(null);
        tvType0ClickView = null;
        tvType1ClickView.setOnClickListener(null);
        tvType1ClickView = null;
        tvType2ClickView.setOnClickListener(null);
        tvType2ClickView = null;
        tvType3ClickView.setOnClickListener(null);
        tvType3ClickView = null;
        tvDetailsDayClickView.setOnClickListener(null);
        tvDetailsDayClickView = null;
        tvDetailsMonthClickView.setOnClickListener(null);
        tvDetailsMonthClickView = null;
    }

    /**
     * Set in the constructor and nulled by unbind, which relies on that null to detect a repeated
     * call.
     */
    private StatisticsTradeFragment target;
    /**
     * Views given listeners, kept only so unbind can detach them.
     */
    private View tvType0ClickView;
    private View tvType1ClickView;
    private View tvType2ClickView;
    private View tvType3ClickView;
    private View tvDetailsDayClickView;
    private View tvDetailsMonthClickView;
}
