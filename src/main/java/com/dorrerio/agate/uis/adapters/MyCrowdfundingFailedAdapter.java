/*
 * Binds a list of failed crowdfunding records: each MyCrowdfundingEntity becomes a card and each
 * CharSequence becomes a footer text row, with the delegate chosen by the item's runtime type. A
 * card shows the cover, texts, amounts and times. It also shows a progress bar whose percent label
 * is slid to the matching spot along the bar, and a nested list of the record's returns. Taps on a
 * nested return go to the OnOperateClickListener given to the constructor, which may be null.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.List;

public class MyCrowdfundingFailedAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Receiver for taps on nested return rows; it is checked for null before each call, so passing
     * null just turns the callback off.
     */
    private OnOperateClickListener onOperateClickListener;

    public MyCrowdfundingFailedAdapter(Context context, List<Object> objects, OnOperateClickListener onOperateClickListener) {
        super(context, objects);
        this.onOperateClickListener = onOperateClickListener;
        // The numbers 1 and 2 only key the delegates; which delegate binds an item is decided by
        // each delegate's isForViewType.
        addItemViewDelegate(1, new CrowdfundingDelegate());
        addItemViewDelegate(2, new FooterDelegate());
    }

    private class CrowdfundingDelegate implements ItemViewDelegate<Object> {

        /**
         * Gives the pixel width the percent label needs: its text measured at 11sp plus 16dp. For
         * example, text measuring 60px on a screen where 16dp is 48px gives 108.
         */
        private int getPercentWidth(String percent) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔的锯齿效果
            paint.setTextSize(ScreenUtil.sp2px(11));
            return (int) (ScreenUtil.dp2px(8 * 2) + paint.measureText(percent));
        }

        /**
         * Sets the left padding of the label's container so the label's centre sits at percent of
         * width, clamped so the label never runs past either end. With width 1000 and a 100px
         * label, 0.5 gives 500 - 50 = 450. A value of 0.02 gives -30, which is raised to 0, and
         * 1.0 gives 950, which is lowered to 900.
         */
        private void setPercentMargin(TextView percentView, float percent, int width, FrameLayout flPercent) {
            // Ratios outside 0..1, such as funding above the target, are pinned to the ends of the
            // bar.
            if (percent < 0) {
                percent = 0;
            } else if (percent > 1) {
                percent = 1;
            }
            int widthPercent = getPercentWidth(percentView.getText().toString());
            int margin = (int) (width * percent - widthPercent / 2);
            if (margin < 0) {
                margin = 0;
            } else if (margin > width - widthPercent) {
                margin = (int) (width - widthPercent);
            }
            flPercent.setPadding(margin, 0, 0, 0);
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            MyCrowdfundingEntity item = (MyCrowdfundingEntity) o;
            MyCrowdfundingEntity.CrowdFundBean crowd = item.getCrowdFund();
            // A missing bean is replaced by a fresh one, so the bindings below read its default
            // values instead of dereferencing null.
            if (crowd == null) {
                crowd = new MyCrowdfundingEntity.CrowdFundBean();
            }
            ProportionFrameLayout pflCover = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            pflCover.setProporty(crowd.getRatio());
            holder.setAgateImage(R.id.img_cover, crowd.getCover(), false);
            holder.setTextNotHide(R.id.tv_number, crowd.getNumber());
            holder.setImageResource(R.id.img_state, R.drawable.ic_crowdfunding_failed);
            holder.setTextNotHide(R.id.tv_name, crowd.getTitle());
            holder.setTextNotHide(R.id.tv_des, crowd.getDesc());
            CustomProgressView cpvProgress = (CustomProgressView) holder.getView(R.id.cpv_progress);
            // The ratio is the amount funded over the target. For example, 300 of 1200 gives 0.25,
            // a quarter-filled bar and a label built from 25.0 by getMayOneFloat.
            double ratio = crowd.getHasFund() / crowd.getTargetMoney();
            float percent = (float) ratio;
            cpvProgress.setPercent(percent);
            holder.setTextNotHide(R.id.tv_percent, String.format("%s%%", CommonUtil.getMayOneFloat(ratio * 100)));
            // The label's travel width is the screen width minus 32dp, computed with a different
            // ScreenUtil class than the one used to measure the text.
            setPercentMargin((TextView) holder.getView(R.id.tv_percent), percent,
                    com.gerry.scaledelete.ScreenUtil.getScreenWidth(mContext) - com.gerry.scaledelete.ScreenUtil.dp2px(32),
                    (FrameLayout) holder.getView(R.id.fl_percent));
            holder.setTextNotHide(R.id.tv_target_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(crowd.getTargetMoney())));
            holder.setTextNotHide(R.id.tv_total_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(crowd.getHasFund())));
            holder.setTextNotHide(R.id.tv_remain_time, crowd.getRemainTime());
            holder.setTextNotHide(R.id.tv_end_time, TimeUtil.getAllTimeNoSecond(crowd.getEndTime()));
            RecyclerView rvOrders = (RecyclerView) holder.getView(R.id.rv_orders);
            // A recycled card view keeps its nested adapter, so the adapter, its layout manager
            // and its click listener are set up only the first time a view is bound. Every bind
            // then just replaces the list of returns.
            CrowdfundingOrderAdapter orderAdapter = (CrowdfundingOrderAdapter) rvOrders.getAdapter();
            if (orderAdapter == null) {
                orderAdapter = new CrowdfundingOrderAdapter(mContext);
                DealScrollRecyclerView.getInstance().dealAdapter(orderAdapter, rvOrders, new FullyLinearLayoutManager(mContext));
                orderAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<MyCrowdfundingEntity.ReturnBean>() {
                    @Override
                    public void onItemClick(View view, int pos, MyCrowdfundingEntity.ReturnBean returnBean, BaseAdapterWithHF<MyCrowdfundingEntity.ReturnBean> adapter) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onOrderClick(returnBean);
                        }
                    }
                });
            }
            orderAdapter.refreshDatas(item.getReturns());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_crowdfunding_failed_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof MyCrowdfundingEntity;
        }
    }

    private class FooterDelegate implements ItemViewDelegate<Object> {


        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            holder.setTextNotHide(R.id.tv_footer, (CharSequence) o);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_crowdfunding_failed_item_footer;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof CharSequence;
        }
    }

    public interface OnOperateClickListener {
        void onOrderClick(MyCrowdfundingEntity.ReturnBean returnBean);
    }

}
