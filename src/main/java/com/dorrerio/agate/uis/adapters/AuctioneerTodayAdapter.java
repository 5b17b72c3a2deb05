/*
 * Binds a mixed list of rows for a day of auctions in a RecyclerView-style list: group headers, a
 * begin row, and auction items drawn in one of three layouts. Each registered delegate claims
 * items in isForViewType by their runtime class and, for AuctionItemEntity, by getShowType(). The
 * three item delegates share the same rules for the state badges (0 through 4) and the buttons
 * they show. Button presses do no work here; they go to the OnClickCallBack given to the
 * constructor, which may be null.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class AuctioneerTodayAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * Optional receiver for every button in the list; each click handler checks it for null first,
     * so a null callback just makes the buttons do nothing.
     */
    private OnClickCallBack onClickCallBack;

    public AuctioneerTodayAdapter(Context context, List<Object> datas, OnClickCallBack onClickCallBack) {
        super(context, datas);
        this.onClickCallBack = onClickCallBack;
        // The numbers are view-type keys for the base adapter; which delegate a row gets depends
        // only on each delegate's isForViewType, e.g. an AuctionItemEntity with show type 0 gets
        // the top layout under key 1.
        addItemViewDelegate(1, new AuctionTopDelegate());
        addItemViewDelegate(2, new AuctionLeftDelegate());
        addItemViewDelegate(3, new AuctionRightDelegate());
        addItemViewDelegate(4, new GroupDelegate());
        addItemViewDelegate(5, new BeginDelegate());
    }

    private class GroupDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auctioneer_today_group;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any AuctionGroupEntity becomes a header row showing only the group name.
            return item instanceof AuctionGroupEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AuctionGroupEntity entity = (AuctionGroupEntity) o;
            holder.setTextNotHide(R.id.tv_tips, entity.getName());
        }
    }

    private class BeginDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_begin;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any String in the data list gets this row; the string's value is never read, only
            // its type matters.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            // The row's only job is to forward a tap on tv_begin to onBeginClick.
            holder.setOnClickListener(R.id.tv_begin, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallBack != null) {
                        onClickCallBack.onBeginClick();
                    }
                }
            });
        }
    }


    private class AuctionLeftDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auctioneer_left;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Show type 1 selects this layout; an item with show type 2 goes to the right delegate
            // and 0 to the top one.
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 1;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            final AuctionItemEntity entity = (AuctionItemEntity) o;
            // Sets the row visible on every bind, because holders are reused from row to row.
            holder.getConvertView().setVisibility(View.VISIBLE);
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setVisible(R.id.img_video, entity.isHasVideo());
            holder.setTextNotHide(R.id.tv_join_number, String.valueOf(entity.getBrowserNum()));
            holder.setTextNotHide(R.id.tv_bid_number, String.valueOf(entity.getOfferNum()));
            holder.setTextNotHide(R.id.tv_current_price, CommonUtil.getMayTwoFloat(entity.getCurrentPrice()));
            holder.setTextNotHide(R.id.tv_top_price, CommonUtil.getMayTwoFloat(entity.getTopPrice()));
            // The top-price text is always filled in, but its row only shows when the price is
            // above zero, so a top price of 0 leaves it hidden.
            holder.setVisible(R.id.ll_top_price, entity.getTopPrice() > 0);
            holder.setVisible(R.id.tv_vip_exclusive, entity.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            // States 0, 2 and 3 show the finished badge, 1 shows the underway badge and the stop
            // button, and 4 shows the open button. At most one of these groups is visible, and a
            // state outside 0 to 4 shows none of them.
            holder.setVisible(R.id.tv_finished, entity.getState() == 0 || entity.getState() == 2 || entity.getState() == 3);
            // The label is chosen as 0 gives the first text, 2 the second, and anything else the
            // third. For state 1 the third text is also set, but the badge is hidden.
            holder.setTextNotHide(R.id.tv_finished, entity.getState() == 0 ? "未开始" : entity.getState() == 2 ? "已结束" : "已流拍");
            holder.setVisible(R.id.tv_underway, entity.getState() == 1);
            holder.setVisible(R.id.tv_stop, entity.getState() == 1);
            holder.setVisible(R.id.tv_open, entity.getState() == 4);
            // One listener instance serves both buttons; onClick tells them apart by the view id
            // of the button that was pressed.
            OnClickWithObjects objects = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] o) {
                    if (onClickCallBack != null) {
                        // The entity is read back as the first stored object of the
                        // OnClickWithObjects the row built, so each button reports the item it was
                        // bound with.
                        AuctionItemEntity entity = (AuctionItemEntity) o[0];
                        switch (v.getId()) {
                            case R.id.tv_open:
                                onClickCallBack.onOpenClick(entity);
                                break;
                            case R.id.tv_stop:
                                onClickCallBack.onStopClick(entity);
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_stop, objects);
            holder.setOnClickListener(R.id.tv_open, objects);
        }
    }

    /**
     * Item row for show type 2. It has the same fields as the left row, and the open button
     * likewise shows for state 4.
     */
    private class AuctionRightDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auctioneer_right;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Only show type 2 reaches this delegate; apart from the layout, the bind below
            // matches the left row line for line.
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 2;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            final AuctionItemEntity entity = (AuctionItemEntity) o;
            holder.getConvertView().setVisibility(View.VISIBLE);
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setVisible(R.id.img_video, entity.isHasVideo());
            holder.setTextNotHide(R.id.tv_join_number, String.valueOf(entity.getBrowserNum()));
            holder.setTextNotHide(R.id.tv_bid_number, String.valueOf(entity.getOfferNum()));
            holder.setTextNotHide(R.id.tv_current_price, CommonUtil.getMayTwoFloat(entity.getCurrentPrice()));
            holder.setTextNotHide(R.id.tv_top_price, CommonUtil.getMayTwoFloat(entity.getTopPrice()));
            holder.setVisible(R.id.ll_top_price, entity.getTopPrice() > 0);
            holder.setVisible(R.id.tv_vip_exclusive, entity.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            holder.setVisible(R.id.tv_finished, entity.getState() == 0 || entity.getState() == 2 || entity.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, entity.getState() == 0 ? "未开始" : entity.getState() == 2 ? "已结束" : "已流拍");
            holder.setVisible(R.id.tv_underway, entity.getState() == 1);
            holder.setVisible(R.id.tv_stop, entity.getState() == 1);
            // The same state rules as the left row apply: stop shows only for state 1, open only
            // for state 4.
            holder.setVisible(R.id.tv_open, entity.getState() == 4);
            OnClickWithObjects objects = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] o) {
                    if (onClickCallBack != null) {
                        AuctionItemEntity entity = (AuctionItemEntity) o[0];
                        switch (v.getId()) {
                            case R.id.tv_open:
                                onClickCallBack.onOpenClick(entity);
                                break;
                            case R.id.tv_stop:
                                onClickCallBack.onStopClick(entity);
                                break;

                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_stop, objects);
            holder.setOnClickListener(R.id.tv_open, objects);
        }
    }


    /**
     * The top layout is used for show type 0; it shows the cover at the item's own ratio and
     * prints formatted prices and counts.
     */
    private class AuctionTopDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auctioneer_top;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 0;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            // Before the image loads, getRatio() is passed to the pfl_cover frame so the cover's
            // box is sized per item.
            final AuctionItemEntity entity = (AuctionItemEntity) o;
            ((ProportionFrameLayout) holder.getView(R.id.pfl_cover)).setProporty(entity.getRatio());
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);

            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setVisible(R.id.img_video, entity.isHasVideo());
            // The counts get a unit suffix here, unlike the left and right rows; a browse count of
            // 12 shows as "12人".
            holder.setTextNotHide(R.id.tv_join_number, String.format("%s人", String.valueOf(entity.getBrowserNum())));
            holder.setTextNotHide(R.id.tv_bid_number, String.format("%s次", String.valueOf(entity.getOfferNum())));
            // The start and current prices go through CommonUtil.getMayTwoFloat and get a "￥"
            // prefix. This layout has no top-price row, so topPrice is not used.
            holder.setTextNotHide(R.id.tv_starting_price, String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getStartPrice())));
            holder.setTextNotHide(R.id.tv_current_price, String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getCurrentPrice())));
            holder.setVisible(R.id.tv_vip_exclusive, entity.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            holder.setVisible(R.id.tv_finished, entity.getState() == 0 || entity.getState() == 2 || entity.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, entity.getState() == 0 ? "未开始" : entity.getState() == 2 ? "已结束" : "已流拍");
            // The state badges and buttons follow the same 0 to 4 mapping as the left and right
            // rows.
            holder.setVisible(R.id.tv_underway, entity.getState() == 1);
            holder.setVisible(R.id.tv_stop, entity.getState() == 1);
            holder.setVisible(R.id.tv_open, entity.getState() == 4);
            OnClickWithObjects objects = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] o) {
                    if (onClickCallBack != null) {
                        AuctionItemEntity entity = (AuctionItemEntity) o[0];
                        switch (v.getId()) {
                            case R.id.tv_open:
                                onClickCallBack.onOpenClick(entity);
                                break;
                            case R.id.tv_stop:
                                onClickCallBack.onStopClick(entity);
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_stop, objects);
            holder.setOnClickListener(R.id.tv_open, objects);
        }
    }

    /**
     * Implemented by the screen that owns the list. Stop and open get the tapped item, and begin
     * gets no argument.
     */
    public interface OnClickCallBack {
        void onStopClick(AuctionItemEntity entity);

        void onOpenClick(AuctionItemEntity entity);

        void onBeginClick();
    }


}
