/*
 * Shows a paged list of auction items from NetService.auctionListTwo, with an optional banner row
 * at the top. Each response holds groups of auctions, and loadData flattens every group into the
 * shared mItems list that getAdapter binds, so all groups appear as one continuous run of rows.
 * The adapter reports user, evaluation and banner clicks back through the OnClickCallBack methods
 * here, and plain row clicks arrive in onItemClick. Each click is turned into navigation through
 * JumpUtils or an activity start. setupRefreshAndLoadMore connects pull-to-refresh and load-more
 * to this fragment and then starts the first load.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.AuctionListTwoEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.adapters.AuctionOveredAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 拍卖已结束
 */

public class AuctionOveredFragment extends BaseStateRefreshLoadingFragment<Object> implements AuctionOveredAdapter.OnClickCallBack {


    /**
     * The arguments bundle is left empty because the fragment takes no parameters.
     */
    public static AuctionOveredFragment newInstance() {
        Bundle args = new Bundle();
        AuctionOveredFragment fragment = new AuctionOveredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_overed;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }


    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new AuctionOveredAdapter(getContext(), mItems, this);
    }


    @Override
    protected void setupRefreshAndLoadMore() {
        // The helper wraps mLayoutRefresh and calls back into this fragment for both refresh and
        // load-more.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Point the helper's private content view at the RecyclerView
        try{
            // Reflection overwrites the helper's private mContentView field with mRecyclerView. If
            // the field is missing or can't be set, the exception is only printed and setup
            // carries on without that assignment.
            Field mContentView = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            mContentView.setAccessible(true);
            mContentView.set(mSwipeRefreshHelper, mRecyclerView);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Triggers the first load only after the listeners and the content view are in place on
        // the helper.
        autoRefresh();
    }

    @Override
    protected void loadData(final int page) {
        // Passes the literal 2 as the first argument; onItemClick passes the same literal on to
        // jumpToCanBoughtPage.
        NetService.getInstance().auctionListTwo(2, page).compose(this.<AuctionListTwoEntity>bindLifeCycle()).subscribe(new CustomApiCallback<AuctionListTwoEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Reports the failure to the base class with a fixed page-count literal instead of
                // a count from the server.
                loadingComplete(false,100000);
            }

            @Override
            public void onNext(AuctionListTwoEntity contentPage) {
                // A null page or a null content list is rejected by throwing, not treated as an
                // empty page.
                if (contentPage == null || contentPage.getContent() == null) {
                    throw new ResultException(9001,"返回参数异常");
                }
                // Only page 1 clears the list and may add the banner row, so the banner sits at
                // index 0 and later pages append below the rows already there. A null or empty
                // banner list adds no row.
                if (1 == page) {
                    mItems.clear();
                    List<BannerEntity> bannerList = contentPage.getBanner();
                    if (bannerList != null && bannerList.size() > 0) {
                        mItems.add(new BannerHolder(bannerList));
                    }
                }
                List<AuctionGroupEntity> groupList = contentPage.getContent();
                // Each group's auctions are appended in order. For example, groups holding 2
                // auctions, a null list and 1 auction add 3 rows, because a group whose list is
                // null is skipped.
                if(groupList!=null && groupList.size()>0){
                    for(AuctionGroupEntity entity:groupList){
                        List<AuctionItemEntity> itemList = entity.getAuctions();
                        if(itemList!=null){
                            mItems.addAll(itemList);
                        }
                    }
                }

                // Passes the server's total page count to the base class.
                loadingComplete(true, contentPage.getTotalPages());
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
        super.onItemClick(view, holder, obj, position);
        // Rows that are not AuctionItemEntity, such as the BannerHolder, are ignored here. The
        // cast requires the host activity to be a BaseActivity.
        if (obj != null && obj instanceof AuctionItemEntity) {
            JumpUtils.getInstance().jumpToCanBoughtPage((BaseActivity) getActivity(), 2, ((AuctionItemEntity) obj).getObjectId(), ((AuctionItemEntity) obj).getState());
        }
    }

    @Override
    public void onUserClick(UserEntity item) {
        // The host activity must be a BaseActivity for this cast to succeed.
        JumpUtils.getInstance().jumpToPager((BaseActivity) getActivity(), item);
    }

    @Override
    public void onEvaluateClick(long auctionId, long josnId) {
        // The bundle puts the auction id under value_1, a fixed 2 under value_2 and josnId under
        // value_3, and EvaluationDetailsActivity must use the same keys.
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", auctionId);
        bundle.putInt("value_2", 2);
        bundle.putLong("value_3", josnId);
        startActivity(EvaluationDetailsActivity.class, bundle);
    }

    @Override
    public void onBannerClick(BannerEntity bannerEntity) {
        // Banner routing is left entirely to JumpUtils; the host activity must be a BaseActivity.
        JumpUtils.getInstance().jumpToBannerTarget((BaseActivity) getActivity(), bannerEntity);
    }
}
