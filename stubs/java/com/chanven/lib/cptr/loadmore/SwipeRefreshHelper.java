/* Stand-in for chanven CommonPullToRefresh 1.1 (not served): pull-to-refresh through a SwipeRefreshLayout and
   load-more when the list in mContentView (set by callers through reflection) is scrolled to its end. */
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Load-more is watched only when mContentView is a RecyclerView, unlike the library, which also
 * handles ListView and GridView. With any other content view, loadMore is never called.
 */
public class SwipeRefreshHelper {
    private final SwipeRefreshLayout mRefreshLayout;
    private View mContentView;
    private RecyclerView mWatched;
    private OnSwipeRefreshListener mOnSwipeRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private TextView mFooter;

    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnSwipeRefreshListener != null) {
                    mOnSwipeRefreshListener.onfresh();
                }
            }
        });
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mOnSwipeRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void autoRefresh() {
        mRefreshLayout.setRefreshing(true);
        if (mOnSwipeRefreshListener != null) {
            mOnSwipeRefreshListener.onfresh();
        }
    }

    public void refreshComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (!enable) {
            loadMoreComplete(false);
        }
        watch();
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        if (mFooter != null && mWatched != null && mWatched.getAdapter() instanceof RecyclerAdapterWithHF) {
            ((RecyclerAdapterWithHF) mWatched.getAdapter()).removeFooter(mFooter);
        }
        if (!hasMore) {
            mLoadMoreEnable = false;
        }
    }

    private void watch() {
        if (mWatched != null || !(mContentView instanceof RecyclerView)) {
            return;
        }
        mWatched = (RecyclerView) mContentView;
        mWatched.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkEnd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkEnd();
                }
            }
        });
    }

    private void checkEnd() {
        if (!mLoadMoreEnable || mLoadingMore || mOnLoadMoreListener == null || mWatched.canScrollVertically(1)
                || mRefreshLayout.isRefreshing()) {
            return;
        }
        mLoadingMore = true;
        // out of the scroll callback: the listener changes the adapter
        mWatched.post(new Runnable() {
            @Override
            public void run() {
                if (mWatched.getAdapter() instanceof RecyclerAdapterWithHF) {
                    if (mFooter == null) {
                        mFooter = new TextView(mWatched.getContext());
                        mFooter.setText("加载中…");
                        mFooter.setGravity(Gravity.CENTER);
                        int pad = (int) (12 * mWatched.getResources().getDisplayMetrics().density);
                        mFooter.setPadding(0, pad, 0, pad);
                    }
                    ((RecyclerAdapterWithHF) mWatched.getAdapter()).addFooter(mFooter);
                }
                mOnLoadMoreListener.loadMore();
            }
        });
    }

    public interface OnSwipeRefreshListener {
        void onfresh();
    }
}
