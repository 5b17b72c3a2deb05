/*
 * Backs a day's auction feed list whose items have mixed types, routing each item to one of six
 * delegates by its runtime type and, for auction items, by show type. Auction items use one of
 * three layouts for show types 0, 1 and 2. A group entity shows a heading, any String shows a
 * start button, and a BannerHolder drives an auto-scrolling pager with a dot indicator.
 * Start-button and banner-page clicks go to the one callback given at construction, which may be
 * null.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class AuctionTodayAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * May be null; every click path checks it before calling, so a null callback makes those
     * clicks do nothing.
     */
    private OnClickCallBack onClickCallBack;

    public AuctionTodayAdapter(Context context, List<Object> data, OnClickCallBack onClickCallBack) {
        super(context, data);
        this.onClickCallBack = onClickCallBack;
        // Registered under keys 1 to 6. The three auction delegates match exclusive show types, so
        // an AuctionItemEntity matches at most one of them, and a show type other than 0, 1 or 2
        // matches none of these delegates.
        addItemViewDelegate(1, new AuctionTopDelegate());
        addItemViewDelegate(2, new AuctionLeftDelegate());
        addItemViewDelegate(3, new AuctionRightDelegate());
        addItemViewDelegate(4, new GroupDelegate());
        addItemViewDelegate(5, new BeginDelegate());
        addItemViewDelegate(6, new BannerDelegate());
    }

    private class AuctionTopDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auction_top;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Show type 0 selects the top layout, which alone formats counts and prices with unit
            // text.
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 0;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            AuctionItemEntity entity = (AuctionItemEntity) s;

            ProportionFrameLayout proportionFrameLayout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            // The cover frame's proportion comes from the entity ratio on every bind, so recycled
            // rows take the new item's shape.
            proportionFrameLayout.setProporty(entity.getRatio());
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setVisible(R.id.img_video, entity.isHasVideo());
            // Counts get a unit suffix here, e.g. a browser count of 12 becomes "12" followed by
            // the unit character, unlike the left and right layouts.
            holder.setTextNotHide(R.id.tv_join_number, String.format("%s人", String.valueOf(entity.getBrowserNum())));
            holder.setTextNotHide(R.id.tv_bid_number, String.format("%s次", String.valueOf(entity.getOfferNum())));
            // Prices pass through getMayTwoFloat and are prefixed with the currency sign.
            holder.setTextNotHide(R.id.tv_starting_price, String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getStartPrice())));
            holder.setTextNotHide(R.id.tv_current_price, String.format("￥%s", CommonUtil.getMayTwoFloat(entity.getCurrentPrice())));
            holder.setVisible(R.id.tv_vip_exclusive, entity.isRedVip());
            // The VIP price row is hidden in this layout whatever the entity holds.
            holder.setVisible(R.id.ll_vip_price, false);
            // States 0, 2 and 3 show the finished label. For state 2 it is shown with the second
            // of the three texts. Any state outside 0 to 3 hides it, yet its text still falls
            // through to the third option.
            holder.setVisible(R.id.tv_finished, entity.getState() == 0 || entity.getState() == 2 || entity.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, entity.getState() == 0 ? "未开始" : entity.getState() == 2 ? "已结束" : "已流拍");
            // The underway marker and the finished label are never both visible, because state 1
            // is excluded from the finished set.
            holder.setVisible(R.id.tv_underway, entity.getState() == 1);
            // The join text is the participate wording only for state 1; every other state gets
            // the look wording.
            holder.setTextNotHide(R.id.tv_join_text, entity.getState() == 1 ? "立即参加" : "去看看");
        }
    }

    private class AuctionLeftDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auction_left;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 1;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            AuctionItemEntity entity = (AuctionItemEntity) s;
            // The row is made visible before binding, whatever visibility it had before.
            holder.getConvertView().setVisibility(View.VISIBLE);
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setVisible(R.id.img_video, entity.isHasVideo());
            // Unlike the top layout, counts and prices here are raw strings without unit or
            // currency text.
            holder.setTextNotHide(R.id.tv_join_number, String.valueOf(entity.getBrowserNum()));
            holder.setTextNotHide(R.id.tv_bid_number, String.valueOf(entity.getOfferNum()));
            holder.setTextNotHide(R.id.tv_current_price, CommonUtil.getMayTwoFloat(entity.getCurrentPrice()));
            holder.setTextNotHide(R.id.tv_top_price, CommonUtil.getMayTwoFloat(entity.getTopPrice()));
            // The top-price text is always set, but its row shows only for a positive top price,
            // so a top price of 0 hides it.
            holder.setVisible(R.id.ll_top_price, entity.getTopPrice() > 0);
            holder.setVisible(R.id.tv_vip_exclusive, entity.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            holder.setVisible(R.id.tv_finished, entity.getState() == 0 || entity.getState() == 2 || entity.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, entity.getState() == 0 ? "未开始" : entity.getState() == 2 ? "已结束" : "已流拍");
            holder.setVisible(R.id.tv_underway, entity.getState() == 1);
            holder.setTextNotHide(R.id.tv_join_text, entity.getState() == 1 ? "去出价" : "去看看");
        }
    }

    /**
     * Binds exactly as the left delegate does; only the layout and show type 2 differ.
     */
    private class AuctionRightDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_auction_right;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 2;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            AuctionItemEntity entity = (AuctionItemEntity) s;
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
            holder.setTextNotHide(R.id.tv_join_text, entity.getState() == 1 ? "去出价" : "去看看");
        }
    }

    private class GroupDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_today_group;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Matches any AuctionGroupEntity, whatever its show type.
            return item instanceof AuctionGroupEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            AuctionGroupEntity entity = (AuctionGroupEntity) s;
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
            // Any String item matches, and its value is never read.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            // The listener is reattached on every bind. It reads the callback field at click time.
            holder.setOnClickListener(R.id.tv_begin, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AuctionTodayAdapter.this.onClickCallBack != null) {
                        onClickCallBack.onBeginClick();
                    }
                }
            });
        }
    }

    /**
     * A single instance serves the whole adapter and keeps one pager adapter across binds, so
     * every banner row shares it.
     */
    private class BannerDelegate implements BannerAdaper.OnPagerClickListener, ItemViewDelegate<Object> {

        private BannerAdaper bannerAdaper;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_banner;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof BannerHolder;
        }

        @Override
        public void convert(CommonHolder holder, Object s, int position) {
            // The tips view is always hidden in the banner row.
            holder.setVisible(R.id.tv_tips, false);
            List<BannerEntity> bannerEntities = ((BannerHolder) s).getBanners();
            AutoScrollViewPager viewPager = (AutoScrollViewPager) holder.getView(R.id.vp_banner);
            // A null or empty banner list hides both the pager and the indicator row instead of
            // showing an empty pager.
            if (bannerEntities != null && bannerEntities.size() > 0) {
                holder.setVisible(R.id.ll_indicator, true);
                holder.setVisible(R.id.vp_banner, true);
                // The first non-empty bind creates the pager adapter and registers this delegate
                // for page clicks. Later binds swap in the new list and notify. The adapter is set
                // again only if this row's pager holds a different one, which happens when a
                // different row view is bound.
                if (bannerAdaper == null) {
                    bannerAdaper = new BannerAdaper(mContext, bannerEntities);
                    bannerAdaper.setOnPagerClickListener(this);
                    viewPager.setAdapter(bannerAdaper);
                } else {
                    bannerAdaper.setBannerEntities(bannerEntities);
                    bannerAdaper.notifyDataSetChanged();
                    if (viewPager.getAdapter() != bannerAdaper)
                        viewPager.setAdapter(bannerAdaper);
                }
                // The indicator is rebuilt on each bind with one dot per page, but only for two or
                // more pages. A single page clears any dots left from an earlier bind.
                if (bannerAdaper.getCount() > 1) {
                    new ViewPagerIndicator.Builder(mContext, viewPager, ((LinearLayout) holder.getView(R.id.ll_indicator)), bannerAdaper.getCount())
                            .setDotHeightByDp(3)
                            .setDotWidthByDp(16)
                            .setMarginByDp(6)
                            .setSelectorDrawable(R.drawable.ic_homepage_banner)
                            .build();
                } else
                    ((LinearLayout) holder.getView(R.id.ll_indicator)).removeAllViews();
            } else {
                holder.setVisible(R.id.ll_indicator, false);
                holder.setVisible(R.id.vp_banner, false);
            }
        }

        @Override
        public void onClickListener(int pisition, BannerEntity bannerEntity) {
            if (AuctionTodayAdapter.this.onClickCallBack != null) {
                onClickCallBack.onBannerClick(bannerEntity);
            }
        }
    }

    /**
     * Receives the banner and start-button clicks; the adapter checks for null before each call.
     */
    public interface OnClickCallBack {
        void onBannerClick(BannerEntity bannerEntity);

        void onBeginClick();
    }
}
