/*
 * Shows income statistics, a line chart plus seven-day total, all-time total and balance amounts,
 * for one of four statistics types, with a link to the withdrawal screen. The selected type comes
 * from the value_1 argument in init. Tapping one of four tabs changes it, updates the selection
 * and calls autoRefresh. onRefresh fetches incomeStatistics for statisticsType, fills the chart
 * and amount labels, and ends loading through loadingComplete. A failure shows a toast instead.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.IncomeStaisticsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanWithdrawActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.ArrayList;

public class StatisticsIncomeFragment extends BaseStateRefreshFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.tv_type_0)
    TextView tvType0;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_total_seven)
    TextView tvTotalSeven;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_total_all)
    TextView tvTotalAll;

    /**
     * position is stored under value_1 and becomes the tab index selected at start.
     */
    public static StatisticsIncomeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("value_1", position);
        StatisticsIncomeFragment fragment = new StatisticsIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Selected tab index, normally 0 to 3, sent to incomeStatistics. It stays 0 when there are no
     * arguments.
     */
    private int statisticsType;
    /**
     * Tabs in index order, so a tab's array position equals the statisticsType it selects.
     */
    private TextView[] tvTypes;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_statistics_income;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments are read before super.init, so the type is already set when the base class
        // initialises.
        if (getArguments() != null) {
            statisticsType = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
        tvTypes = new TextView[]{tvType0, tvType1, tvType2, tvType3};
        // An out-of-range position selects no tab but is still sent as the type on refresh.
        if (statisticsType >=0 && statisticsType < tvTypes.length){
            tvTypes[statisticsType].setSelected(true);
        }
    }

    @OnClick({R.id.tv_type_0, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type_0:
            case R.id.tv_type_1:
            case R.id.tv_type_2:
            case R.id.tv_type_3:
                updateType(view);
                break;
            // The withdraw link opens CraftsmanWithdrawActivity with no extras.
            case R.id.tv_withdraw:
                startActivity(CraftsmanWithdrawActivity.class);
                break;
        }
    }

    private void updateType(View view) {
        // Marks only the tapped tab as selected and stores its index. For example, tapping tvType3
        // sets statisticsType to 3. The refresh is requested even when tvTypes is still null.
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
        NetService.getInstance().incomeStatistics(statisticsType).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<IncomeStaisticsEntity>() {
                    @Override
                    public void onNext(IncomeStaisticsEntity entity) {
                        // A null response is turned into a ResultException. A null statistics list
                        // is drawn as an empty chart.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        UniversalUtils.getInstance().updateLineChart(lineChart, entity.getStatistics() != null ? entity.getStatistics() : new ArrayList<>());
                        // All three amounts go through the same CommonUtil.getMayTwoFloat call and
                        // get a ￥ prefix, so they share one format.
                        tvTotalSeven.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getSevenTotal())));
                        tvTotalAll.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getTotal())));
                        tvBalance.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getBalance())));
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // The error text is shown as a toast, and loadingComplete gets a status
                        // code different from the success path's.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }
}
