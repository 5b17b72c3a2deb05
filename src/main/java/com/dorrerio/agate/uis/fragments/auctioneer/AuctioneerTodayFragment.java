/*
 * Shows a two-column grid of auction groups and their items fetched with list-type argument 0,
 * followed by one trailing text row, and lets the user open or pause auctions. loadData fills the
 * shared mItems list with these mixed types and stamps each item's showType. On a first page with
 * data it also starts a one-second ticker that counts each item's times down and advances its
 * state. getLayoutManager reads the types and showType to decide which rows span both columns. The
 * adapter calls back into onOpenClick, onStopClick and onBeginClick; the first two confirm in a
 * dialog, then request the change and update the paused flag only on success.
 */
package com.dorrerio.agate.uis.fragments.auctioneer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.adapters.AuctioneerTodayAdapter;
import com.dorrerio.agate.uis.fragments.main.AuctioneerFragment;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuctioneerTodayFragment extends BaseStateRefreshLoadingFragment<Object> implements AuctioneerTodayAdapter.OnClickCallBack {

    /**
     * Factory that attaches an empty arguments Bundle; nothing here reads arguments.
     */
    public static AuctioneerTodayFragment newInstance() {
        Bundle args = new Bundle();
        AuctioneerTodayFragment fragment = new AuctioneerTodayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends true to auctionSpeak. Once the server accepts, it clears the paused flag and redraws;
     * on error it only toasts the message.
     */
    private void requestOpen(final AuctionItemEntity entity) {
        NetService.getInstance()
                .auctionSpeak(entity.getObjectId(), true)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("开启成功");
                        entity.setPaused(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Mirror of requestOpen: sends false and sets paused only after success.
     */
    private void requestStop(final AuctionItemEntity entity) {
        NetService.getInstance()
                .auctionSpeak(entity.getObjectId(), false)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("暂停成功");
                        entity.setPaused(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shared confirm dialog: only 确定 runs clickListener, 取消 just closes it, and without a context
     * nothing is shown.
     */
    private void showTipDialog(String message, DialogInterface.OnClickListener clickListener) {
        if (getContext() != null)
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", clickListener)
                    .setNegativeButton("取消", null)
                    .show();
    }

    /**
     * Handle of the ticker started by startCountDown, kept so closeCountDown can stop it before a
     * restart and in onDestroy.
     */
    private Subscription countDownSubscribe;

    private void startCountDown() {
        // Stopping any old ticker first keeps a refresh from running two tickers, which would
        // subtract two seconds each second.
        closeCountDown();
        // Ticks every 1000 ms after a first 1000 ms delay and is also bound to the fragment's
        // lifecycle.
        countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())  //在主线程更新UI
                .subscribe(new CustomApiCallback<Long>() {
                    // Ticker errors are ignored.
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only AuctionItemEntity rows change; groups, banners and the text row are
                        // skipped. State 0 counts fromTime down and state 1 counts remainTime
                        // down; other states are left alone. Example: fromTime 2500 goes to 1500,
                        // 500, then -500, and on that third tick the state becomes 1, so
                        // remainTime starts counting on the next tick.
                        for (Object object : mItems) {
                            if (object instanceof AuctionItemEntity) {
                                AuctionItemEntity itemEntity = (AuctionItemEntity) object;
                                switch (itemEntity.getState()) {
                                    case 0:
                                        itemEntity.setFromTime(itemEntity.getFromTime() - 1000L);
                                        if (itemEntity.getFromTime() <= 0L) {
                                            itemEntity.setState(1);
                                        }
                                        break;
                                    case 1:
                                        itemEntity.setRemainTime(itemEntity.getRemainTime() - 1000L);
                                        if (itemEntity.getRemainTime() <= 0L) {
                                            itemEntity.setState(2);
                                        }
                                        break;
                                }
                            }
                        }
                        // One whole-list redraw per tick, even when no item changed.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    protected void closeCountDown() {
        // Only a live subscription is cancelled and cleared; one that has already ended is left in
        // the field.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }
    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter shares mItems and reports taps back to this fragment through
        // OnClickCallBack.
        return new AuctioneerTodayAdapter(getContext(), mItems, AuctioneerTodayFragment.this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auctioneer_tody;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside mItems get one column. Items with showType 0, and every
                // BannerHolder, group and String, span both columns. Items with showType 1 or 2
                // take one column each, so two of them can share a row.
                if (position >= 0 && position < mItems.size()) {
                    Object object = mItems.get(position);
                    if ((object instanceof AuctionItemEntity && ((AuctionItemEntity) object).getShowType() == 0)
                            || object instanceof BannerHolder || object instanceof AuctionGroupEntity || object instanceof String) {
                        return 2;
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

    /**
     * Page 1 clears mItems and adds the trailing text row first, and every group and item is then
     * inserted at size()-1, just before it. Example: [text] becomes [G, text] after the group is
     * added, then [G, a, b, text] after its items; later pages keep inserting before the text, so
     * it stays last.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .auctioneerAuctionListTwo(0, page)
                .compose(this.<PageListEntity<AuctionGroupEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<AuctionGroupEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Failure is reported as an unsuccessful load, with 100000 as the page
                        // count.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<AuctionGroupEntity> entity) {
                        if (entity == null || entity.getContent() == null) {
                            // A null page or null content becomes a ResultException with code
                            // 9001.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                            mItems.add("查看即将开始拍卖");
                        }
                        List<AuctionGroupEntity> groupEntityList = entity.getContent();
                        if (groupEntityList.size() > 0){
                            for (AuctionGroupEntity groupEntity : groupEntityList){
                                mItems.add(mItems.size() - 1,groupEntity);
                                List<AuctionItemEntity> itemEntityList = groupEntity.getAuctions();
                                if (itemEntityList != null && itemEntityList.size() > 0){
                                    // index restarts at 0 on each top item and otherwise counts
                                    // up, giving showType 0 at index 0, 1 when odd and 2 when
                                    // even. Example: [top, a, b, c, top, d] gives indices
                                    // 0,1,2,3,0,1 and showTypes 0,1,2,1,0,1. A group whose first
                                    // item is not top starts at index 1, so it has no full-width
                                    // item.
                                    int index = 0;
                                    for (int i = 0 ; i < itemEntityList.size() ;i++ ){
                                        AuctionItemEntity itemEntity = itemEntityList.get(i);
                                        if (itemEntity.isBeTop()){
                                            index = 0;
                                        }else {
                                            index++;
                                        }
                                        itemEntity.setShowType(index == 0 ? 0 : (index % 2 == 0 ? 2 : 1));
                                    }
                                    mItems.addAll(mItems.size() - 1,itemEntityList);
                                }
                            }
                            // The ticker starts only after a first page that had at least one
                            // group. Later pages rely on the running ticker, which walks all of
                            // mItems and so covers the appended items too.
                            if (1 == page){
                                startCountDown();
                            }
                        }
                        // Success is reported with the server's total page count, even when the
                        // content list was empty.
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    /**
     * Switches a parent AuctioneerFragment to page 2; under any other parent the tap does nothing.
     */
    @Override
    public void onBeginClick() {
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof AuctioneerFragment) {
            ((AuctioneerFragment) parent).setCurrentPage(2);
        }
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped before super runs, so it no longer touches mItems or the adapter.
        closeCountDown();
        super.onDestroy();
    }

    /**
     * Only AuctionItemEntity rows open details. They pass the id, true and the current state, as
     * advanced by the ticker, under value_1 to value_3; groups, banners and the text row do
     * nothing here.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        super.onItemClick(view, holder, item, position);
        if (item != null && item instanceof AuctionItemEntity) {
            Bundle bundle = new Bundle();
            final AuctionItemEntity entity = (AuctionItemEntity) item;
            bundle.putLong("value_1", entity.getObjectId());
            bundle.putBoolean("value_2", true);
            bundle.putInt("value_3", entity.getState());
            startActivity(AuctionDetailsActivity.class, bundle);
        }
    }

    /**
     * Taps are ignored in state 2; any other state asks first. The listener carries the entity, so
     * requestOpen gets the item the dialog was built for.
     */
    @Override
    public void onOpenClick(final AuctionItemEntity entity) {
        if (entity.getState() == 2) {
            return;
        }
        showTipDialog("确定要开启拍卖吗？", new OnClickWithObjectListener<AuctionItemEntity>(entity) {
            @Override
            public void onClick(DialogInterface dialog, int which, AuctionItemEntity item) {
                requestOpen(item);
            }
        });
    }

    /**
     * Only state 1 can be paused; any other state returns silently.
     */
    @Override
    public void onStopClick(final AuctionItemEntity entity) {
        if (entity.getState() != 1) {
            return;
        }
        showTipDialog("确定要暂停进行中的拍卖吗？", new OnClickWithObjectListener<AuctionItemEntity>(entity) {
            @Override
            public void onClick(DialogInterface dialog, int which, AuctionItemEntity item) {
                requestStop(item);
            }
        });
    }
    /**
     * Builds the swipe helper on mLayoutRefresh with this fragment as the refresh and load-more
     * listener. Reflection then sets the helper's private mContentView to mRecyclerView, and a
     * failure is only printed. The first load starts last.
     */
    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        try {
            Field mContentView = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            mContentView.setAccessible(true);
            mContentView.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoRefresh();
    }
}
