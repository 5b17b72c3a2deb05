/*
 * Renders a mixed statistics list in which each element's runtime type picks its row:
 * NormalFlowEntity items become content rows, String items become tip headers, and a
 * FlowDetailsEntity becomes a bar chart of per-time browse figures. Tapping a bar copies that
 * bar's StatisticsFlowEntity figures into the chart row's text views, stores its index in
 * highLightIndex and reports it to the OnTimeSelectedListener. The chart row reapplies
 * highLightIndex each time it is bound, so the chosen bar and its figures are shown again after
 * rebinding.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BarObjectEntry;
import com.dorrerio.agate.entities.FlowDetailsEntity;
import com.dorrerio.agate.entities.NormalFlowEntity;
import com.dorrerio.agate.entities.StatisticsFlowEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;

public class StatisticsFlowDetailsAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Optional; when null, a tap only updates the chart row's own text views.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;
    public interface OnTimeSelectedListener{
        /**
         * Receives the tapped entity and its index in the chart's statistics list, which is -1
         * when indexOf finds no equal element.
         */
        void onTimeSelected(StatisticsFlowEntity statisticsFlowEntity,int position);
    }

    /**
     * Index of the selected bar, shared by every chart row this adapter binds. It starts at 0, so
     * the first bind highlights the first bar when statistics is non-empty; an out-of-range value
     * skips the restore step.
     */
    private int highLightIndex;

    public StatisticsFlowDetailsAdapter(Context context, ArrayList<Object> mData,OnTimeSelectedListener onTimeSelectedListener) {
        super(context, mData);
        this.mOnTimeSelectedListener=onTimeSelectedListener;
        // The delegates claim items by instanceof on NormalFlowEntity, String and
        // FlowDetailsEntity; an element of any other type matches none of them.
        addItemViewDelegate(1, new NormalItemDelegate());
        addItemViewDelegate(2, new TipItemDelegate());
        addItemViewDelegate(3, new ChartItemDelegate());
    }

    private class NormalItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_statistics_flow_details_normal;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof NormalFlowEntity;
        }

        // Whether the item right above this one is also a normal item (divider is shown between them)
        private boolean lastIsNormal(int position) {
            int prevIndex = position - 1;
            // The bounds check makes position 0 yield null, so the first row never gets a divider;
            // e.g. rows [tip, normal, normal] show the line only on the third row.
            Object object = (prevIndex >= 0 && prevIndex < mItems.size()) ? mItems.get(prevIndex) : null;
            return object != null && object instanceof NormalFlowEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            NormalFlowEntity normalFlowEntity = (NormalFlowEntity) data;
            holder.setAgateImage(R.id.img_cover, normalFlowEntity.getCover(), normalFlowEntity.isVideo());
            holder.setTextNotHide(R.id.tv_name, normalFlowEntity.getTitle());
            // Price is shown only for type 1, e.g. a price of 12.5 becomes "￥" plus CommonUtil's
            // text for 12.5; any other type gets empty text.
            holder.setTextNotHide(R.id.tv_price, normalFlowEntity.getType() == 1 ?
                    String.format("￥%s", CommonUtil.getMayTwoFloat(normalFlowEntity.getPrice()))
                    : "");
            holder.setTextNotHide(R.id.tv_browser_person, String.valueOf(normalFlowEntity.getBrowserPerson()));
            holder.setTextNotHide(R.id.tv_browser_number, String.valueOf(normalFlowEntity.getBrowserNum()));
            // The divider only separates consecutive normal rows; a row that follows a tip or
            // chart row gets none.
            holder.setVisible(R.id.v_line, lastIsNormal(position));
        }

    }

    private class TipItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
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
            return R.layout.activity_statistics_flow_details_chart;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof FlowDetailsEntity;
        }

        @Override
        public void convert(final CommonHolder holder, Object data, int position) {
            final FlowDetailsEntity flowDetailsEntity = (FlowDetailsEntity) data;
            final BarChart barChart = holder.getView(R.id.barChart);
            // The chart is rebuilt from the statistics list on every bind; the tap handler below
            // acts only on BarObjectEntry bars whose cached object is a StatisticsFlowEntity, so
            // other entries are ignored.
            UniversalUtils.getInstance().updateBarChart(barChart, flowDetailsEntity.getStatistics());
            // The listener is replaced on each bind and captures this holder and entity, so a tap
            // writes into the row as currently bound.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e instanceof BarObjectEntry) {
                        BarObjectEntry barObjectEntry = (BarObjectEntry) e;
                        Object object = barObjectEntry.getmCacheObject();
                        if (object != null && object instanceof StatisticsFlowEntity) {
                            StatisticsFlowEntity statisticsOrderFlowEntity = (StatisticsFlowEntity) object;
                            // tv_browser and tv_browser_number both receive browserNum.
                            holder.setTextNotHide(R.id.tv_time, statisticsOrderFlowEntity.getXValue());
                            holder.setTextNotHide(R.id.tv_browser, String.valueOf(statisticsOrderFlowEntity.getBrowserNum()));
                            holder.setTextNotHide(R.id.tv_browser_person, String.valueOf(statisticsOrderFlowEntity.getBrowserPerson()));
                            holder.setTextNotHide(R.id.tv_browser_number, String.valueOf(statisticsOrderFlowEntity.getBrowserNum()));
                            // Views per visitor as a double quotient, e.g. 10 views by 4 people
                            // gives 2.5 before CommonUtil formats it.
                            holder.setTextNotHide(R.id.tv_browser_average, CommonUtil.getMayTwoFloat(statisticsOrderFlowEntity.getBrowserNum() * 1.0d / statisticsOrderFlowEntity.getBrowserPerson()));
                            // indexOf relies on the entity's equals and returns the first match;
                            // the stored index drives the restore step on the next bind.
                            highLightIndex = flowDetailsEntity.getStatistics().indexOf(statisticsOrderFlowEntity);
                            if (mOnTimeSelectedListener!=null){
                                mOnTimeSelectedListener.onTimeSelected(statisticsOrderFlowEntity,highLightIndex);
                            }
                        }
                    }
                }

                // Deselecting leaves the shown figures and highLightIndex unchanged.
                @Override
                public void onNothingSelected() {

                }
            });
            // Restore the previously selected bar and its figures after rebinding
            if (highLightIndex>=0&&highLightIndex<flowDetailsEntity.getStatistics().size()){
                // Highlights the bar at this position in the chart's first data set (index 0).
                barChart.highlightValue(highLightIndex,0);
                StatisticsFlowEntity statisticsOrderFlowEntity = flowDetailsEntity.getStatistics().get(highLightIndex);
                holder.setTextNotHide(R.id.tv_time, statisticsOrderFlowEntity.getXValue());
                holder.setTextNotHide(R.id.tv_browser, String.valueOf(statisticsOrderFlowEntity.getBrowserNum()));
                holder.setTextNotHide(R.id.tv_browser_person, String.valueOf(statisticsOrderFlowEntity.getBrowserPerson()));
                holder.setTextNotHide(R.id.tv_browser_number, String.valueOf(statisticsOrderFlowEntity.getBrowserNum()));
                holder.setTextNotHide(R.id.tv_browser_average, CommonUtil.getMayTwoFloat(statisticsOrderFlowEntity.getBrowserNum() * 1.0d / statisticsOrderFlowEntity.getBrowserPerson()));
            }
        }

    }

}
