/*
 * Shows the "today" auction list as a two-column grid with pull-to-refresh and load-more, and
 * ticks down each auction's countdown every second. loadData fetches a page and rebuilds mItems:
 * on page 1 an optional banner and a trailing String entry, then each group header followed by its
 * auctions, always inserted just above that String. It assigns each auction a showType that the
 * grid's span lookup reads to choose full or half width. After page 1 a one-second timer moves
 * items from state 0 to 1 to 2 as their times run out, and redraws the list. Taps go to the banner
 * target, to page 2 of the host, or to the tapped auction's page.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.AuctionListTwoEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.AuctionActivity;
import com.dorrerio.agate.uis.adapters.AuctionTodayAdapter;
import com.dorrerio.agate.uis.fragments.main.AuctionFragment;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuctionTodayFragment extends BaseStateRefreshLoadingFragment<Object> implements AuctionTodayAdapter.OnClickCallBack {

    public static AuctionTodayFragment newInstance() {
        Bundle bundle = new Bundle();
        AuctionTodayFragment fragment = new AuctionTodayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_overed;
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        // The helper is wired to this fragment for both swipe-refresh and load-more callbacks,
        // then its private mContentView field is pointed at the RecyclerView by reflection. If
        // that field cannot be found or set, the stack trace is printed and setup still goes on to
        // autoRefresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        try {
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoRefresh();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new AuctionTodayAdapter(getContext(), mItems, this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Banners, group headers, the trailing String and auctions with showType 0 fill both
        // columns. Other auctions take one column, so they sit two to a row. Positions outside
        // mItems default to one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= 0 && position < mItems.size()) {
                    Object item = mItems.get(position);
                    if ((item instanceof AuctionItemEntity && ((AuctionItemEntity) item).getShowType() == 0)
                            || item instanceof BannerHolder || item instanceof AuctionGroupEntity || item instanceof String) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        // Always requests the list with a first argument of 0 and the given page. On an API error
        // it shows the message and completes loading as failed.
        NetService.getInstance().auctionListTwo(0, page).compose(this.<AuctionListTwoEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AuctionListTwoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(AuctionListTwoEntity auctionEntity) {
                        // A null body or null content throws ResultException with code 9001
                        // instead of building the list.
                        if (auctionEntity == null || auctionEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 resets the list. The String is added last so that every later
                        // insert at size() - 1 lands above it, keeping it at the bottom across
                        // pages.
                        if (1 == page) {
                            mItems.clear();
                            List<BannerEntity> bannerList = auctionEntity.getBanner();
                            if (bannerList != null && bannerList.size() > 0) {
                                mItems.add(new BannerHolder(bannerList));
                            }
                            mItems.add("查看即将开始拍卖");
                        }
                        List<AuctionGroupEntity> groupList = auctionEntity.getContent();
                        if (groupList != null && groupList.size() > 0) {
                            for (AuctionGroupEntity group : groupList) {
                                mItems.add(mItems.size() - 1, group);
                                List<AuctionItemEntity> auctionList = group.getAuctions();
                                if (auctionList != null && auctionList.size() > 0) {
                                    // notTopCount is reset by each top item and counts the non-top
                                    // items after it; showType is 0 for top, 1 for odd counts, 2
                                    // for even. For example, top, plain, plain, top, plain gives
                                    // counts 0, 1, 2, 0, 1 and showTypes 0, 1, 2, 0, 1.
                                    int notTopCount = 0;
                                    for (int k = 0; k < auctionList.size(); k++) {
                                        AuctionItemEntity auctionItem = auctionList.get(k);
                                        if (auctionItem.isBeTop()) {
                                            notTopCount = 0;
                                        } else {
                                            notTopCount += 1;
                                        }
                                        auctionItem.setShowType(notTopCount == 0 ? 0 : notTopCount % 2 == 0 ? 2 : 1);
                                    }
                                    mItems.addAll(mItems.size() - 1, auctionList);
                                }
                            }
                        }
                        // The total page count from the response tells the base class whether
                        // load-more can continue. The countdown is started only on page 1, since
                        // later pages add to a list that is already being ticked.
                        loadingComplete(true, auctionEntity.getTotalPages());
                        if (1 == page) {
                            startCountDown();
                        }
                    }
                });
    }

    @Override
    public void onBannerClick(BannerEntity bannerEntity) {
        JumpUtils.getInstance().jumpToBannerTarget((BaseActivity) getActivity(), bannerEntity);
    }

    /**
     * Both hosts are checked on their own, so if the activity is an AuctionActivity and the parent
     * is an AuctionFragment, both switch to page 2.
     */
    @Override
    public void onBeginClick() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof AuctionActivity) {
            ((AuctionActivity) fragmentActivity).setCurrentPage(2);
        }
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof AuctionFragment) {
            ((AuctionFragment) fragment).setCurrentPage(2);
        }
    }

    /**
     * Handle for the running one-second timer; closeCountDown clears it when it is still
     * subscribed.
     */
    private Subscription countDownSubscribe;

    private void startCountDown() {
        // Any earlier timer is stopped first. Otherwise each page-1 reload would add another
        // interval, and items would be decremented more than once per second.
        closeCountDown();
        // Emits first after one second and then every second, delivering ticks on the main thread,
        // where mItems and the adapter are touched.
        countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long time) {
                        // State 0 counts fromTime down and turns to 1 at or below zero; state 1
                        // counts remainTime down and turns to 2. Any other state is left alone.
                        // For example, fromTime 1500 becomes 500 on one tick and -500 on the next,
                        // which switches the item to state 1.
                        boolean needRefresh = false;
                        for (Object obj : mItems) {
                            if (obj instanceof AuctionItemEntity) {
                                AuctionItemEntity object = (AuctionItemEntity) obj;
                                switch (object.getState()) {
                                    case 0:
                                        object.setFromTime(object.getFromTime() - 1000);
                                        if (object.getFromTime() <= 0) {
                                            object.setState(1);
                                            needRefresh = true;
                                        }
                                        break;
                                    case 1:
                                        object.setRemainTime(object.getRemainTime() - 1000);
                                        if (object.getRemainTime() <= 0) {
                                            object.setState(2);
                                            needRefresh = true;
                                        }
                                        break;
                                }
                            }
                        }
                        // onfresh is called only on a tick where some item changed state; the
                        // adapter is redrawn on every tick so the times shown keep moving.
                        if (needRefresh) {
                            onfresh();
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                    }
                });
    }

    protected void closeCountDown() {
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the base class tears down.
        closeCountDown();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        // Only auction items open a detail page, passing 2, the item's objectId and its current
        // state.
        if (o != null && o instanceof AuctionItemEntity) {
            JumpUtils.getInstance().jumpToCanBoughtPage((BaseActivity) getActivity(), 2, ((AuctionItemEntity) o).getObjectId(), ((AuctionItemEntity) o).getState());
        }
    }
}
