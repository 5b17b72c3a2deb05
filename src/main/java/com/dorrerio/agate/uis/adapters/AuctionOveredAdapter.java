/*
 * Binds ended auctions together with a banner holder row in one list. Auction rows show the final
 * price, the end time and an optional review block with its author, text and up to three images in
 * a nested grid. Taps on the avatar, the review block or the empty area of the grid go to
 * OnClickCallBack, and tapping an image opens a full-screen viewer. The banner delegate keeps one
 * BannerAdaper for the pager and builds dot indicators when there is more than one page. The
 * callback may be null and is checked before each call.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class AuctionOveredAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * This may be null; every click path below tests it before calling.
     */
    private OnClickCallBack onClickCallBack;
    public AuctionOveredAdapter(Context context, List<Object> datas, OnClickCallBack onClickCallBack) {
        super(context, datas);
        this.onClickCallBack = onClickCallBack;

        addItemViewDelegate(1, new AuctionDelegate());
        addItemViewDelegate(2, new BannerDelegate());
    }

    private class AuctionDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_overed_auction;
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
            // The final price shown is the item's current price.
            holder.setTextNotHide(R.id.tv_end_price, CommonUtil.getMayTwoFloat(item.getCurrentPrice()));
            // The deal time is used when positive, and otherwise the scheduled end time.
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(item.getDealTime() > 0 ? item.getDealTime() : item.getEndTime()));
            AuctionItemEntity.EvaluateBean evaluate = item.getEvaluate();
            // The review block is hidden when there is no review. The click listeners further down
            // are still attached to it.
            holder.setVisible(R.id.ll_evaluate, evaluate != null);
            if (evaluate != null) {
                // A missing author is replaced by an empty UserEntity, so the getter calls below
                // do not act on null.
                UserEntity author = evaluate.getAuthor() != null ? evaluate.getAuthor() : new UserEntity();
                holder.setAvatarImage(R.id.img_head, author.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, author.getNickName());
                holder.setTextNotHide(R.id.tv_sign, author.getSign());
                holder.setTextNotHide(R.id.tv_content, evaluate.getContent());
                BlankRecyclerView rvImages = (BlankRecyclerView) holder.getView(R.id.rv_images);
                // The grid keeps its image adapter once created, so a recycled row reuses it and
                // only its data is refreshed at the end of this block.
                ImageShowAdapter imageShowAdapter = (ImageShowAdapter) rvImages.getAdapter();
                if (imageShowAdapter == null) {
                    imageShowAdapter = new ImageShowAdapter(mContext);
                    // The image grid shows at most 3 images, laid out in 3 columns by the
                    // FullyGridLayoutManager.
                    imageShowAdapter.setMaxSize(3);
                    imageShowAdapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(imageShowAdapter, rvImages, new FullyGridLayoutManager(mContext, 3));
                    imageShowAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View view, int position, ImageEntity item, BaseAdapterWithHF<ImageEntity> adapter) {
                            // The position here is the tapped image's index within the grid, and
                            // it is used as the viewer's starting image.
                            showImageScan(position, adapter);
                        }
                    });
                }
                // This listener is replaced on every bind, capturing this row's review and item,
                // so a recycled grid reports the current row rather than an older one.
                rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView recyclerView) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onEvaluateClick(evaluate.getEvaluateId(), item.getObjectId());
                        }
                    }
                });
                imageShowAdapter.refreshDatas(evaluate.getPicturesArray());
            }
            // The review may be null, and the handler covers that case. A null review sends a null
            // user to onUserClick, or review id 0 with the item's objectId to onEvaluateClick.
            OnClickWithObjects listener = new OnClickWithObjects(evaluate) {
                @Override
                public void onClick(View v, Object[] objects) {
                    if (onClickCallBack != null) {
                        AuctionItemEntity.EvaluateBean evaluate = (AuctionItemEntity.EvaluateBean) objects[0];
                        switch (v.getId()) {
                            case R.id.img_head:
                                onClickCallBack.onUserClick(evaluate != null ? evaluate.getAuthor() : null);
                                break;
                            case R.id.ll_evaluate:
                                onClickCallBack.onEvaluateClick(evaluate != null ? evaluate.getEvaluateId() : 0, item.getObjectId());
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.ll_evaluate, listener);
            holder.setOnClickListener(R.id.img_head, listener);

            holder.setVisible(R.id.tv_vip_exclusive, item.isRedVip());
            holder.setVisible(R.id.ll_vip_price, false);
            // The badge shows for states 0, 2 and 3. The nested ternary gives state 3, or any
            // other visible state, the "已流拍" text.
            holder.setVisible(R.id.tv_finished, item.getState() == 0 || item.getState() == 2 || item.getState() == 3);
            holder.setTextNotHide(R.id.tv_finished, item.getState() == 0 ? "未开始" :
                    item.getState() == 2 ? "已结束" : "已流拍");
            holder.setVisible(R.id.tv_underway, false);
            // The divider is hidden on the last row. With 3 items, position 2 has no line.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }

        private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> adapter) {
            // The viewer opens only when the grid holds at least one real item, and it is given
            // the adapter's data and the tapped index.
            if (adapter.getItemRealCount() > 0) {
                new DeletedImageScanDialog(mContext, adapter.getDatas(), position, null)
                        .show(position, false, false);
            }
        }
    }

    private class BannerDelegate implements ItemViewDelegate<Object>, BannerAdaper.OnPagerClickListener {

        /**
         * A single pager adapter per delegate is created on the first bind and reused after that.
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
            holder.setTextNotHide(R.id.tv_tips, "限时限量 先抢先得");
            BannerHolder holder1 = (BannerHolder) o;
            List<BannerEntity> banners = holder1.getBanners();
            AutoScrollViewPager vpBanner = (AutoScrollViewPager) holder.getView(R.id.vp_banner);
            if (banners != null && banners.size() > 0) {
                holder.setVisible(R.id.ll_indicator, true);
                holder.setVisible(R.id.vp_banner, true);
                if (bannerAdaper == null) {
                    bannerAdaper = new BannerAdaper(mContext, banners);
                    bannerAdaper.setOnPagerClickListener(this);
                    vpBanner.setAdapter(bannerAdaper);
                } else {
                    bannerAdaper.setBannerEntities(banners);
                    bannerAdaper.notifyDataSetChanged();
                    // A pager that does not hold the shared adapter yet gets it attached. Only a
                    // pager that already holds it is notified of the new data.
                    if (vpBanner.getAdapter() != bannerAdaper) {
                        vpBanner.setAdapter(bannerAdaper);
                    } else {
                        vpBanner.getAdapter().notifyDataSetChanged();
                    }
                }
                // Indicator dots are built for two or more pages. With one page the container is
                // cleared, so old dots do not remain.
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
                // A null or empty banner list hides the pager and the indicator.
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
        void onBannerClick(BannerEntity bannerEntity);
        /**
         * When the review is null, evaluateId is 0 on the avatar and review-block path.
         */
        void onEvaluateClick(long evaluateId, long auctionItemId);
        void onUserClick(UserEntity user);
    }
}
