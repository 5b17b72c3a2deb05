/*
 * Drives a paged list. init runs the base title setup, which calls initViews to find the views and
 * build the recycler view. setupRefreshAndLoadMore then wires a SwipeRefreshHelper and, by
 * default, asks it to refresh. A pull calls onfresh() for page 1, reaching the end calls
 * loadMore() for the next page, and both go through loadData(page). mCurrPage is shared by these
 * paths and by loadingComplete, which picks the state view, steps the page back after a failure
 * and turns load-more on or off.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.AlphaInAnimationAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.WrapContentLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A titled, paged list (pre_refresh, stateLayout, pre_recycler_view). loadData(page) fills mItems (page 1
 * replaces, later pages append) and ends with loadingComplete(isSuccess, totalPages); pages are 1-based,
 * more are offered while mCurrPage < totalPages, and a failed page is asked for again next time.
 */
public abstract class BaseStateRefreshingLoadingActivity<T> extends BaseSwipeBackActivity implements
        SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener<T>,
        MultiItemTypeAdapter.OnItemLongClickListener<T> {
    protected final ArrayList<T> mItems = new ArrayList<>();
    /**
     * Page last asked for, 1-based. onfresh resets it, loadMore raises it before the request, and
     * loadingComplete lowers it after a failed later page.
     */
    protected int mCurrPage = 1;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mLayoutRefresh;
    protected SwipeRefreshHelper mSwipeRefreshHelper;
    protected RecyclerAdapterWithHF mAdapter;
    protected MultiItemTypeAdapter<T> mInnerAdapter;
    protected StateLayout stateLayout;

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected abstract void loadData(int page);

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Must follow super.init, because the helper needs mLayoutRefresh and mRecyclerView, which
        // initViews has just set.
        setupRefreshAndLoadMore();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLayoutRefresh = (SwipeRefreshLayout) findViewById(R.id.pre_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.pre_recycler_view);
        stateLayout = (StateLayout) findViewById(R.id.stateLayout);
        initStateLayout();
        setupRecyclerView();
    }

    protected void initStateLayout() {
        stateLayout.showProgressView(getString(R.string.loading));
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView(getString(R.string.loading));
                // A retry after an error starts again from page 1.
                onfresh();
            }
        });
    }

    protected void setupRecyclerView() {
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setAdapter(initAdapter());
        if (isShowDivider()) {
            setDivider();
        }
    }

    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        // Sets the helper's private mContentView field to the list by reflection. If the field
        // cannot be found or set, the trace is printed and setup goes on with the helper as its
        // constructor left it.
        try {
            Field field = SwipeRefreshHelper.class.getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        if (isAutoRefresh()) {
            autoRefresh();
        }
    }

    protected boolean isAutoRefresh() {
        return true;
    }

    protected RecyclerView.LayoutManager initLayoutManager() {
        return getLayoutManager();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(this);
    }

    protected RecyclerView.Adapter initAdapter() {
        // The inner adapter takes the row clicks. It is wrapped first for the fade-in and then in
        // RecyclerAdapterWithHF, and notifyDataSetChanged later goes to that outer adapter.
        mInnerAdapter = getAdapter();
        mInnerAdapter.setOnItemClickListener(this);
        mInnerAdapter.setOnItemLongClickListener(this);
        mAdapter = new RecyclerAdapterWithHF(dealAnimationAdapter(mInnerAdapter));
        return mAdapter;
    }

    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        return new AlphaInAnimationAdapter(adapter);
    }

    protected boolean isShowDivider() {
        return true;
    }

    protected void setDivider() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    protected String getEmptyTip() {
        return "暂无数据";
    }

    protected void initState(boolean isSuccess) {
        // Success on page 1 with no items shows the empty tip, and any other success shows
        // content. A failure on page 1 shows the error view, and a failure on a later page leaves
        // the list as it is.
        if (isSuccess) {
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
            } else {
                stateLayout.showContentView();
            }
        } else if (mCurrPage == 1) {
            stateLayout.showErrorView(getString(R.string.error));
        }
    }

    /**
     * On success, load-more stays on only while mCurrPage < totalPages. Page 2 of 3 keeps it on,
     * while page 3 of 3, or totalPages 0, turns it off.
     */
    protected void loadingComplete(boolean isSuccess, int totalPages) {
        // initState runs before the page is stepped back, so a failed page 3 still sees mCurrPage
        // 3 and keeps the content. mCurrPage then drops to 2, and the next loadMore asks for page
        // 3 again.
        initState(isSuccess);
        if (!isSuccess && mCurrPage > 1) {
            mCurrPage--;
        }
        mSwipeRefreshHelper.refreshComplete();
        // after a failed page load-more stays as it was, so the next scroll to the end asks that page again
        mSwipeRefreshHelper.setLoadMoreEnable(isSuccess ? mCurrPage < totalPages : mSwipeRefreshHelper.isLoadMoreEnable());
        if (mSwipeRefreshHelper.isLoadMoreEnable()) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onfresh() {
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    @Override
    public void loadMore() {
        // Pre-increment counts the page as current before its data arrives, which is why a failure
        // must step it back.
        loadData(++mCurrPage);
    }

    public void autoRefresh() {
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
        return false;
    }
}
