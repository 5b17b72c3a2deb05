/*
 * Shows one paged list of collected topics for a given type, either as a two-column staggered grid
 * or as a single-column list with horizontal dividers. newInstance stores the type and the layout
 * flag in the arguments, and init copies them into fields before the base class setup runs.
 * loadData pulls pages into the shared mItems list. It also keeps the hosting MyCollectActivity's
 * counts current: on page 1 it asks for a refresh, and after each successful page it reports this
 * type's total. onParamsChange switches the layout at runtime, changing the layout manager, the
 * divider and the adapter mode as one step.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCollectEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.user.MyCollectActivity;
import com.dorrerio.agate.uis.adapters.MyCollectTopicAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.WrapContentLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 我的收藏-专题
 */
public class MyCollectTopicFragment extends BaseStateRefreshLoadingFragment<MyCollectEntity> implements OnParamsChangeInterface {
    /**
     * Chooses between the two-column grid (true) and the divided list (false); it is read by the
     * layout, divider and adapter code.
     */
    private boolean staggered;
    /**
     * Cached so the exact instance added for the list can later be removed for the grid.
     */
    private RecyclerView.ItemDecoration decoration = null;
    /**
     * The same value drives the fetch and the count reported to the host.
     */
    private int type;

    /**
     * The keys value_1 and value_2 must match those read in init, otherwise init reads false and
     * 0.
     */
    public static MyCollectTopicFragment newInstance(int type, boolean staggered) {
        Bundle args = new Bundle();
        args.putBoolean("value_1", staggered);
        args.putInt("value_2", type);
        MyCollectTopicFragment fragment = new MyCollectTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<MyCollectEntity> getAdapter() {
        // Works over the shared mItems list; the staggered value given here applies until
        // setStaggered is called from onParamsChange.
        return new MyCollectTopicAdapter(getContext(), mItems, staggered);
    }

    @Override
    public int getContentViewId() {
        // Reuses the product list's layout.
        return R.layout.fragment_my_collect_product;
    }

    /**
     * Gives null while no context is attached; after the first build it keeps returning the one 10
     * dp background-colored divider.
     */
    public RecyclerView.ItemDecoration getDecoration() {
        if (decoration == null && getContext() != null) {
            decoration = new HorizontalDividerItemDecoration
                    .Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build();
        }
        return decoration;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Besides choosing the manager, each branch sets the RecyclerView padding: 5 dp sides with
        // 3 dp top and bottom for the grid, and 10 dp top only for the list.
        if (staggered) {
            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setPadding(ScreenUtil.dp2px(5), ScreenUtil.dp2px(3), ScreenUtil.dp2px(5), ScreenUtil.dp2px(3));
            return layout;
        } else {
            WrapContentLinearLayoutManager layout = new WrapContentLinearLayoutManager(getContext());
            mRecyclerView.setPadding(0, ScreenUtil.dp2px(10), 0, 0);
            return layout;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Filled before super.init so the base setup already sees the real staggered and type
        // values; with no arguments both keep false and 0.
        if (getArguments() != null) {
            staggered = getArguments().getBoolean("value_1");
            type = getArguments().getInt("value_2");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            // The empty view appears only for an empty first page, with its tip replaced by a
            // single space; empty later pages keep the content shown.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // Errors past page 1 keep the current list on screen.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected boolean isShowDivider() {
        return !staggered;
    }

    @Override
    protected void loadData(int page) {
        // Only page 1 asks the host, which must be a MyCollectActivity, to refresh its counts.
        if (1 == page) {
            if (getActivity() != null) {
                ((MyCollectActivity) getActivity()).requestNumber();
            }
        }
        NetService
                .getInstance()
                .collectList(type, page)
                .compose(this.<PageListEntity<MyCollectEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyCollectEntity>>() {
                    @Override
                    public void onNext(PageListEntity<MyCollectEntity> entity) {
                        // An absent body or content list becomes a ResultException, so the page is
                        // treated as failed rather than empty.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // The first page replaces mItems; later pages append to it.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                        // Sends the total element count from the response, not the loaded item
                        // count.
                        if (getActivity() != null)
                            ((MyCollectActivity) getActivity()).resultNumber(type, entity.getTotalElements());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MyCollectEntity data, int position) {
        super.onItemClick(view, holder, data, position);
        if (data != null) {
            // The kind value passed here differs from the product list's, so taps open a different
            // detail screen.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 6, data.getObjectId(), null);
        }
    }

    @Override
    public void onParamsChange(Object... params) {
        // Assigned before the calls below, since getLayoutManager and isShowDivider read it. A
        // non-Boolean params[0] fails the cast.
        staggered = (boolean) params[0];
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The list gets the cached decoration; the grid drops it only if it was ever built. The
        // adapter's mode is updated after this.
        if (isShowDivider()) {
            setDivider();
        } else {
            if (decoration != null) {
                mRecyclerView.removeItemDecoration(decoration);
            }
        }
        ((MyCollectTopicAdapter) mInnerAdapter).setStaggered(staggered);
    }

    @Override
    protected void setDivider() {
        // Shadows the field; nothing is added when getDecoration returns null for lack of a
        // context.
        RecyclerView.ItemDecoration decoration = getDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }

}
