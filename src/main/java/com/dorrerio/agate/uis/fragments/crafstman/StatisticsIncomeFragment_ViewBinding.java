/*
 * Wires a StatisticsIncomeFragment to its inflated layout. The constructor looks up each required
 * view under the source view, stores the typed views in the fragment's fields, and routes clicks
 * on the four type tabs and the withdraw view to the fragment's onViewClicked. unbind reverses
 * this: it clears the fragment's fields and detaches every listener the constructor set. unbind
 * may run only once per binding, because a second call throws.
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

public class StatisticsIncomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind call is
     * detected.
     */
    private StatisticsIncomeFragment target;

    /**
     * Views that were given click listeners, kept only so unbind can detach them; each is set in
     * the constructor and cleared in unbind.
     */
    private View tvType0ClickView;
    private View tvType1ClickView;
    private View tvType2ClickView;
    private View tvType3ClickView;
    private View tvWithdrawClickView;

    @UiThread
    public StatisticsIncomeFragment_ViewBinding(final StatisticsIncomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the id is absent from the layout,
        // and the description string names the field and method in that error; the view is found
        // once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_type_0, "field 'tvType0' and method 'onViewClicked'");
        target.tvType0 = Utils.castView(view, R.id.tv_type_0, "field 'tvType0'", TextView.class);
        tvType0ClickView = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the previous
        // click has been handled on the main thread, so a rapid double tap reaches onViewClicked
        // once.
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
        // These views only get fields and no listeners, so unbind clears them but has nothing to
        // detach from them.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.tvTotalSeven = Utils.findRequiredViewAsType(source, R.id.tv_total_seven, "field 'tvTotalSeven'", TextView.class);
        target.tvTotalAll = Utils.findRequiredViewAsType(source, R.id.tv_total_all, "field 'tvTotalAll'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // The withdraw view is only a click target; the fragment gets no field for it, only the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        tvWithdrawClickView = view;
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
        StatisticsIncomeFragment target = this.target;
        // A second call to unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before any field is nulled.
        this.target = null;

        target.tvType0 = null;
        target.tvType1 = null;
        target.tvType2 = null;
        target.tvType3 = null;
        target.lineChart = null;
        target.tvTotalSeven = null;
        target.tvTotalAll = null;
        target.tvBalance = null;

        // Removing the listeners drops the references the anonymous listener classes hold back to
        // the fragment; each reference is nulled right after.
        tvType0ClickView.setOnClickListener(null);
        tvType0ClickView = null;
        tvType1ClickView.setOnClickListener(null);
        tvType1ClickView = null;
        tvType2ClickView.setOnClickListener(null);
        tvType2ClickView = null;
        tvType3ClickView.setOnClickListener(null);
        tvType3ClickView = null;
        tvWithdrawClickView.setOnClickListener(null);
        tvWithdrawClickView = null;
    }
}
