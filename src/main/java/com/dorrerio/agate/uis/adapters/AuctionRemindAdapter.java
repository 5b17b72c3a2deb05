/*
 * Builds a mixed reminder list in which CharSequence items become tip rows and MyAuctionEntity
 * items become auction cards, each claimed by its delegate's instanceof check. The card delegate
 * turns the integer state into a status label and a button label. It also chooses which timestamp
 * to show. Both card buttons go to the adapter's shared item-click listener, so the caller must
 * tell them apart by the clicked view.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyAuctionEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class AuctionRemindAdapter extends MultiItemTypeAdapter<Object> {

    public AuctionRemindAdapter(Context context, List<Object> items) {
        super(context, items);
        // An item that is neither a CharSequence nor a MyAuctionEntity matches neither delegate
        // registered here.
        addItemViewDelegate(1, new AuctionRemindDelegate());
        addItemViewDelegate(2, new TipDelegate());
    }

    private class TipDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_remind_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CharSequence;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            holder.setTextNotHide(R.id.tv_content, (CharSequence) data);
        }
    }

    private class AuctionRemindDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_remind_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof MyAuctionEntity;
        }

        /**
         * States 2 and 3 share the ended label, and any value outside 0 to 3 gives an empty status
         * text.
         */
        private CharSequence getStateText(int state) {
            switch (state) {
                case 0:
                    return "未开始";
                case 1:
                    return "进行中";
                case 2:
                case 3:
                    return "已结束";
                default:
                    return "";
            }
        }

        /**
         * States 0 and 1 get the bid-now label; every other state, unknown values included, gets
         * view-details.
         */
        private CharSequence getstateOperateText(int state) {
            switch (state) {
                case 0:
                case 1:
                    return "立即拍";
                default:
                    return "查看详情";
            }
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            MyAuctionEntity myAuctionEntity = (MyAuctionEntity) data;
            holder.setTextNotHide(R.id.tv_serial_number, String.format("编号：%s", myAuctionEntity.getSerialNumber()));
            holder.setTextNotHide(R.id.tv_state, getStateText(myAuctionEntity.getState()));
            holder.setAgateImage(R.id.img_cover, myAuctionEntity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, myAuctionEntity.getTitle());
            holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(myAuctionEntity.getStartPrice()));
            // State 0 shows the start time under the start label. Any other state shows the deal
            // time when it is positive, else the end time. For example, state 2 with dealTime 0
            // shows getEndTime() under the end label.
            holder.setTextNotHide(R.id.tv_time, String.format(myAuctionEntity.getState() == 0 ? "开始时间：%s" : "结束时间：%s",
                    TimeUtil.getAllTimeNoSecond(myAuctionEntity.getState() == 0 ? myAuctionEntity.getStartTime() :
                            (myAuctionEntity.getDealTime() > 0 ? myAuctionEntity.getDealTime() : myAuctionEntity.getEndTime()))));
            holder.setTextNotHide(R.id.tv_gray_btn, "删除");
            holder.setTextNotHide(R.id.tv_red_btn, getstateOperateText(myAuctionEntity.getState()));
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time rather than taken from the bound
                        // position, so the item matches the row's current place; a negative or
                        // out-of-range value passes a null item.
                        int position = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                    }
                }
            };
            // Both buttons share one listener, so the handler must tell delete from the state
            // action by the id of v.
            holder.setOnClickListener(R.id.tv_gray_btn, onClickListener);
            holder.setOnClickListener(R.id.tv_red_btn, onClickListener);
        }
    }
}
