/*
 * Binds a mixed list of auction items and banner holders into one list. The base adapter picks a
 * delegate for each object by its runtime type. Auction rows show the cover, prices, a start-time
 * label and a state badge, and the remind button passes the row's item to OnClickCallBack. The
 * banner row feeds one BannerAdaper, kept by its delegate, into an auto-scrolling pager and draws
 * dot indicators when there is more than one page. The callback may be null, and every click path
 * checks it before calling.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class AuctionBeginAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * This may be null; both the remind and banner click paths skip the call when it is.
     */
    private OnClickCallBack onClickCallBack;
    public AuctionBeginAdapter(Context context, List<Object> datas, OnClickCallBack onClickCallBack) {
        super(context, datas);
        this.onClickCallBack = onClickCallBack;
        // The keys 1 and 2 only register the delegates. The rows are matched through
        // isForViewType, so only AuctionItemEntity and BannerHolder objects match a delegate here.
        addItemViewDelegate(1, new AuctionDelegate());
        addItemViewDelegate(2, new BannerDelegate());
    }

    private class AuctionDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_begin_auction;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AuctionItemEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AuctionItemEntity item = (AuctionItemEntity) o;
            ProportionFrameLayout pflCover = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            pflCover.setProporty(item.getRatio());
            holder.setAgateImage(R.id.img_cover, item.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, item.getTitle());
            holder.setVisible(R.id.img_video, item.isHasVideo());
            holder.setTextNotHide(R.id.tv_starting_price, CommonUtil.getMayTwoFloat(item.getStartPrice()));
            // The row is hidden unless the top price is positive, but its text is still written
            // below, so a recycled view never keeps the previous row's value.
            holder.setVisible(R.id.ll_top_price, item.getTopPrice() > 0);
            holder.setTextNotHide(R.id.tv_top_price, CommonUtil.getMayTwoFloat(item.getTopPrice()));
            String startTime = TimeUtil.getStartTime(item.getStartTime());
            // An empty start time gives an empty label rather than a bare " 开始".
            holder.setTextNotHide(R.id.tv_count_down, TextUtils.isEmpty(startTime) ?
                    "" : String.format("%s 开始", startTime));
            // The item is handed over through OnClickWithObjects and read back as objects[0]. The
            // switch acts only on tv_remind, the one view this listener is set on.
            holder.setOnClickListener(R.id.tv_remind, new OnClickWithObjects(item) {
                @Override
                public void onClick(View v, Object[] objects) {
                    if (onClickCallBack != null) {
                        AuctionItemEntity item = (AuctionItemEntity) objects[0];
                        switch (v.getId()) {
                            case R.id.tv_remind:
                                onClickCallBack.onRemindClick(item);
                                break;
                        }
                    }
                }
            });
            holder.setVisible(R.id.tv_vip_exclusive, item.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            // The badge shows for states 0, 2 and 3 and hides for any other state. For example,
            // state 2 makes it visible with "已结束", and state 3 falls through to "已流拍".
            holder.setVisible(R.id.tv_finished, item.getState() == 0 || item.getState() == 2 || item.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, item.getState() == 0 ? "未开始" :
                    item.getState() == 2 ? "已结束" : "已流拍");
            holder.setVisible(R.id.tv_underway, false);
            // The divider is hidden on the last row. With 5 items, position 4 gets no line.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }
    }

    private class BannerDelegate implements ItemViewDelegate<Object>, BannerAdaper.OnPagerClickListener {

        /**
         * One pager adapter per delegate is reused on every bind. A newly bound pager is pointed
         * at this same instance.
         */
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
        public void convert(CommonHolder holder, Object o, int position) {
            holder.setTextNotHide(R.id.tv_tips, "设置提醒 好物不错过");
            BannerHolder holder1 = (BannerHolder) o;
            List<BannerEntity> banners = holder1.getBanners();
            AutoScrollViewPager vpBanner = (AutoScrollViewPager) holder.getView(R.id.vp_banner);
            if (banners != null && banners.size() > 0) {
                holder.setVisible(R.id.ll_indicator, true);
                holder.setVisible(R.id.vp_banner, true);
                // The first bind creates the adapter and registers this delegate for page clicks.
                // Later binds only swap in the new banner list.
                if (bannerAdaper == null) {
                    bannerAdaper = new BannerAdaper(mContext, banners);
                    bannerAdaper.setOnPagerClickListener(this);
                    vpBanner.setAdapter(bannerAdaper);
                } else {
                    bannerAdaper.setBannerEntities(banners);
                    bannerAdaper.notifyDataSetChanged();
                    // A newly inflated pager may not hold the shared adapter yet, so it is attached
                    // here before its notify.
                    if (vpBanner.getAdapter() != bannerAdaper) {
                        vpBanner.setAdapter(bannerAdaper);
                    }
                    if (vpBanner.getAdapter() != null) {
                        vpBanner.getAdapter().notifyDataSetChanged();
                    }
                }
                // Dots are rebuilt on every bind, and only when there are at least two pages. With
                // a single page the container is emptied, so dots from an earlier bind do not
                // linger.
                if (bannerAdaper.getCount() > 1) {
                    new ViewPagerIndicator.Builder(mContext, vpBanner, (LinearLayout) holder.getView(R.id.ll_indicator), bannerAdaper.getCount())
                            .setDotHeightByDp(3)
                            .setDotWidthByDp(16)
                            .setMarginByDp(6)
                            .setSelectorDrawable(R.drawable.ic_homepage_banner)
                            .build();
                } else {
                    ((LinearLayout) holder.getView(R.id.ll_indicator)).removeAllViews();
                }
            } else {
                // A null or empty banner list hides both the pager and the dots, and leaves the
                // adapter untouched.
                holder.setVisible(R.id.ll_indicator, false);
                holder.setVisible(R.id.vp_banner, false);
            }
        }

        @Override
        public void onClickListener(int position, BannerEntity item) {
            if (onClickCallBack != null) {
                onClickCallBack.onBannerClick(item);
            }
        }
    }

    public interface OnClickCallBack {
        void onRemindClick(AuctionItemEntity item);
        void onBannerClick(BannerEntity banner);
    }
}
