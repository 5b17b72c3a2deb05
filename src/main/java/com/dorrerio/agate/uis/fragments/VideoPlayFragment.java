/*
 * Shows a vertically paged feed of videos for one object id and content type, and plays only the
 * item that sits fully on screen. Pages come from NetService.videoPlayList: page 1 replaces the
 * list and resets the playing position, and later pages append. After each load, a short delay
 * lets layout settle before startCurVideoView picks the snapped item and hands its holder to
 * VideoPlayAdapter to play. Taps, left flings and scroll-idle events all come back here, where
 * type chooses the like, collect, comment and detail targets. Fragment and activity lifecycle
 * calls pause, stop or restart the adapter's current video, and a three-step swipe guide repeats
 * until its last step is dismissed.
 */
package com.dorrerio.agate.uis.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.VideoPlayEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.content.ContentCommentsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicCommentsActivity;
import com.dorrerio.agate.uis.adapters.VideoPlayAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.others.FragmentLifecycle;
import com.dorrerio.agate.uis.others.SwipeBottomComponent;
import com.dorrerio.agate.uis.others.SwipeLeftComponent;
import com.dorrerio.agate.uis.others.SwipeTopComponent;
import com.dorrerio.agate.uis.widgets.LeftFlingFrameLayout;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.lc.guide.guideview.Guide;
import com.lc.guide.guideview.GuideBuilder;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;

