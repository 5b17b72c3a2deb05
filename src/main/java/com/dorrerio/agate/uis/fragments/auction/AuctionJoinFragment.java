/*
 * Shows a paged list of auctions from NetService.myAuctionJoinedList, with a fixed tip string kept
 * as the last row. The base fragment drives paging by calling loadData with a page number. The
 * callback fills the shared mItems list that getAdapter binds, so the order in mItems is the order
 * on screen. initState then chooses between the empty, content and error views from mCurrPage and
 * mItems. Clicking an auction row opens AuctionDetailsActivity, while clicking the tip row does
 * nothing.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyAuctionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.adapters.AuctionJoinAdapter;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 已参与拍卖
 */

public class AuctionJoinFragment extends BaseStateRefreshLoadingFragment<Object> implements LazyFragmentPagerAdapter.Laziable {

    /**
     * The arguments bundle is left empty because the fragment takes no parameters.
     */
    public static AuctionJoinFragment newInstance() {
        Bundle args = new Bundle();
        AuctionJoinFragment fragment = new AuctionJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        // This fragment shares the fragment_auction_remind layout with AuctionRemindFragment.
        return R.layout.fragment_auction_remind;
    }

    @Override
    protected void setDivider() {
        // Rows are separated by a 10dp band in the background color rather than by a thin line.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.background)
                .size(ScreenUtil.dp2px(10))
                .build());
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // On page 1 an empty mItems means onNext cleared a lone tip row, so the empty view
            // appears with a blank tip text instead of a list holding only the tip.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page keeps the rows already loaded on screen; only a failed
            // first page replaces them with the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new AuctionJoinAdapter(getContext(), mItems);
    }


    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myAuctionJoinedList(page).compose(this.<PageListEntity<MyAuctionEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<MyAuctionEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Reports the failure to the base class with a fixed page-count literal instead of
                // a count from the server.
                loadingComplete(false,100000);
            }

            @Override
            public void onNext(PageListEntity<MyAuctionEntity> grabListEntityPageListEntity) {
                // A null page or a null content list is rejected by throwing, not treated as an
                // empty page.
                if (grabListEntityPageListEntity == null || grabListEntityPageListEntity.getContent() == null) {
                    throw new ResultException(9001,"返回参数异常");
                }
                if (1 == page) {
                    // Page 1 rebuilds the list from scratch and seeds it with the tip string,
                    // which becomes the fixed last row.
                    mItems.clear();
                    mItems.add("保证金会在竞拍结束后退回至钱包，若竞品成功未付 尾款，则不会退回保证金。");
                }
                // Inserting at size-1 places new auctions just before the tip, so the tip stays
                // last. On page 1, [tip] gets its rows at index 0 and becomes [a1, a2, tip]; on
                // page 2, rows go in at index 2, giving [a1, a2, b1, tip].
                mItems.addAll(mItems.size() -1, grabListEntityPageListEntity.getContent());
                // Fewer than 2 rows means the server sent no auctions and only the tip is left;
                // clearing it lets initState show the empty view.
                if (mItems.size() < 2) {
                    mItems.clear();
                }
                loadingComplete(true, grabListEntityPageListEntity.getTotalPages());
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
        super.onItemClick(view, holder, obj, position);
        // Only auction rows navigate, so the tip string is ignored. The id goes under value_1 and
        // the state under value_3, and the detail screen must read those same keys.
        if (obj != null && obj instanceof MyAuctionEntity) {
            MyAuctionEntity entity = (MyAuctionEntity) obj;
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", entity.getObjectId());
            bundle.putInt("value_3", entity.getState());
            startActivity(AuctionDetailsActivity.class, bundle);
        }
    }

}
