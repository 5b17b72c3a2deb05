/*
 * Renders a mixed trade-statistics list in which each element's runtime type picks its row:
 * NormalFlowEntity items become content rows, String items become tip headers, and a
 * TradeDetailsEntity becomes a bar chart of per-time order figures. Tapping a bar copies that
 * bar's StatisticsTradeEntity figures into the chart row, stores its index in highLightIndex and
 * reports it to the OnTimeSelectedListener. The chart row reapplies highLightIndex on every bind,
 * so the chosen bar and its figures come back after rebinding.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BarObjectEntry;
import com.dorrerio.agate.entities.NormalFlowEntity;
import com.dorrerio.agate.entities.StatisticsTradeEntity;
import com.dorrerio.agate.entities.TradeDetailsEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;

public class StatisticsTradeDetailsAdapter extends MultiItemTypeAdapter<Object> {


    /**
     * Index of the selected bar, shared by all chart rows of this adapter. It starts at 0, so the
     * first bind highlights the first bar when statistics is non-empty; a value outside the list
     * skips the restore.
     */
    private int highLightIndex;
    /**
     * Optional; when null, taps only update the chart row's text views.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public StatisticsTradeDetailsAdapter(Context context, ArrayList<Object> mData, OnTimeSelectedListener onTimeSelectedListener) {
        super(context, mData);
        this.mOnTimeSelectedListener = onTimeSelectedListener;
        // The delegates match items by instanceof on NormalFlowEntity, String and
        // TradeDetailsEntity; elements of other types match none of them.
        addItemViewDelegate(1, new NormalItemDelegate());
        addItemViewDelegate(2, new TipItemDelegate());
        addItemViewDelegate(3, new ChartItemDelegate());
    }

    public interface OnTimeSelectedListener {
        /**
         * Receives the tapped entity and its index in the statistics list, which is -1 when
         * indexOf finds no equal element.
         */
        void onTimeSelected(StatisticsTradeEntity statisticsTradeEntity, int position);
    }

    private class NormalItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_statistics_trade_details_normal;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof NormalFlowEntity;
        }

        // Whether the item right above this one is also a normal item (divider is shown between them)
        private boolean lastIsNormal(int position) {
            int prevIndex = position - 1;
            // Position 0 has no previous item and yields null, so the first row never shows a
            // divider; e.g. [tip, normal, normal] shows it only on the third row.
            Object object = (prevIndex >= 0 && prevIndex < mItems.size()) ? mItems.get(prevIndex) : null;
            return object != null && object instanceof NormalFlowEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            NormalFlowEntity normalFlowEntity = (NormalFlowEntity) data;
            holder.setAgateImage(R.id.img_cover, normalFlowEntity.getCover(), normalFlowEntity.isVideo());
            holder.setTextNotHide(R.id.tv_name, normalFlowEntity.getTitle());
            // Only type 1 shows a price, prefixed with "￥"; other types get empty text.
            holder.setTextNotHide(R.id.tv_price, normalFlowEntity.getType() == 1 ?
                    String.format("￥%s", CommonUtil.getMayTwoFloat(normalFlowEntity.getPrice()))
                    : "");
            // The divider appears only between consecutive normal rows.
            holder.setVisible(R.id.v_line, lastIsNormal(position));
        }

    }

    private class TipItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            // Tip rows reuse the flow-details tip layout.
            return R.layout.activity_statistics_flow_details_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            holder.setTextNotHide(R.id.tv_name, String.valueOf(data));
        }

    }

    private class ChartItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_statistics_trade_details_chart;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof TradeDetailsEntity;
        }

        @Override
        public void convert(final CommonHolder holder, Object data, int position) {
            final TradeDetailsEntity flowDetailsEntity = (TradeDetailsEntity) data;
            final BarChart barChart = holder.getView(R.id.barChart);
            // The chart is rebuilt from the statistics list on each bind; taps act only on
            // BarObjectEntry bars whose cached object is a StatisticsTradeEntity.
            UniversalUtils.getInstance().updateBarChart(barChart, flowDetailsEntity.getStatistics());
            // Replaced on every bind; it captures this holder and entity, so a tap writes into the
            // row as currently bound.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e instanceof BarObjectEntry) {
                        BarObjectEntry barObjectEntry = (BarObjectEntry) e;
                        Object object = barObjectEntry.getmCacheObject();
                        if (object != null && object instanceof StatisticsTradeEntity) {
                            StatisticsTradeEntity statisticsTradeEntity = (StatisticsTradeEntity) object;
                            holder.setTextNotHide(R.id.tv_time, statisticsTradeEntity.getXValue());
                            // tv_order and tv_order_number both show orderNum.
                            holder.setTextNotHide(R.id.tv_order, String.valueOf(statisticsTradeEntity.getOrderNum()));
                            holder.setTextNotHide(R.id.tv_order_number, String.valueOf(statisticsTradeEntity.getOrderNum()));
                            holder.setTextNotHide(R.id.tv_order_person, String.valueOf(statisticsTradeEntity.getPaidPerson()));
                            holder.setTextNotHide(R.id.tv_order_sum, CommonUtil.getMayTwoFloat(statisticsTradeEntity.getSum()));
                            // indexOf uses the entity's equals and returns the first match; the
                            // restore step on the next bind reads this value.
                            highLightIndex = flowDetailsEntity.getStatistics().indexOf(statisticsTradeEntity);
                            if (mOnTimeSelectedListener != null) {
                                mOnTimeSelectedListener.onTimeSelected(statisticsTradeEntity, highLightIndex);
                            }
                        }
                    }
                }

                // Deselecting keeps the current figures and highLightIndex.
                @Override
                public void onNothingSelected() {

                }
            });
            // Restore the previously selected bar and its figures after rebinding
            if (highLightIndex >= 0 && highLightIndex < flowDetailsEntity.getStatistics().size()) {
                // Highlights the bar at this position in the chart's first data set (index 0).
                barChart.highlightValue(highLightIndex, 0);
                StatisticsTradeEntity statisticsTradeEntity = flowDetailsEntity.getStatistics().get(highLightIndex);
                holder.setTextNotHide(R.id.tv_time, statisticsTradeEntity.getXValue());
                holder.setTextNotHide(R.id.tv_order, String.valueOf(statisticsTradeEntity.getOrderNum()));
                holder.setTextNotHide(R.id.tv_order_number, String.valueOf(statisticsTradeEntity.getOrderNum()));
                holder.setTextNotHide(R.id.tv_order_person, String.valueOf(statisticsTradeEntity.getPaidPerson()));
                holder.setTextNotHide(R.id.tv_order_sum, CommonUtil.getMayTwoFloat(statisticsTradeEntity.getSum()));
            }
        }

    }

}
