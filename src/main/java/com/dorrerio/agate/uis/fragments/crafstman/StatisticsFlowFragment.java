/*
 * Displays flow statistics, a line chart plus visitor and browse counts, for one of four
 * statistics types, and links to day and month detail screens. statisticsType is first set from
 * the value_1 argument in init. Tapping one of the four type tabs changes it through updateType,
 * which marks the tapped tab selected and calls autoRefresh. onRefresh requests flowStatistics for
 * the current statisticsType, fills the chart and counters, and reports the outcome through
 * loadingComplete.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FlowStaisticsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsFlowDetailsActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.ArrayList;

public class StatisticsFlowFragment extends BaseStateRefreshFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.tv_type_0)
    TextView tvType0;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_browser)
    TextView tvBrowser;

    /**
     * position is stored under value_1 and becomes the tab index selected at start.
     */
    public static StatisticsFlowFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("value_1", position);
        StatisticsFlowFragment fragment = new StatisticsFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Index of the selected tab, normally 0 to 3, and the value sent to flowStatistics. It stays 0
     * when there are no arguments.
     */
    private int statisticsType;
    /**
     * Tabs kept in index order, so a tab's place in this array is its statisticsType value.
     */
    private TextView[] tvTypes;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_statistics_flow;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments are read before super.init, so statisticsType is already set when the base
        // class's initialisation runs.
        if (getArguments() != null) {
            statisticsType = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
        tvTypes = new TextView[]{tvType0, tvType1, tvType2, tvType3};
        // A position outside 0 to 3 leaves every tab unselected, yet it is still sent as the type
        // on refresh.
        if (statisticsType >= 0 && statisticsType < tvTypes.length) {
            tvTypes[statisticsType].setSelected(true);
        }
    }

    @OnClick({R.id.tv_type_0, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_details_day, R.id.tv_details_month})
    public void onViewClicked(View view) {
        Bundle bundle;
        // The day details link passes value_1 = 0 and the month details link passes value_1 = 1 to
        // StatisticsFlowDetailsActivity.
        switch (view.getId()) {
            case R.id.tv_type_0:
            case R.id.tv_type_1:
            case R.id.tv_type_2:
            case R.id.tv_type_3:
                updateType(view);
                break;
            case R.id.tv_details_day:
                bundle = new Bundle();
                bundle.putInt("value_1", 0);
                startActivity(StatisticsFlowDetailsActivity.class, bundle);
                break;
            case R.id.tv_details_month:
                bundle = new Bundle();
                bundle.putInt("value_1", 1);
                startActivity(StatisticsFlowDetailsActivity.class, bundle);
                break;
        }
    }

    private void updateType(View view) {
        // Only the tapped tab ends up selected. For example, tapping tvType2 selects it, clears
        // the other three and sets statisticsType to 2. autoRefresh still runs when tvTypes has
        // not been built yet.
        if (tvTypes != null) {
            for (int i = 0; i < tvTypes.length; i++) {
                TextView tvType = tvTypes[i];
                if (view == tvType) {
                    tvType.setSelected(true);
                    statisticsType = i;
                } else {
                    tvType.setSelected(false);
                }
            }
        }
        autoRefresh();
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().flowStatistics(statisticsType).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<FlowStaisticsEntity>() {
                    @Override
                    public void onNext(FlowStaisticsEntity entity) {
                        // A null response becomes a ResultException. A null statistics list is
                        // drawn as an empty chart instead.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        UniversalUtils.getInstance().updateLineChart(lineChart, entity.getStatistics() != null ? entity.getStatistics() : new ArrayList<>());
                        tvVisitor.setText(String.valueOf(entity.getVisitor()));
                        tvBrowser.setText(String.valueOf(entity.getBrowser()));
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // The error text is shown as a toast, and loadingComplete gets a different
                        // status code from the one used on success.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }
}
