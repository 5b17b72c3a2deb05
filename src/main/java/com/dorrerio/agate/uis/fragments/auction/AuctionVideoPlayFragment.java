/*
 * Plays a list of auction videos full screen, one item per page, starting at a chosen index. The
 * videos come in through the fragment's arguments and are copied into mItems by loadData, with no
 * paging or refresh. After the initial scroll and whenever scrolling stops, startCurVideoView
 * picks the fully visible item and hands its holder to the adapter to play. Fragment and
 * host-activity lifecycle callbacks pause, stop or restart the adapter's current video.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.adapters.AuctionVideoPlayAdapter;
import com.dorrerio.agate.uis.others.FragmentLifecycle;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AuctionVideoPlayFragment extends BaseStateRefreshLoadingFragment<ImageEntity> implements AuctionVideoPlayAdapter.OnOperateClickListener, FragmentLifecycle {

    /**
     * Packs the auction id, the video list and the starting index under the keys value_1, value_2
     * and value_3, which init reads back.
     */
    public static AuctionVideoPlayFragment newInstance(long auctionId, ArrayList<ImageEntity> videos, int playIndex) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", auctionId);
        bundle.putParcelableArrayList("value_2", videos);
        bundle.putInt("value_3", playIndex);
        AuctionVideoPlayFragment fragment = new AuctionVideoPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_video_pay;
    }

    private long auctionId;
    private ArrayList<ImageEntity> videos;
    private int playIndex;

    @Override
    public void init(Bundle savedInstanceState) {
        // The fields are filled before super.init runs. Swipe-to-refresh is turned off once the
        // base setup is done.
        if (getArguments() != null) {
            auctionId = getArguments().getLong("value_1");
            videos = getArguments().getParcelableArrayList("value_2");
            playIndex = getArguments().getInt("value_3");
        }
        super.init(savedInstanceState);
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void setupRecyclerView() {
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        // PagerSnapHelper makes each fling settle on a single item, so one video fills the view at
        // a time. The scroll listener is what triggers playback when scrolling stops.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(initAdapter());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (isShowDivider()) {
            setDivider();
        }
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        // Returns the adapter unchanged, so no animation wrapper sits between the RecyclerView and
        // the video adapter.
        return adapter;
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        try {
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        autoRefresh();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ImageEntity> getAdapter() {
        // The adapter is also kept in videoPlayAdapter so the lifecycle callbacks can reach it;
        // they skip it while it is still null.
        videoPlayAdapter = new AuctionVideoPlayAdapter(getContext(), mItems, this);
        return videoPlayAdapter;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        // The page number is ignored: the list is rebuilt from the argument videos and reported as
        // one page. An out-of-range playIndex leaves the list at its top.
        mItems.clear();
        if (videos != null) {
            mItems.addAll(videos);
        }
        loadingComplete(true, 1);
        if (mItems.size() > 0 && playIndex >= 0 && playIndex < mItems.size()) {
            mRecyclerView.scrollToPosition(playIndex);
        }
        // The 100 ms delay lets the RecyclerView lay out the scrolled-to item before the fully
        // visible position is looked up.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCurVideoView();
            }
        }, 100);

    }

    private AuctionVideoPlayAdapter videoPlayAdapter;

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Both the back button in the list and onBackPressed finish the host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 当前播放视频的位置，滚动停止时切换到完全可见的视频播放
     */
    private int mCurrentPosition = -1;
    /**
     * Only the idle state matters here: playback switches when scrolling settles, not while it
     * moves.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startCurVideoView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void startCurVideoView() {
        // Uses the last completely visible position. -1, when no item is fully visible, and the
        // position already playing both leave playback unchanged. For example, after scrolling to
        // index 3, 3 differs from the starting -1, so the old video is stopped and item 3 is
        // started.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && mCurrentPosition != firstVisibleItemPosition) {
            ((AuctionVideoPlayAdapter) mInnerAdapter).stopCurVideoView();
            mCurrentPosition = firstVisibleItemPosition;
            // The child is found by a tag equal to its position. If it is not found,
            // mCurrentPosition has already moved, so that position is not tried again until
            // another one is chosen.
            View view = mRecyclerView.findViewWithTag(mCurrentPosition);
            if (view != null) {
                CommonHolder commonHolder = (CommonHolder) mRecyclerView.getChildViewHolder(view);
                ((AuctionVideoPlayAdapter) mInnerAdapter).setCurViewHolder(commonHolder);
                ((AuctionVideoPlayAdapter) mInnerAdapter).startCurVideoView();
            }
        }
    }

    @Override
    public void onActivityPause() {
        if (videoPlayAdapter != null) {
            videoPlayAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onActivityResume() {
        if (videoPlayAdapter != null) {
            videoPlayAdapter.startCurVideoView();
        }
    }

    /**
     * On the fragment's own pause the video is paused, not stopped; onResume starts it again and
     * onStop stops it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayAdapter != null) {
            videoPlayAdapter.pauseCurVideoView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayAdapter != null) {
            videoPlayAdapter.startCurVideoView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayAdapter != null) {
            videoPlayAdapter.stopCurVideoView();
        }
    }

    /**
     * The host activity's destroy stops the current video, as its pause does.
     */
    @Override
    public void onActivityDestroy() {
        if (videoPlayAdapter != null) {
            videoPlayAdapter.stopCurVideoView();
        }
    }

}
