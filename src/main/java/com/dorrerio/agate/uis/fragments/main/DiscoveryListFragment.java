/*
 * Shows one tab of a paged discovery feed and lets the user like, share or open its items.
 * newInstance packs tabId, isTopic and tabType into arguments, and init copies them into fields
 * before base initialisation runs. isTopic picks a divided single-column list or a padded
 * two-column staggered grid. loadData fetches one page from NetService and replaces or extends
 * mItems. A like click toggles the item's like state through praiseTarget, and the more button
 * opens a popup whose option opens a shared dialog that reports a finished share back to the
 * server.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.VideoPlayActivity;
import com.dorrerio.agate.uis.adapters.DiscoveryListAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.WrapContentLinearLayoutManager;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity> implements DiscoveryListAdapter.OnOperateClickListener, MoreWindow.OnOptionClickListener<NormalDiscoverEntity>, LazyFragmentPagerAdapter.Laziable {
    /**
     * Set only from the fragment arguments in init; tabId keys the page request, isTopic picks the
     * layout, and tabType changes the empty tip, cover clicks and refresh.
     */
    private long tabId;
    private boolean isTopic;
    private int tabType;
    private AgateShareDialog shareDialog;
    /**
     * Built on first popup use and then reused, so the popup always offers the same single entry.
     */
    private List<OptionMoreEntity> options;
    private MoreWindow<NormalDiscoverEntity> morePop;
    /**
     * Shared by the dialog listener and OnOptionClick: the entity set on it just before show is
     * the one read back when the dialog is dismissed.
     */
    private BaseSharePramsProvider<NormalDiscoverEntity> baseSharePramsProvider;

    /**
     * The "value_1"/"value_2"/"value_3" keys must match the keys init reads back.
     */
    public static DiscoveryListFragment newInstance(long tabId, boolean isTopic, int tabType) {
        Bundle args = new Bundle();
        args.putLong("value_1", tabId);
        args.putBoolean("value_2", isTopic);
        args.putInt("value_3", tabType);
        DiscoveryListFragment fragment = new DiscoveryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabId = getArguments().getLong("value_1");
            // A missing key gives false and 0, and getLong gives 0 for tabId.
            isTopic = getArguments().getBoolean("value_2", false);
            tabType = getArguments().getInt("value_3", 0);
        }
        // Fields are filled before super.init, so any hook reached during base initialisation sees
        // the real tab values rather than defaults.
        super.init(savedInstanceState);
    }

    @Override
    protected boolean isShowDivider() {
        return isTopic;
    }

    @Override
    protected void setDivider() {
        // With no attached context the divider is skipped and never added later by this method.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }

    @Override
    protected String getEmptyTip() {
        String tip = tabType == 5 ? "您还没有关注的匠人哦" : "暂无数据";
        // Tab type 5 gets its own tip and a single-space view tip; every other tab gets the
        // generic tip and an empty view tip.
        stateLayout.setEmptyViewTip(tabType == 5 ? " " : "");
        return tip;
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        // Returns the adapter unwrapped, so no item animation wrapper is applied.
        return adapter;
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        return new DiscoveryListAdapter(getContext(), mItems, this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (isTopic) {
            WrapContentLinearLayoutManager linearLayout = new WrapContentLinearLayoutManager(getContext());
            // The topic list has no padding, while the grid gets 5dp side and 3dp vertical padding
            // so the two columns are inset.
            mRecyclerView.setPadding(0, 0, 0, 0);
            return linearLayout;
        } else {
            mRecyclerView.setPadding(ScreenUtil.dp2px(5), ScreenUtil.dp2px(3), ScreenUtil.dp2px(5), ScreenUtil.dp2px(3));
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops the grid from shifting items on its own; gaps are instead
            // cleared by re-assigning spans whenever the scroll state changes.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();// invalidate间隙
                    }
                }
            });
            return layoutManager;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_discovery_list;
    }

    @Override
    protected void loadData(final int page) {
        // The request is composed with bindLifeCycle so its result is tied to this fragment's
        // lifecycle.
        NetService.getInstance().discoveryNormals(tabId, page).compose(this.<PageListEntity<NormalDiscoverEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<NormalDiscoverEntity>>() {
            @Override
            protected void onResultError(ApiException exception) {
                DiscoveryListFragment.this.showToast(exception.getDisplayMessage());
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(PageListEntity<NormalDiscoverEntity> data) {
                // A null page or null content is rejected with a ResultException before mItems is
                // touched.
                if (data == null || data.getContent() == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                // Page 1 replaces the list and later pages append, so a 10-item page 1 followed by
                // a 10-item page 2 leaves 20 items.
                if (1 == page) {
                    DiscoveryListFragment.this.mItems.clear();
                }
                DiscoveryListFragment.this.mItems.addAll(data.getContent());
                // The server's total page count is passed on so the base class can tell when
                // load-more should stop.
                loadingComplete(true, data.getTotalPages());
            }
        });
    }

    @Override
    public void onThumbupClick(NormalDiscoverEntity item) {
        // Types 0, 1 and 2 go to content, product and topic likes; any other type is ignored.
        switch (item.getType()) {
            case 0:
                thumbupContent(item);
                break;
            case 1:
                thumbupProduct(item);
                break;
            case 2:
                thumbupTopic(item);
                break;
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NormalDiscoverEntity data, int position) {
        super.onItemClick(view, viewHolder, data, position);
        if (data != null) {
            if (view.getId() == R.id.img_more) {
                showMorePop(view, data);
            } else {
                if (tabType == 3 && view.getId() == R.id.pfl_cover) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("value_1", data.getObjectId());
                    // On tab 3 a cover tap opens the video player with the mapped type; if the
                    // type maps to -1 nothing opens, and there is no fallback jump.
                    int type = getShareType(data.getType());
                    if (type != -1) {
                        bundle.putInt("value_2", type);
                        startActivity(VideoPlayActivity.class, bundle);
                        return;
                    }
                } else {
                    // Assumes the host activity is a BaseActivity.
                    JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(), data.getType(), data.getObjectId());
                }
            }
        }
    }

    /**
     * Maps item type to the server's target code: 0 to 0, 1 to 1, 2 to 4, and anything else to -1.
     */
    private int getShareType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 4;
        }
        return -1;
    }

    //点赞Topic
    private void thumbupTopic(final NormalDiscoverEntity item) {
        // thumb is the state being requested, so local state changes only once the server accepts
        // it and stays as it was on error.
        final boolean thumb = !item.isThumb();
        NetService.getInstance().praiseTarget(item.getObjectId(), thumb, 4).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String response) {
                item.setThumb(thumb);
                // Moves the count by one toward the new state: liking at 7 gives 8, and unliking
                // at 7 gives 6.
                item.setThumbNum(thumb ? item.getThumbNum() + 1 : item.getThumbNum() - 1);
                // Redraws the whole list, since the item's position is not tracked here.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //点赞产品
    private void thumbupProduct(final NormalDiscoverEntity item) {
        // Same flow as thumbupTopic, with target code 1.
        final boolean thumb = !item.isThumb();
        NetService.getInstance().praiseTarget(item.getObjectId(), thumb, 1).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String response) {
                item.setThumb(thumb);
                item.setThumbNum(thumb ? item.getThumbNum() + 1 : item.getThumbNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //点赞心得
    private void thumbupContent(final NormalDiscoverEntity item) {
        // Same flow as thumbupTopic, with target code 0.
        final boolean thumb = !item.isThumb();
        NetService.getInstance().praiseTarget(item.getObjectId(), thumb, 0).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String response) {
                item.setThumb(thumb);
                item.setThumbNum(thumb ? item.getThumbNum() + 1 : item.getThumbNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showMorePop(View view, NormalDiscoverEntity data) {
        if (morePop == null) {
            // The popup is created once with this fragment as its option listener and then reused
            // for every item.
            morePop = new MoreWindow<>(getContext(), this);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("分享"));
        }
        // Anchored to the tapped view with offsets of -56dp horizontally and -12dp vertically.
        morePop.show(view, -ScreenUtil.dp2px(56), -ScreenUtil.dp2px(12), data, options);
    }

    @Override
    public void OnOptionClick(NormalDiscoverEntity data, OptionMoreEntity option) {
        // Provider and dialog are created together on first use, so provider is non-null whenever
        // shareDialog is.
        if (shareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(getContext());
            shareDialog = new AgateShareDialog(getContext(), baseSharePramsProvider);
            shareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onDismiss(boolean shared) {
                    if (shared) {
                        // Reports the share only when the dialog says it was shared, using
                        // whatever entity the provider holds at dismiss time.
                        onCommonShareSuccess(baseSharePramsProvider.getShareEntity());
                    }
                }
            });
        }
        baseSharePramsProvider.setShareEntity(data);
        shareDialog.show();
    }

    private void onCommonShareSuccess(NormalDiscoverEntity data) {
        // Sends the item's mapped type, which is -1 for types other than 0, 1 and 2.
        NetService.getInstance().addShare(data.getObjectId(), getShareType(data.getType())).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String response) {
                Logger.d("增加分享数量成功");
            }
        });
    }

    public void toRefresh() {
        // Tab type 5 refreshes only when Net holds a non-empty token; every other tab always
        // refreshes.
        if (tabType != 5 || !TextUtils.isEmpty(Net.getInstance().getToken())) {
            super.onfresh();
        }
    }
}
