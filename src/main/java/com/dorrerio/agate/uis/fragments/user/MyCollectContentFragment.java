/*
 * Shows one paged list of the user's saved items for the type given in the arguments. The list can
 * switch between a two-column staggered grid and a single-column list with spacers. Each page
 * comes from NetService.collectList(type, page). The host must be a MyCollectActivity: it is asked
 * to refresh counts when page 1 loads and is given this type's total after each response.
 * onParamsChange flips the layout while running, swapping the layout manager, padding, divider and
 * the adapter's staggered flag together. Tapping an item opens its details through JumpUtils.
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
import com.dorrerio.agate.uis.adapters.MyCollectContentAdapter;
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

public class MyCollectContentFragment extends BaseStateRefreshLoadingFragment<MyCollectEntity> implements OnParamsChangeInterface {
    /**
     * Built once and reused, so the same instance that was added can later be removed in
     * onParamsChange.
     */
    private RecyclerView.ItemDecoration decoration = null;
    private boolean staggered;
    private int type;

    /**
     * The flag goes to "value_1" and the type to "value_2", matching what init reads.
     */
    public static MyCollectContentFragment newInstance(int type, boolean staggered) {
        Bundle args = new Bundle();
        args.putBoolean("value_1", staggered);
        args.putInt("value_2", type);
        MyCollectContentFragment fragment = new MyCollectContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<MyCollectEntity> getAdapter() {
        return new MyCollectContentAdapter(getContext(), mItems, staggered);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_collect_product;
    }

    /**
     * Returns null while detached. Nothing is cached in that case, so a later call with a context
     * builds the divider.
     */
    public RecyclerView.ItemDecoration getDecoration() {
        if (decoration == null) {
            if (null == getContext()) {
                return null;
            }
            // Creates a 10 dp spacer drawn in the background color.
            decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background).size(ScreenUtil.dp2px(10)).build();
        }
        return decoration;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Also sets the padding on each call: the grid gets 5 dp at the sides and 3 dp at top and
        // bottom, and the list gets only 10 dp on top.
        if (staggered) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setPadding(ScreenUtil.dp2px(5), ScreenUtil.dp2px(3), ScreenUtil.dp2px(5), ScreenUtil.dp2px(3));
            return layoutManager;
        }
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setPadding(0, ScreenUtil.dp2px(10), 0, 0);
        return wrapContentLinearLayoutManager;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            staggered = getArguments().getBoolean("value_1");
            type = getArguments().getInt("value_2");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected boolean isShowDivider() {
        // Only the list layout uses the divider.
        return !staggered;
    }

    @Override
    protected void loadData(final int page) {
        // Only the first page asks the host to refresh. The cast throws ClassCastException if the
        // fragment sits in any other activity.
        if (1 == page && null != getActivity()) {
            ((MyCollectActivity) getActivity()).requestNumber();
        }
        NetService.getInstance().collectList(type, page)
                .compose(this.<PageListEntity<MyCollectEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyCollectEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<MyCollectEntity> pageListEntity) {
                        // A missing page or content list is raised as ResultException code 9001.
                        if (pageListEntity == null || pageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        // The server's total page count goes to the base class, which uses it to
                        // decide on further paging.
                        loadingComplete(true, pageListEntity.getTotalPages());
                        // The host gets this tab's type and total item count. This is skipped when
                        // the fragment is already detached.
                        if (null != getActivity()) {
                            ((MyCollectActivity) getActivity()).resultNumber(type, pageListEntity.getTotalElements());
                        }
                    }
                });
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            // An empty first page shows the empty view, and its tip is then set to a single space.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // As in CouponsChooseFragment, a failure after page 1 keeps the items already loaded.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MyCollectEntity myCollectEntity, int position) {
        super.onItemClick(view, holder, myCollectEntity, position);
        if (myCollectEntity != null) {
            // Opens details with 0 and the item's id. The cast requires the host to be a
            // BaseActivity.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 0, myCollectEntity.getObjectId(), null);
        }
    }

    /**
     * params[0] must be a Boolean, since unboxing another type or null throws. After swapping the
     * layout and the divider, the adapter also gets the new flag, matching what getAdapter passed
     * at creation.
     */
    @Override
    public void onParamsChange(Object... params) {
        staggered = (boolean) params[0];
        // A new layout manager is built, and getLayoutManager also resets the padding for the new
        // mode.
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (isShowDivider()) {
            setDivider();
        } else {
            if (decoration != null) {
                mRecyclerView.removeItemDecoration(decoration);
            }
        }
        ((MyCollectContentAdapter) mInnerAdapter).setStaggered(staggered);
    }

    @Override
    protected void setDivider() {
        RecyclerView.ItemDecoration decoration = getDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }
}