public class VideoPlayFragment extends BaseStateRefreshLoadingFragment<VideoPlayEntity>
        implements VideoPlayAdapter.OnOperateClickListener, FragmentLifecycle, LeftFlingFrameLayout.OnFlingListener {
    /**
     * Position of the item whose video was last started, or -1 when none has been picked yet;
     * startCurVideoView only switches playback when the fully visible position differs from this.
     */
    private int mCurrentPosition = -1;
    private boolean mShouldPlay;
    /**
     * Kept as well as the base adapter reference because the lifecycle callbacks use it directly;
     * it stays null until getAdapter runs, which is why each of those callbacks null-checks it.
     */
    private VideoPlayAdapter videoPlayAdapter;
    private long objectId;
    /**
     * Content kind passed in through newInstance. It selects the like and collect target type, the
     * comment screen and the detail jump used for every item.
     */
    private int type;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Playback changes only once scrolling stops, so a fling across several pages does not
            // start and stop every video it passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startCurVideoView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private AgateShareDialog shareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;

    /**
     * Stores objectId under "value_1" and type under "value_2"; init reads them back under the
     * same keys, so the two must change together.
     */
    public static VideoPlayFragment newInstance(long objectId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", objectId);
        bundle.putInt("value_2", type);
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Both values are read before super.init, so objectId and type are set before anything
        // that super.init triggers, such as adapter creation or a load. A missing argument leaves
        // each value at 0.
        if (getArguments() != null) {
            objectId = getArguments().getLong("value_1", 0);
            type = getArguments().getInt("value_2", 0);
        }
        super.init(savedInstanceState);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<VideoPlayEntity> getAdapter() {
        // The adapter receives type and this fragment as its click listener, so every operate
        // click and left fling on an item comes back to onOperateClick or an onLeftFling overload.
        videoPlayAdapter = new VideoPlayAdapter(getContext(), mItems, type, this);
        return videoPlayAdapter;
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setupRecyclerView() {
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        // Snaps each fling to a single item, which is what lets startCurVideoView treat the one
        // completely visible item as the current page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        RecyclerView.Adapter adapter = initAdapter();
        mRecyclerView.setAdapter(adapter);
        // Without this listener, no video would start after the user swipes to a new page.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (isShowDivider()) {
            setDivider();
        }
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        // Reflection writes the RecyclerView into the helper's private mContentView field. If the
        // field is not found or cannot be set, the stack trace is printed and setup goes on with
        // whatever content view the helper already had.
        try {
            // Let the refresh helper treat the RecyclerView as its content view
            Field mContentViewField = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            mContentViewField.setAccessible(true);
            mContentViewField.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Starts the first refresh right away, which leads to loadData for page 1.
        autoRefresh();
    }

    private void startCurVideoView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // With the pager snap, one item fills the list, so the last completely visible item is the
        // snapped page. The call returns -1 when no item is fully visible, such as mid-scroll, and
        // the guard below then does nothing.
        int visibleFirstPos = layoutManager.findLastCompletelyVisibleItemPosition();
        if (visibleFirstPos >= 0 && mCurrentPosition != visibleFirstPos) {
            ((VideoPlayAdapter) mInnerAdapter).stopCurVideoView();
            // The position is recorded before the view lookup, so if no view carries that tag,
            // this position is still treated as current and no retry happens until a different
            // position becomes fully visible.
            mCurrentPosition = visibleFirstPos;
            // Relies on the adapter tagging each item view with its boxed Integer position;
            // findViewWithTag compares tags with equals, so an int tag matches here.
            View itemView = mRecyclerView.findViewWithTag(mCurrentPosition);
            if (itemView != null) {
                CommonHolder holder = (CommonHolder) mRecyclerView.getChildViewHolder(itemView);
                ((VideoPlayAdapter) mInnerAdapter).setCurViewHolder(holder);
                ((VideoPlayAdapter) mInnerAdapter).startCurVideoView();
            }
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().videoPlayList(objectId, type, page)
                .compose(this.<PageListEntity<VideoPlayEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<VideoPlayEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<VideoPlayEntity> result) {
                        if (result != null && result.getContent() != null) {
                            // A refresh clears the list and resets mCurrentPosition to -1.
                            // Example: video 0 was playing, and the refresh again leaves item 0
                            // visible; because -1 differs from 0, startCurVideoView stops the old
                            // holder and plays the new item 0.
                            if (1 == page) {
                                mItems.clear();
                                mCurrentPosition = -1;
                            }
                            mItems.addAll(result.getContent());
                            loadingComplete(true, result.getTotalPages());
                            // The 100 ms delay gives the RecyclerView time to lay out the new
                            // items, so that the visible-position lookup and the tag search find
                            // real views. The guide is shown only after a successful load.
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startCurVideoView();
                                    showGuide();
                                }
                            }, 100);
                        } else {
                            // Content that is null or missing is treated as an error instead of an
                            // empty page, so the load does not complete as a success.
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        // Activity pause and destroy both fully stop the current video, while activity resume only
        // restarts it. The fragment's own onPause uses pause instead.
        if (videoPlayAdapter != null) {
            videoPlayAdapter.stopCurVideoView();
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

    @Override
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLeftFling() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int visibleFirstPos = layoutManager.findLastCompletelyVisibleItemPosition();
        // The bounds check covers the case where the list has changed since layout. A fling with
        // no fully visible item, where the position is -1, is ignored.
        if (visibleFirstPos >= 0 && visibleFirstPos < mItems.size()) {
            VideoPlayEntity playEntity = mItems.get(visibleFirstPos);
            VideoPlayEntity.OrderBean orderBean = playEntity.getOrder();
            onInfoClick(orderBean);
        }
    }

    @Override
    public void onLeftFling(View view) {
        if (videoPlayAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int visibleFirstPos = layoutManager.findLastCompletelyVisibleItemPosition();
            if (visibleFirstPos >= 0 && visibleFirstPos < mItems.size()) {
                VideoPlayEntity playEntity = mItems.get(visibleFirstPos);
                VideoPlayEntity.OrderBean orderBean = playEntity.getOrder();
                onInfoClick(orderBean);
            }
        }
    }

    @Override
    public void onLeftFling(VideoPlayEntity playEntity) {
        if (playEntity != null) {
            onInfoClick(playEntity.getOrder());
        }
    }

    @Override
    public void onOperateClick(View view, CommonHolder holder, VideoPlayEntity playEntity, int position) {
        if (playEntity == null) {
            return;
        }
        // A call without a view or holder is handled as a plain info tap and opens the detail
        // screen for the item's order.
        if (view == null || holder == null) {
            onInfoClick(playEntity.getOrder());
        } else {
            switch (view.getId()) {
                case R.id.icon_back:
                    onBackPressed();
                    break;
                case R.id.ll_info:
                case R.id.fl_root:
                    onInfoClick(playEntity.getOrder());
                    break;
                case R.id.img_author_head:
                    JumpUtils.getInstance().jumpToPager((BaseActivity) getActivity(), playEntity.getUser());
                    break;
                // Consult taps are received but do nothing here.
                case R.id.tv_consult:
                    break;
                case R.id.tv_praise:
                    thumbTarget((TextView) view, playEntity, position);
                    break;
                case R.id.tv_comment:
                    onCommentClick(playEntity.getOrder());
                    break;
                case R.id.tv_collect:
                    collectTarget((TextView) view, playEntity, position);
                    break;
                case R.id.tv_share:
                    showShareDialog(playEntity);
                    break;
                case R.id.tv_attention:
                    attentionUser((TextView) view, playEntity, position);
                    break;
                case R.id.cover_image:
                    addPlayNumber(playEntity);
                    break;
                default:
                    break;
            }
        }
    }

    private void addPlayNumber(final VideoPlayEntity entity){
        // The in-flight flag is set before the request, so repeated taps on the cover send only
        // one play count. It is cleared only on error, which allows a retry; after a success it
        // stays set for as long as this entity object is in the list.
        if (entity!=null && !entity.isAddNumbering()){
            entity.setAddNumbering(true);
            NetService.getInstance().addVideoPlay(entity.getVideoId())
                    .compose(VideoPlayFragment.this.bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException e) {
                            entity.setAddNumbering(false);
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    });
        }
    }

    private void collectTarget(final TextView tvCollect, final VideoPlayEntity entity, final int position) {
        final VideoPlayEntity.OrderBean data = entity.getOrder();
        if (data == null) {
            return;
        }
        // Maps type values 0 to 4 to the same target type and leaves any other type at -1, which
        // ends the method without sending a request.
        int targetType = -1;
        switch (type) {
            case 0:
                targetType = 0;
                break;
            case 1:
                targetType = 1;
                break;
            case 2:
                targetType = 2;
                break;
            case 3:
                targetType = 3;
                break;
            case 4:
                targetType = 4;
                break;
        }
        if (targetType == -1) {
            return;
        }
        // The desired state is the opposite of the current one, but local state changes only in
        // onNext, after the server accepts it. Example: not collected with count 5 sends
        // collect=true, and on success the flag becomes true and the count 6.
        final boolean isCollect = !entity.isCollect();
        NetService.getInstance().collect(data.getObjectId(), isCollect, targetType)
                .compose(VideoPlayFragment.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        entity.setCollect(isCollect);
                        entity.setCollectNum(isCollect ? entity.getCollectNum() + 1 : entity.getCollectNum() - 1);
                        // The label is updated only if the entity is still at the clicked
                        // position, because the TextView may have been rebound to another item, or
                        // the list reloaded, while the request was running. The entity's own state
                        // is updated either way.
                        if (position == mItems.indexOf(entity)) {
                            tvCollect.setSelected(entity.isCollect());
                            tvCollect.setText(String.format("收藏·%s", entity.getCollectNum()));
                        }
                    }
                });
    }

    private void attentionUser(final TextView tvAttention, final VideoPlayEntity entity, final int position) {
        final UserEntity data = entity.getUser();
        if (data == null) {
            return;
        }
        // Follows the same toggle rule as collecting, but the flag lives on the item's user
        // object, so every item that shares that UserEntity instance sees the change.
        final boolean isAttention = !data.isAttention();
        NetService.getInstance().attention(data.getObjectId(), isAttention)
                .compose(VideoPlayFragment.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        data.setAttention(isAttention);
                        if (position == mItems.indexOf(entity)) {
                            tvAttention.setSelected(isAttention);
                            tvAttention.setText(isAttention ? "已关注" : "关注");
                        }
                    }
                });
    }

    private void showShareDialog(final VideoPlayEntity entity) {
        // Sharing needs an order on the entity; without one the tap does nothing.
        if (entity.getOrder() == null) {
            return;
        }
        // The provider and dialog are created on the first share and then reused. Each call points
        // the shared provider at the newly tapped entity before showing the dialog.
        if (shareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(getContext());
            shareDialog = new AgateShareDialog(getContext(), baseSharePramsProvider);
        }
        baseSharePramsProvider.setShareEntity(entity);
        shareDialog.show();
    }


    private void thumbTarget(final TextView tvPraise, final VideoPlayEntity entity, final int position) {
        final VideoPlayEntity.OrderBean data = entity.getOrder();
        if (data == null) {
            return;
        }
        // Uses the same type-to-target mapping as collectTarget, and any type outside 0 to 4 stops
        // here.
        int targetType = -1;
        switch (type) {
            case 0:
                targetType = 0;
                break;
            case 1:
                targetType = 1;
                break;
            case 2:
                targetType = 2;
                break;
            case 3:
                targetType = 3;
                break;
            case 4:
                targetType = 4;
                break;
        }
        if (targetType == -1) {
            return;
        }
        // Example: liked with 12 likes sends a like of false, and on success the flag is cleared
        // and the count drops to 11. The label is refreshed only if the item has not moved.
        final boolean isThumb = !entity.isThumb();
        final int finalTargetType = targetType;
        NetService.getInstance().praiseTarget(data.getObjectId(), isThumb, finalTargetType)
                .compose(VideoPlayFragment.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        entity.setThumb(isThumb);
                        entity.setThumbNum(isThumb ? (entity.getThumbNum() + 1) : (entity.getThumbNum() - 1));
                        if (position == mItems.indexOf(entity)) {
                            tvPraise.setSelected(entity.isThumb());
                            tvPraise.setText(String.format("赞·%s", entity.getThumbNum()));
                        }
                    }
                });
    }

    private void onCommentClick(VideoPlayEntity.OrderBean data) {
        if (data == null) {
            return;
        }
        // Only type 0 and type 4 have their own comment screens, each given the order's object id
        // under "value_1". Every other type falls back to the detail screen.
        if (type == 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", data.getObjectId());
            startActivity(ContentCommentsActivity.class, bundle);
        } else if (type == 4) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", data.getObjectId());
            startActivity(TopicCommentsActivity.class, bundle);
        } else {
            onInfoClick(data);
        }
    }

    private void onInfoClick(VideoPlayEntity.OrderBean data) {
        // A null order gives a toast and no navigation, which covers every caller that passes
        // getOrder() without checking it.
        if (data == null) {
            showToast("没有找到对应的内容");
            return;
        }
        // Types 0 to 3 open details with the same number, and type 4 opens kind 6. Any other type
        // makes the tap do nothing.
        switch (type) {
            case 0:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(),
                            0, data.getObjectId(), null);
                break;
            case 1:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(),
                        1, data.getObjectId(), null);
                break;
            case 2:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(),
                        2, data.getObjectId(), null);
                break;
            case 3:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(),
                        3, data.getObjectId(), null);
                break;
            case 4:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(),
                        6, data.getObjectId(), null);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayAdapter != null) {
            // Leaving the fragment only pauses the video, while onStop below stops it. onResume
            // restarts it either way.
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
     * Tracks the guide only for this fragment instance, so it is not queued again by the load
     * after every page. The stored preference decides whether the guide starts at all.
     */
    private boolean guiding;

    private void showGuide() {
        // "GUIDE_MAIN" defaults to true and is set to false only when the last guide step is
        // dismissed. Leaving partway through the chain means the guide starts again in a later
        // instance.
        if (!guiding && DataSharedPreferences.getBoolean("GUIDE_MAIN", true)) {
            guiding = true;
            showSwipeTopGuide(getView(R.id.v_line_bottom), getActivity());
        }
    }

    public void showSwipeTopGuide(View target, Activity context) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(160)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing the top-swipe step opens the bottom-swipe step, which in turn opens
                // the left-swipe step, so the three always appear in that order.
                showSwipeBottomGuide(getView(R.id.v_line_top), getActivity());
            }
        });

        builder.addComponent(new SwipeTopComponent());

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(context);
    }

    public void showSwipeBottomGuide(View target, Activity context) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(160)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showSwipeLeftGuide(getView(R.id.v_line_right), getActivity());
            }
        });

        builder.addComponent(new SwipeBottomComponent());

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(context);
    }

    public void showSwipeLeftGuide(View target, Activity context) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(160)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Saved only here, at the end of the chain, so the guide counts as seen only after
                // all three steps have been dismissed.
                DataSharedPreferences.saveBoolean("GUIDE_MAIN", false);
            }
        });

        // Unlike the top and bottom components, this one is given the target view.
        builder.addComponent(new SwipeLeftComponent(target));

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(context);
    }
}
