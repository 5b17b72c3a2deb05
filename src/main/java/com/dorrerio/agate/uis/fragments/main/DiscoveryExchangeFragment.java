/*
 * Shows a two-column staggered grid of exchange items that loads page by page from
 * `NetService.exchangeList`, for use as one lazily created tab page. The paging base class calls
 * `loadData(page)`, which writes results into the shared `mItems` list that the adapter binds
 * from, then reports the outcome through `loadingComplete`. Each cell shows a cover scaled to the
 * item's ratio, a title, price, points and an optional VIP price row. Cover taps go through
 * `mOnItemClickListener` to `onItemClick`, which either blocks a red-card-only item with a toast
 * or opens its detail page.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.ExchangeItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.GlideSourceUtils;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

public class DiscoveryExchangeFragment extends BaseStateRefreshLoadingFragment<ExchangeItemEntity> implements LazyFragmentPagerAdapter.Laziable {

    /**
     * The arguments bundle is empty, so every instance is configured the same way.
     */
    public static DiscoveryExchangeFragment newInstance() {
        Bundle args = new Bundle();
        DiscoveryExchangeFragment fragment = new DiscoveryExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ExchangeItemEntity> getAdapter() {
        // The adapter binds straight from `mItems`, so the grid shows whatever `loadData` has put
        // in that list.
        return new BaseAdapter<ExchangeItemEntity>(getContext(), R.layout.fragment_discovery_point_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ExchangeItemEntity item, int position) {
                ((ProportionFrameLayout) holder.getView(R.id.pfl_cover)).setProporty(item.getRatio());
                GlideSourceUtils.loadAgateImage(mContext, item.getCover(), item.isVideo(), (ImageView) holder.getView(R.id.img_cover));
                holder.setVisible(R.id.img_video, item.isVideo());
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(item.getPrice()));
                holder.setTextNotHide(R.id.tv_points, CommonUtil.getMayTwoFloat(item.getPoints()));
                holder.setVisible(R.id.tv_vip_exclusive, item.isRedVip());
                // A null VIP price hides both the VIP row and the struck-through normal price.
                // With a VIP price, the struck price shows only for a non-red-VIP item priced
                // above it: price 100 and VIP 80 shows both, while price 80 and VIP 80 hides the
                // normal price.
                if (item.getVipPrice() != null) {
                    holder.setVisible(R.id.ll_vip_price, true);
                    holder.setTextNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(item.getVipPrice().floatValue()));
                    holder.setPriceDeleteLine(R.id.tv_normal_price, CommonUtil.getMayTwoFloat(item.getPrice()), true);
                    if (item.isRedVip() || item.getPrice() <= item.getVipPrice().floatValue()) {
                        holder.setVisible(R.id.tv_normal_price, false);
                    } else {
                        holder.setVisible(R.id.tv_normal_price, true);
                    }
                } else {
                    holder.setVisible(R.id.ll_vip_price, false);
                    holder.setVisible(R.id.tv_normal_price, false);
                }
                holder.setOnClickListener(R.id.pfl_cover, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The position is read at click time rather than taken from the
                            // bind-time value, because rows can move after binding. A result
                            // outside `mItems`, such as -1, passes a null entity, which
                            // `onItemClick` ignores.
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size()
                                    ? mItems.get(position) : null, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_discovery_exchange;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns that scroll vertically, with each item's height taken from its ratio-sized
        // cover.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        // The request is tied to the fragment lifecycle through `bindLifeCycle`, and the page
        // number is passed through unchanged.
        NetService.getInstance().exchangeList(page)
                .compose(this.<PageListEntity<ExchangeItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ExchangeItemEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure, the second argument takes the slot where success passes the
                        // total page count.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ExchangeItemEntity> classifyEntityPageListEntity) {
                        // A null page or null content is thrown as an error from `onNext`, so the
                        // list is left untouched in that case.
                        if (classifyEntityPageListEntity == null || classifyEntityPageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append to it. For example, page
                        // 1 with 10 items clears the old rows, then page 2 with 10 more leaves 20.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(classifyEntityPageListEntity.getContent());
                        loadingComplete(true, classifyEntityPageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ExchangeItemEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        if (entity != null) {
            // The item is blocked only when all three conditions hold: the item is red-VIP-only,
            // the user's type is the red-VIP type, and the user is not currently a red VIP. Every
            // other user goes on to the detail page.
            if (entity.isRedVip() && AppContent.getInstance().isRedVipUserType() && !AppContent.getInstance().isRedVip()) {
                Toast.makeText(getContext(), "本商品只有红卡会员能购买", Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 4 and the item's object id pick the detail screen. The activity cast assumes
            // the host is a `BaseActivity`.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 4, entity.getObjectId(), null);
        }
    }

}
