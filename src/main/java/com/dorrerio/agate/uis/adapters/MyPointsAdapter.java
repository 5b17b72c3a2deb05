/*
 * Binds the points screen from a mixed list: PointItemEntity rows, a MyPointTotalHoler summary, a
 * BannerHolder carousel and String header rows, each matched to its delegate by runtime type.
 * Actions from the summary buttons and the banner pages are all routed to one
 * OnOperateClickListener. That listener may be null and is checked before every call. The banner
 * delegate keeps a single BannerAdaper across binds and refreshes it with new data instead of
 * building a new one each time.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.MyPointTotalHoler;
import com.dorrerio.agate.entities.PointItemEntity;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class MyPointsAdapter extends MultiItemTypeAdapter<Object> {

    private OnOperateClickListener onOperateClickListener;

    public MyPointsAdapter(Context context, List<Object> datas, OnOperateClickListener onOperateClickListener) {
        super(context, datas);
        this.onOperateClickListener = onOperateClickListener;
        addItemViewDelegate(1, new PointItemDelegate());
        addItemViewDelegate(2, new PointTotalDelegate());
        addItemViewDelegate(3, new PointBannerDelegate());
        addItemViewDelegate(4, new PointRecordDelegate());
    }

    /**
     * Binds any String item as a plain text row.
     */
    private class PointRecordDelegate implements ItemViewDelegate<Object> {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            holder.setTextNotHide(R.id.tv_name, String.valueOf(o));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_points_record;
        }

        @Override

        public boolean isForViewType(Object o, int position) {
            return o instanceof String;
        }
    }

    private class PointBannerDelegate implements ItemViewDelegate<Object>, BannerAdaper.OnPagerClickListener {

        /**
         * Created on the first bind that has banners and reused afterwards. It lives on the
         * delegate, so every banner view this adapter binds shares it.
         */
        private BannerAdaper bannerAdaper;

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            BannerHolder bannerHolder = (BannerHolder) o;
            List<BannerEntity> banners = bannerHolder.getBanners();
            AutoScrollViewPager vpBanner = (AutoScrollViewPager) holder.getView(R.id.vp_banner);
            // A null or empty banner list hides both the pager and its indicator instead of
            // showing an empty carousel.
            if (banners != null && banners.size() > 0) {
                holder.setVisible(R.id.ll_indicator, true);
                holder.setVisible(R.id.vp_banner, true);
                if (bannerAdaper == null) {
                    bannerAdaper = new BannerAdaper(mContext, banners);
                    bannerAdaper.setOnPagerClickListener(this);
                    vpBanner.setAdapter(bannerAdaper);
                } else {
                    // On a rebind, the cached adapter gets the new list and is notified. The
                    // pager's current adapter is notified as well, and the cached one is attached
                    // if the pager holds a different adapter, as when another view is being bound.
                    bannerAdaper.setBannerEntities(banners);
                    bannerAdaper.notifyDataSetChanged();
                    if (vpBanner.getAdapter() != null) {
                        vpBanner.getAdapter().notifyDataSetChanged();
                    }
                    if (vpBanner.getAdapter() != bannerAdaper) {
                        vpBanner.setAdapter(bannerAdaper);
                    }
                }
                // Dots are built only for two or more pages; with a single page, any dots left
                // from an earlier bind are removed.
                if (bannerAdaper.getCount() > 1) {
                    new ViewPagerIndicator.Builder(mContext, vpBanner, (LinearLayout) holder.getView(R.id.ll_indicator), bannerAdaper.getCount())
                            .setDotHeightByDp(5).setDotWidthByDp(5)
                            .setMarginByDp(6).setSelectorDrawable(R.drawable.ic_homepage_banner)
                            .build();
                } else {
                    ((LinearLayout) holder.getView(R.id.ll_indicator)).removeAllViews();
                }
            } else {
                holder.setVisible(R.id.ll_indicator, false);
                holder.setVisible(R.id.vp_banner, false);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_points_banner;
        }

        @Override

        public boolean isForViewType(Object o, int position) {
            return o instanceof BannerHolder;
        }

        @Override
        public void onClickListener(int pos, BannerEntity bannerEntity) {
            if (onOperateClickListener != null) {
                onOperateClickListener.onBannerClick(bannerEntity);
            }
        }
    }

    private class PointTotalDelegate implements ItemViewDelegate<Object> {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            // The three point counts are shown through getOneDigits, while the spare amount is
            // shown as money with a yuan sign.
            MyPointTotalHoler item = (MyPointTotalHoler) o;
            holder.setTextNotHide(R.id.tv_current, CommonUtil.getOneDigits(item.getCurrent()));
            holder.setTextNotHide(R.id.tv_total, CommonUtil.getOneDigits(item.getTotal()));
            holder.setTextNotHide(R.id.tv_used, CommonUtil.getOneDigits(item.getUsed()));
            holder.setTextNotHide(R.id.tv_spare, String.format("￥%s", CommonUtil.getMayTwoFloat(item.getSpare())));
            // One listener serves all five buttons and dispatches on view id. The mall and gift
            // buttons open the points mall, the earned and spare totals ask for record type 1, and
            // the used total asks for type 2. Any other id does nothing.
            OnClickWithObjects onClickWithObjects = new OnClickWithObjects() {
                @Override
                public void onClick(View view, Object[] objects) {
                    if (onOperateClickListener != null) {
                        switch (view.getId()) {
                            case R.id.ll_point_mall:
                            case R.id.ll_convert_gifts:
                                onOperateClickListener.onPointsMallClick();
                                break;
                            case R.id.ll_total_get:
                            case R.id.ll_total_spare:
                                onOperateClickListener.onPointsRecordClick(1);
                                break;
                            case R.id.ll_total_use:
                                onOperateClickListener.onPointsRecordClick(2);
                                break;

                        }

                    }
                }
            };
            // The listener is set on every bind, so recycled summary views get it too.
            holder.setOnClickListener(R.id.ll_convert_gifts, onClickWithObjects);
            holder.setOnClickListener(R.id.ll_point_mall, onClickWithObjects);
            holder.setOnClickListener(R.id.ll_total_get, onClickWithObjects);
            holder.setOnClickListener(R.id.ll_total_use, onClickWithObjects);
            holder.setOnClickListener(R.id.ll_total_spare, onClickWithObjects);


        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_points_total;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof MyPointTotalHoler;
        }
    }

    private class PointItemDelegate implements ItemViewDelegate<Object> {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            PointItemEntity item = (PointItemEntity) o;
            holder.setTextNotHide(R.id.tv_name, item.getWay());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(item.getTime()));
            // Only positive amounts get a plus sign and the selected state; zero and negative
            // amounts are formatted as they are.
            holder.setTextNotHide(R.id.tv_sum, item.getNum() > 0 ? String.format("+%s", CommonUtil.getMayTwoFloat(item.getNum())) : CommonUtil.getMayTwoFloat(item.getNum()));
            holder.setSelected(R.id.tv_sum, item.getNum() > 0);
            // The divider is dropped only on the last position of the whole list, which may also
            // hold other item types.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_points_item;
        }

        @Override

        public boolean isForViewType(Object o, int position) {
            return o instanceof PointItemEntity;
        }
    }

    public interface OnOperateClickListener {
        /**
         * The type is 1 for the earned or spare totals and 2 for used points, as sent by the
         * summary buttons.
         */
        void onPointsRecordClick(int type);

        void onPointsMallClick();

        void onBannerClick(BannerEntity banner);
    }

}
