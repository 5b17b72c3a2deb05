/*
 * Turns a SwipeRefreshLayout and a RecyclerView into a paged list that subclass callbacks drive.
 * init() looks up both views and runs the initStateLayout hook. It then builds the list: layout
 * manager, the subclass adapter wrapped for animation and then for header and footer, and an
 * optional divider. Last, it creates the refresh helper with this fragment as both refresh and
 * load-more listener. onfresh and loadMore turn gestures into loadData(page) calls, and
 * refreshComplete reconciles mCurrPage, the load-more switch and the empty footer.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.AlphaInAnimationAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.widgets.WrapContentLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A paged list (pre_refresh, pre_recycler_view). loadData(page) fills mItems (page 1 replaces, later pages
 * append) and ends with refreshComplete(isSuccess, totalPages); pages are 1-based, more are offered while
 * mCurrPage < totalPages, and a failed page is asked for again next time. init() ends with the first load.
 */
public abstract class BaseRefreshLoadingFragment<T> extends BaseFragment implements
        SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener<T>,
        MultiItemTypeAdapter.OnItemLongClickListener<T> {
    protected final ArrayList<T> mItems = new ArrayList<>();
    /**
     * The page last asked for: onfresh sets it to 1, loadMore raises it before calling loadData,
     * and refreshComplete lowers it again when that page failed.
     */
    protected int mCurrPage = 1;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mLayoutRefresh;
    protected SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Outer adapter set on the RecyclerView; footers and notifyDataSetChanged go through it, not
     * through mInnerAdapter.
     */
    protected RecyclerAdapterWithHF mAdapter;
    protected MultiItemTypeAdapter<T> mInnerAdapter;
    /**
     * Inflated once on first need, then only added or removed as a footer.
     */
    private View emptyView;

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected abstract void loadData(int page);

    @Override
    public void init(Bundle savedInstanceState) {
        mLayoutRefresh = getView(R.id.pre_refresh);
        mRecyclerView = getView(R.id.pre_recycler_view);
        // Runs before the list and the refresh helper exist, so an override must not touch
        // mAdapter or mSwipeRefreshHelper.
        initStateLayout();
        setupRecyclerView();
        // Last, since it may start the first load, which needs the adapter already in place.
        setupRefreshAndLoadMore();
    }

    /** Nothing here; the StateLayout subclass prepares its view. */
    protected void initStateLayout() {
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
        try {
            // Points the helper's private mContentView field at the RecyclerView; if the field
            // can't be found or set, the trace is printed and the helper keeps the value its
            // constructor gave it.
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
        return new WrapContentLinearLayoutManager(getContext());
    }

    protected RecyclerView.Adapter initAdapter() {
        mInnerAdapter = getAdapter();
        mInnerAdapter.setOnItemClickListener(this);
        mInnerAdapter.setOnItemLongClickListener(this);
        // Chain: subclass adapter, then the animation wrapper, then RecyclerAdapterWithHF; the
        // click listeners are set on the innermost adapter.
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
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /** A layout shown under the list while it is empty; 0 for none. */
    protected int getEmptyViewId() {
        return 0;
    }

    protected void refreshComplete(boolean isSuccess, int totalPages) {
        // Example: page 3 fails, so mCurrPage goes from 3 to 2 and the next loadMore asks for 3
        // again; a failed page 1 stays at 1.
        if (!isSuccess && mCurrPage > 1) {
            mCurrPage--;
        }
        mSwipeRefreshHelper.refreshComplete();
        // after a failed page load-more stays as it was, so the next scroll to the end asks that page again
        mSwipeRefreshHelper.setLoadMoreEnable(isSuccess ? mCurrPage < totalPages : mSwipeRefreshHelper.isLoadMoreEnable());
        // With mCurrPage 2 and totalPages 3, load-more stays on and is marked finished here; with
        // mCurrPage 3 it was switched off above and this is skipped.
        if (mSwipeRefreshHelper.isLoadMoreEnable()) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        }
        if (getEmptyViewId() != 0) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(mRecyclerView.getContext()).inflate(getEmptyViewId(), mRecyclerView, false);
            }
            // The footer shows only after a successful load left mItems empty; a failure or any
            // item removes it.
            if (isSuccess && mItems.isEmpty()) {
                mAdapter.addFooter(emptyView);
            } else {
                mAdapter.removeFooter(emptyView);
            }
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
