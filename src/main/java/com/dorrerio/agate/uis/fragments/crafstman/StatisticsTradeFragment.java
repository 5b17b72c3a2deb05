/*
 * Shows trade statistics for a selected period type: a line chart, an order count and an income
 * amount, reloaded by each refresh from tradeStatistics. The type starts from the "value_1"
 * argument and changes when one of four tab views is tapped. The tabs are kept in tvTypes, so a
 * tab's array index is its type number, and updateType marks that tab selected and refreshes. Two
 * further views open StatisticsTradeDetailsActivity with "value_1" set to 0 or 1.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TradeStaisticsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsTradeDetailsActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.ArrayList;

public class StatisticsTradeFragment extends BaseStateRefreshFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * Fields filled by StatisticsTradeFragment_ViewBinding and nulled again by its unbind.
     */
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
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_income)
    TextView tvIncome;

    /**
     * Type sent with each request; also the index of the selected tab in tvTypes.
     */
    private int statisticsType;
    /**
     * Order defines the type number of each tab: index 0 is tvType0, through index 3 for tvType3.
     */
    private TextView[] tvTypes;

    public static StatisticsTradeFragment newInstance(int param1) {
        StatisticsTradeFragment fragment = new StatisticsTradeFragment();
        Bundle args = new Bundle();
        args.putInt("value_1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selects the tapped view, deselects the rest, and takes the tapped view's index as the new
     * type; a view not in the array deselects every tab and keeps the type. It refreshes in every
     * case, including when tvTypes is null and when the type did not change.
     */
    private void updateType(View v) {
        if (tvTypes != null) {
            for (int i = 0; i < tvTypes.length; i++) {
                TextView textView = tvTypes[i];
                if (v == textView) {
                    textView.setSelected(true);
                    statisticsType = i;
                } else {
                    textView.setSelected(false);
                }
            }
        }
        autoRefresh();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_statistics_trade;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            statisticsType = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
        // Built after super.init; the array captures the field values at this point, so tabs bound
        // later would not be in it.
        tvTypes = new TextView[]{tvType0, tvType1, tvType2, tvType3};
        // An argument outside 0 to 3 selects no tab but is still sent as the type in requests.
        if (statisticsType >= 0 && statisticsType < tvTypes.length) {
            tvTypes[statisticsType].setSelected(true);
        }
    }


    @Override
    public void onRefresh() {
        NetService.getInstance().tradeStatistics(statisticsType)
                .compose(this.<TradeStaisticsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<TradeStaisticsEntity>() {
                    @Override
                    public void onNext(TradeStaisticsEntity tradeStaisticsEntity) {
                        // A null response is turned into a failure by throwing a ResultException
                        // with code 9000.
                        if (tradeStaisticsEntity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // A response without a statistics list draws the chart from an empty list
                        // instead of passing null.
                        UniversalUtils.getInstance().updateLineChart(lineChart, tradeStaisticsEntity.getStatistics() != null ? tradeStaisticsEntity.getStatistics() : new ArrayList<>());
                        tvOrder.setText(String.valueOf(tradeStaisticsEntity.getOrderNum()));
                        // Income is passed through getMayTwoFloat and shown after a ￥ prefix.
                        tvIncome.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(tradeStaisticsEntity.getIncome())));
                        // loadingComplete receives a state code: 0 on success here and 3 in
                        // onResultError.
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    /**
     * The four tabs all go to updateType; the two details views differ only in the "value_1" they
     * pass: 0 for tv_details_day and 1 for tv_details_month.
     */
    @OnClick({R.id.tv_type_0, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_details_day, R.id.tv_details_month})
    public void onViewClicked(View view) {
        Bundle bundle;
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
                startActivity(StatisticsTradeDetailsActivity.class, bundle);
                break;
            case R.id.tv_details_month:
                bundle = new Bundle();
                bundle.putInt("value_1", 1);
                startActivity(StatisticsTradeDetailsActivity.class, bundle);
                break;
        }
    }

}
