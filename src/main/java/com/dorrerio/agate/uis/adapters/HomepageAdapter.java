/*
 * Builds a home page feed from a mixed list of objects, picking a row layout by the runtime class
 * of each entry: banner, operate, auction, crowdfunding, recommend and normal-discover holders,
 * plus any String for a 'more' row. Each delegate binds its section, mostly by filling or creating
 * a nested pager or RecyclerView, and routes clicks into the single OnClickCallBack passed to the
 * constructor. Every callback call is skipped when that callback is null. Delegates are created
 * once per adapter, so the banner delegate's cached pager adapter is shared by every banner row it
 * binds.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionEntity;
import com.dorrerio.agate.entities.AuctionHolder;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.CrowdfundingEntity;
import com.dorrerio.agate.entities.CrowdfundingHoler;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.NormalHoler;
import com.dorrerio.agate.entities.OperateEntity;
import com.dorrerio.agate.entities.OperateHolder;
import com.dorrerio.agate.entities.RecommendEntity;
import com.dorrerio.agate.entities.RecommendHolder;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.uis.widgets.FullyStaggeredGridLayoutManager;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.List;

public class HomepageAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Registers seven delegates under keys 1 to 7. The callback is stored first, and each delegate
     * reads it from the enclosing adapter at click time rather than keeping its own copy.
     */
    public HomepageAdapter(Context context, List<Object> datas, OnClickCallBack onClickCallBack) {
        super(context, datas);
        this.onClickCallBack = onClickCallBack;
        addItemViewDelegate(1, new BannerDelegate());
        addItemViewDelegate(2, new OperateDelegate());
        addItemViewDelegate(3, new AuctionDelegate());
        addItemViewDelegate(4, new CrowdfundingDelegate());
        addItemViewDelegate(5, new RecommendDelegate());
        addItemViewDelegate(6, new ShareDelegate());
        addItemViewDelegate(7, new MoreDelegate());
    }

    private class BannerDelegate implements ItemViewDelegate<Object>, BannerAdaper.OnPagerClickListener {
        /**
         * Created on the first non-empty bind and reused afterwards, so all banner rows bound by
         * this delegate share one pager adapter.
         */
        private BannerAdaper bannerAdaper;
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            BannerHolder bannerHolder = (BannerHolder) o;
            List<BannerEntity> bannerEntities=bannerHolder.getBanners();
            AutoScrollViewPager viewPager = holder.getView(R.id.vp_banner);
            // A null or empty list hides both the pager and the indicator and returns early,
            // leaving any earlier adapter and dots in place behind the hidden views.
            if (bannerEntities==null || bannerEntities.size()<=0){
                holder.setVisible(R.id.ll_indicator,false);
                holder.setVisible(R.id.vp_banner,false);
                return;
            }else {
                holder.setVisible(R.id.ll_indicator,true);
                holder.setVisible(R.id.vp_banner,true);
            }
            // The first bind creates the pager adapter. Later binds swap in the new list, notify
            // this adapter, and set it on any pager that does not hold it yet.
            if (bannerAdaper==null){
                bannerAdaper=new BannerAdaper(mContext,bannerEntities);
                bannerAdaper.setOnPagerClickListener(this);
                viewPager.setAdapter(bannerAdaper);
            }else {
                bannerAdaper.setBannerEntities(bannerEntities);
                bannerAdaper.notifyDataSetChanged();
                if (viewPager.getAdapter()!=bannerAdaper){
                    viewPager.setAdapter(bannerAdaper);
                }else {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
            // Dots are built only for two or more banners, e.g. 3 banners give 3 dots of 16 by 3
            // dp with 6 dp margins. With one banner the indicator container is emptied, so dots
            // from an earlier, longer list do not linger.
            if (bannerAdaper.getCount()>1){
                new ViewPagerIndicator.Builder(mContext,viewPager, (LinearLayout) holder.getView(R.id.ll_indicator),bannerAdaper.getCount())
                        .setDotHeightByDp(3).setDotWidthByDp(16).setMarginByDp(6).setSelectorDrawable(R.drawable.ic_homepage_banner).build();
            }else {
                ((LinearLayout) holder.getView(R.id.ll_indicator)).removeAllViews();
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_banner;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof BannerHolder;
        }

        /**
         * Forwards a pager tap to the callback; the position argument is not passed on.
         */
        @Override
        public void onClickListener(int posiotn, BannerEntity bannerEntity) {
            if (onClickCallBack != null) {
                onClickCallBack.onBannerClick(bannerEntity);
            }
        }
    }
    private class OperateDelegate implements ItemViewDelegate<Object>, BaseAdapterWithHF.OnItemClickListener<OperateEntity> {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            OperateHolder operateHolder = (OperateHolder) o;
            List<OperateEntity> operates = operateHolder.getOperates();
            RecyclerView rvOperate = holder.getView(R.id.rv_operate);
            OperateAdapter adapter = (OperateAdapter) rvOperate.getAdapter();
            // The grid gets one column per operate entry, e.g. 4 entries make a single 4-column
            // row. A new layout manager is installed only when the adapter is first created or
            // when the entry count differs from the count it now holds, so the column count
            // follows the list size.
            if (adapter == null) {
                FullyGridLayoutManager typeLayoutManager = new FullyGridLayoutManager(mContext, operates.size());
                adapter = new OperateAdapter(mContext);
                adapter.setOnItemClickListener(this);
                DealScrollRecyclerView.getInstance().dealAdapter(adapter, rvOperate, typeLayoutManager);
            } else if (adapter.getItemRealCount() != operates.size()) {
                FullyGridLayoutManager typeLayoutManager = new FullyGridLayoutManager(mContext, operates.size());
                DealScrollRecyclerView.getInstance().dealAdapter(adapter, rvOperate, typeLayoutManager);
            }
            // Data is refreshed on every bind, after any layout change above.
            adapter.refreshDatas(operates);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_operate;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof OperateHolder;
        }

        @Override
        public void onItemClick(View view, int i, OperateEntity operateEntity, BaseAdapterWithHF<OperateEntity> baseAdapterWithHF) {
            // Clicks carrying a null entity are not forwarded.
            if (operateEntity != null && onClickCallBack != null) {
                onClickCallBack.onOperateClick(i, operateEntity);
            }
        }
    }

    private class AuctionDelegate implements ItemViewDelegate<Object>, BaseAdapterWithHF.OnItemClickListener<AuctionEntity>, View.OnClickListener {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            AuctionHolder auctionHolder= (AuctionHolder) o;
            List<AuctionEntity>auctionEntities=auctionHolder.getAuctions();
            RecyclerView rvAction=holder.getView(R.id.rv_auction);
            // Both the 'more' text and the whole auction block call the no-argument
            // onAuctionClick.
            holder.setOnClickListener(R.id.tv_auction_more,this);
            holder.setOnClickListener(R.id.rl_auction,this);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_auction;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof AuctionHolder;
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                onClickCallBack.onAuctionClick();
            }
        }

        @Override
        public void onItemClick(View view, int i, AuctionEntity auctionEntity, BaseAdapterWithHF<AuctionEntity> baseAdapterWithHF) {
            if (auctionEntity!=null && onClickCallBack!=null){
                onClickCallBack.onAuctionClick(auctionEntity);
            }
        }
    }
    private class CrowdfundingDelegate implements ItemViewDelegate<Object>, BaseAdapterWithHF.OnItemClickListener<CrowdfundingEntity>, View.OnClickListener {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            CrowdfundingHoler crowdfundingHoler= (CrowdfundingHoler) o;
            List<CrowdfundingEntity>crowdfundingEntities=crowdfundingHoler.getCrowdfundings();
            RecyclerView rvCrowdfunding=holder.getView(R.id.rv_crowdfunding);
            // Both the 'more' text and the whole crowdfunding block call the no-argument
            // onCrowdfundingClick.
            holder.setOnClickListener(R.id.tv_crowdfunding_more,this);
            holder.setOnClickListener(R.id.rl_crowdfunding,this);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_crowdfunding;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof CrowdfundingHoler;
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                onClickCallBack.onCrowdfundingClick();
            }
        }

        @Override
        public void onItemClick(View view, int i, CrowdfundingEntity crowdfundingEntity, BaseAdapterWithHF<CrowdfundingEntity> baseAdapterWithHF) {
            if (crowdfundingEntity!=null && onClickCallBack!=null){
                onClickCallBack.onCrowdfundingClick(crowdfundingEntity);
            }
        }
    }

    /**
     * Recommend row: resets to the first page, then 100 ms later refreshes the adapter set on the
     * pager, if any, and shows the counter.
     */
    private class RecommendDelegate implements ItemViewDelegate<Object>, BaseAdapterWithHF.OnItemClickListener<RecommendEntity> {
        @Override
        public void convert(final CommonHolder holder, Object o, int position) {
            RecommendHolder recommendHolder= (RecommendHolder) o;
            final List<RecommendEntity>recommendEntities=recommendHolder.getRecommends();
            final RecyclerViewPager recyclerView=holder.getView(R.id.rv_pager_recommend);
            final TextView tvRecommendNumber=holder.getView(R.id.tv_recommend_number);
            // Going back to page 0 keeps the view in step with the counter text set below, which
            // always starts at 1.
            recyclerView.scrollToPosition(0);
            // Nothing here sets an adapter on rv_pager_recommend; without one the refresh is
            // skipped, as in HomepageScorllFragment.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Shows the first page over the real item count, e.g. '1/5' when the adapter
                    // reports 5 real items; the cast assumes any adapter set on this pager is a
                    // RecommendAdapter.
                    tvRecommendNumber.setText(String.format("%s/%s",1,((RecommendAdapter) recyclerView.getAdapter()).getItemRealCount()));
                }
            },100);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_recommend;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof RecommendHolder;
        }

        @Override
        public void onItemClick(View view, int i, RecommendEntity recommendEntity, BaseAdapterWithHF<RecommendEntity> baseAdapterWithHF) {
            if (recommendEntity != null && onClickCallBack != null) {
                onClickCallBack.onRecommendClick(recommendEntity);
            }
        }
    }

    private class ShareDelegate implements ItemViewDelegate<Object>, BaseAdapterWithHF.OnItemClickListener<NormalDiscoverEntity>, View.OnClickListener {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            NormalHoler normalHoler= (NormalHoler) o;
            List<NormalDiscoverEntity> normals= normalHoler.getNormals();
            RecyclerView recyclerView=holder.getView(R.id.rv_normal);
            NormalAdapter adpter= (NormalAdapter) recyclerView.getAdapter();
            // The two-column vertical staggered grid and the adapter are created only on the first
            // bind of this RecyclerView; later binds just refresh the data.
            if (adpter==null){
                FullyStaggeredGridLayoutManager manager=new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                adpter=new NormalAdapter(mContext);
                adpter.setOnItemClickListener(this);
                DealScrollRecyclerView.getInstance().dealAdapter(adpter,recyclerView,manager);
            }
            adpter.refreshDatas(normals);
            // The 'more' text and the list view itself call the no-argument onShareClick, while
            // single-item taps reach onShareClick(entity) through the item listener.
            holder.setOnClickListener(R.id.tv_normal_more,this);
            holder.setOnClickListener(R.id.rv_normal,this);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_normal;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof NormalHoler;
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                onClickCallBack.onShareClick();
            }
        }

        @Override
        public void onItemClick(View view, int i, NormalDiscoverEntity normalDiscoverEntity, BaseAdapterWithHF<NormalDiscoverEntity> baseAdapterWithHF) {
            if (normalDiscoverEntity!=null && onClickCallBack!=null){
                onClickCallBack.onShareClick(normalDiscoverEntity);
            }
        }
    }

    private class MoreDelegate implements ItemViewDelegate<Object>, View.OnClickListener {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            holder.setOnClickListener(R.id.tv_more,this);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_homepage_more;
        }

        /**
         * Any String entry in the data list renders as the 'more' row; the string's text is not
         * shown.
         */
        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof String;
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                onClickCallBack.onMoreClick();
            }
        }
    }

    /**
     * Shared by every delegate and set once in the constructor; when it is null, all clicks are
     * ignored.
     */
    private OnClickCallBack onClickCallBack;

    /**
     * The no-argument overloads serve a section's 'more' link and container, and the entity
     * overloads serve single items.
     */
    public interface OnClickCallBack {
        void onBannerClick(BannerEntity banner);

        void onOperateClick(int position, OperateEntity operate);

        void onAuctionClick();
        void onAuctionClick(AuctionEntity banner);
        void onCrowdfundingClick();
        void onCrowdfundingClick(CrowdfundingEntity Crowdfunding);

        void onRecommendClick(RecommendEntity recommend);

        void onShareClick();
        void onShareClick(NormalDiscoverEntity entity);

        void onMoreClick();
    }
}
