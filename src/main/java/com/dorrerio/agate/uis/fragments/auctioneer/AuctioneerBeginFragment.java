/*
 * Shows a pull-to-refresh, paged list of auction items for the auctioneer, always passing 1 as the
 * first request argument. loadData flattens each page's auction groups into the shared mItems
 * list, tags every item with a show type, and hands the server's total page count to the base
 * fragment. The adapter renders rows straight from mItems. setupRefreshAndLoadMore wires a
 * SwipeRefreshHelper to this fragment and starts the first load. A one-second ticker, once
 * started, counts each item's fromTime down and refreshes when any item reaches zero; onDestroy
 * stops it, and so does any restart.
 */
package com.dorrerio.agate.uis.fragments.auctioneer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuctioneerBeginFragment extends BaseStateRefreshLoadingFragment<AuctionItemEntity> {

    public static AuctioneerBeginFragment newInstance() {
        Bundle args = new Bundle();
        AuctioneerBeginFragment fragment = new AuctioneerBeginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        // The page number comes from the base fragment's refresh or load-more, and the result is
        // bound to this fragment's lifecycle through bindLifeCycle.
        NetService.getInstance().auctioneerAuctionListTwo(1, page)
                .compose(this.<PageListEntity<AuctionGroupEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<AuctionGroupEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the base fragment is told the load did not succeed, with a
                        // fixed 100000 as the second argument instead of a page count from the
                        // server.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<AuctionGroupEntity> listResultEntity) {
                        // A missing body or content list is thrown as ResultException code 9001
                        // before mItems is touched, so a bad response neither clears nor appends
                        // items.
                        if (listResultEntity == null || listResultEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 is a fresh load, so old rows are dropped; any later page appends
                        // to what is already shown.
                        if (1 == page) {
                            mItems.clear();
                        }
                        List<AuctionGroupEntity> groupEntities = listResultEntity.getContent();
                        if (groupEntities.size() > 0) {
                            for (AuctionGroupEntity groupEntity : groupEntities) {
                                List<AuctionItemEntity> auctionEntities = groupEntity.getAuctions();
                                if (auctionEntities != null && auctionEntities.size() > 0) {
                                    // The counter restarts for each group, so show types never
                                    // carry over from one group to the next.
                                    int orderIndex = 0;
                                    for (int i = 0; i < auctionEntities.size(); i++) {
                                        AuctionItemEntity auctionItemEntity = auctionEntities.get(i);
                                        if (auctionItemEntity.isBeTop()) {
                                            orderIndex = 0;
                                        } else {
                                            orderIndex++;
                                        }
                                        // A top item gets 0 and resets the counter, and later
                                        // items alternate 1, 2, 1, 2; for a group [top, a, b, c]
                                        // the values are 0, 1, 2, 1, and a group that starts with
                                        // a non-top item starts at 1.
                                        auctionItemEntity.setShowType(orderIndex == 0 ? 0 : orderIndex % 2 == 0 ? 2 : 1);
                                    }
                                    // Items keep the server's order; top items are only tagged,
                                    // not moved.
                                    mItems.addAll(auctionEntities);
                                }
                            }
                        }
                        AuctioneerBeginFragment.this.loadingComplete(true, listResultEntity.getTotalPages());
                    }
                });
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        // Replaces the base refresh setup with a SwipeRefreshHelper on mLayoutRefresh, using this
        // fragment as both the refresh and the load-more listener.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        //将刷新控件的内容视图指向mRecyclerView
        try {
            // Reflection overwrites the helper's private mContentView field with mRecyclerView; if
            // that field is missing or cannot be set, the exception is only printed and setup
            // carries on.
            Field contentGroup = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            contentGroup.setAccessible(true);
            contentGroup.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The first load starts only after both listeners are registered.
        autoRefresh();
    }

    @Override
    protected MultiItemTypeAdapter<AuctionItemEntity> getAdapter() {
        // The adapter works on mItems itself, so items that loadData or the ticker add or change
        // show up once the adapter is notified.
        return new BaseAdapter<AuctionItemEntity>(getContext(), R.layout.fragment_auctioneer_begin_auction, mItems) {
            @Override
            protected void convert(CommonHolder holder, AuctionItemEntity item, int position) {
                ProportionFrameLayout frameLayoutCover = holder.getView(R.id.pfl_cover);
                // The cover frame is sized from the item's ratio before the image is loaded into
                // it.
                frameLayoutCover.setProporty(item.getRatio());
                holder.setAgateImage(R.id.img_cover, item.getCover(), false);
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setVisible(R.id.img_video, item.isHasVideo());
                holder.setTextNotHide(R.id.tv_starting_price, CommonUtil.getMayTwoFloat(item.getStartPrice()));
                // The top-price row appears only for a positive price, though its text is filled
                // in either way.
                holder.setVisible(R.id.ll_top_price, item.getTopPrice() > 0.0);
                holder.setTextNotHide(R.id.tv_top_price, CommonUtil.getMayTwoFloat(item.getTopPrice()));
                String countDown = TimeUtil.getStartTime(item.getStartTime());
                // An empty formatted start time leaves the countdown blank instead of showing the
                // suffix on its own.
                holder.setTextNotHide(R.id.tv_count_down, TextUtils.isEmpty(countDown) ? "" : String.format("%s 开始", countDown));
                holder.setVisible(R.id.tv_vip_exclusive, item.isRedVip());
                holder.setVisible(R.id.ll_vip_price, false);
                // The status label shows only for states 0, 2 and 3; the next line gives state 0
                // and state 2 their own text and every other state a third text, which is visible
                // only for state 3.
                holder.setVisible(R.id.tv_finished, item.getState() == 0 || item.getState() == 2 || item.getState() == 3);
                holder.setTextNotHide(R.id.tv_finished, item.getState() == 0 ? "未开始" : (item.getState() == 2 ? "已结束" : "已流拍"));
                holder.setVisible(R.id.tv_underway, false);
                // The divider is hidden under the last row.
                holder.setVisible(R.id.v_line, position != mItems.size() - 1);
            }
        };
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auctioneer_overed;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AuctionItemEntity item, int position) {
        // The details screen gets the item's id, a true flag and its state under value_1 to
        // value_3; a null item opens nothing.
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", item.getObjectId());
            bundle.putBoolean("value_2", true);
            bundle.putInt("value_3", item.getState());
            startActivity(AuctionDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped before the base class tears down, so no later tick reaches mItems
        // or the adapter.
        closeCountDown();
        super.onDestroy();
    }

    /**
     * Holds the running ticker; closeCountDown sets it back to null after stopping it.
     */
    private Subscription countDownSubscribe;

    private void startCountDown() {
        // Any earlier ticker is stopped first, so two intervals never count down the same items.
        closeCountDown();
        // The first tick comes one second after start and then once a second; ticks are produced
        // on a new thread but handled on the main thread, where mItems and the adapter are
        // touched.
        countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long time) {
                        // Becomes true as soon as any single item reaches zero; items at 500 and
                        // 60000 ms become -500 and 59000 after one tick, and that is enough to
                        // refresh.
                        boolean beginAll = false;
                        for (Object obj : mItems) {
                            if (obj instanceof AuctionItemEntity) {
                                AuctionItemEntity entity = (AuctionItemEntity) obj;
                                // fromTime drops by 1000 on each 1000 ms tick, which treats it as
                                // milliseconds left before the start.
                                entity.setFromTime(entity.getFromTime() - 1000);
                                if (entity.getFromTime() <= 0) {
                                    beginAll = true;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        if (beginAll) {
                            // A refresh reloads page 1, which replaces mItems with fresh data from
                            // the server.
                            autoRefresh();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    protected void closeCountDown() {
        // When nothing is running, or the ticker was already stopped, this does nothing.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }
}
