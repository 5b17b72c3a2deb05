/*
 * Binds the user's auctions, MyAuctionEntity, together with plain text tips in one list, choosing
 * a delegate by each object's type. Auction rows show the serial number, a state label, prices,
 * deposit details, a time line chosen by state, and an action button whose text depends on state.
 * Both buttons report through the base adapter's item click listener, using the row's position at
 * the moment of the click.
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

public class AuctionJoinAdapter extends MultiItemTypeAdapter<Object> {
    public AuctionJoinAdapter(Context context, List<Object> datas) {
        super(context, datas);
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
            // Any CharSequence, including a plain String, is shown as a tip row.
            return item instanceof CharSequence;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            holder.setTextNotHide(R.id.tv_content, (CharSequence) o);
        }
    }

    private class AuctionRemindDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_join_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof MyAuctionEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            MyAuctionEntity item = (MyAuctionEntity) o;
            holder.setTextNotHide(R.id.tv_serial_number, String.format("编号：%s", item.getSerialNumber()));
            holder.setTextNotHide(R.id.tv_state, getStateText(item.getState()));
            holder.setAgateImage(R.id.img_cover, item.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, item.getTitle());
            holder.setTextNotHide(R.id.tv_starting_price, String.format("起拍价：￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice())));
            holder.setTextNotHide(R.id.tv_current_price, CommonUtil.getMayTwoFloat(item.getCurrentPrice()));
            // State 2 labels the price as the closing price; every other state labels it as the
            // current price.
            holder.setTextNotHide(R.id.tv_current_price_name, item.getState() == 2 ? "结拍价" : "当前价");
            // Deposit text is shown only for a positive amount. Otherwise the text is cleared and
            // the return tag hidden, so a recycled row never shows an earlier deposit.
            if (item.getPaymentedDeposit() > 0) {
                holder.setTextNotHide(R.id.tv_deposit_price, String.format("支付保证金:￥%s", CommonUtil.getMayTwoFloat(item.getPaymentedDeposit())));
                holder.setVisible(R.id.tv_deposit_return, (item.isDepositReturn()));
            } else {
                holder.setTextNotHide(R.id.tv_deposit_price, "");
                holder.setVisible(R.id.tv_deposit_return, false);
            }
            // State 0 shows the start time. Other states show the end time, preferring the deal
            // time when it is positive: a deal time of 0 falls back to getEndTime().
            holder.setTextNotHide(R.id.tv_time, item.getState() == 0 ?
                    String.format("开始时间：%s", TimeUtil.getAllTimeNoSecond(item.getStartTime()))
                    : String.format("结束时间：%s", TimeUtil.getAllTimeNoSecond(item.getDealTime() > 0 ? item.getDealTime() : item.getEndTime())));
            // The gray button is hidden here, yet it still receives the shared listener below.
            holder.setVisible(R.id.tv_gray_btn, false);
            holder.setTextNotHide(R.id.tv_red_btn, getstateOperateText(item.getState()));
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read when the click happens, not taken from convert's
                        // parameter, so later inserts or removals are reflected. An out-of-range
                        // value, such as -1, passes a null item with that position.
                        int position = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ?
                                mItems.get(position) : null, position);
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_gray_btn, listener);
            holder.setOnClickListener(R.id.tv_red_btn, listener);
        }

        /**
         * States 2 and 3 share the "ended" text, and an unknown state gives an empty label.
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
         * States 0 and 1 get the bid action; every other state, including unknown ones, gets the
         * view-details text.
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
    }
}
