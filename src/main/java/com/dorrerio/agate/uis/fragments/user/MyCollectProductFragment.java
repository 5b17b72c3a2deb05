/*
 * Shows one paged list of collected items for a given type, either as a two-column staggered grid
 * or as a single-column list with horizontal dividers. The factory stores the type and the layout
 * flag in the arguments, and init reads them back before the base class setup runs. loadData
 * fetches each page into the shared mItems list. On page 1 it asks the hosting MyCollectActivity
 * to refresh its counts, and after each successful page it reports this type's total back to it.
 * onParamsChange lets the host switch layouts at runtime by swapping the layout manager, the
 * divider and the adapter mode together.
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
import com.dorrerio.agate.uis.adapters.MyCollectProductAdapter;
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
 * 我的收藏-商品
 */
public class MyCollectProductFragment extends BaseStateRefreshLoadingFragment<MyCollectEntity> implements OnParamsChangeInterface {
    /**
     * True selects the two-column staggered grid and false selects the divided linear list; it is
     * set in init and changed by onParamsChange.
     */
    private boolean staggered;
    /**
     * Built lazily by getDecoration and kept, so the same instance can be removed again when
     * switching to the grid.
     */
    private RecyclerView.ItemDecoration decoration = null;
    /**
     * Sent unchanged to collectList and to the host's resultNumber, so the count is reported under
     * the same type the list was loaded with.
     */
    private int type;

    /**
     * init reads the same keys, value_1 for the flag and value_2 for the type; renaming one side
     * alone leaves false and 0 as the values read.
     */
    public static MyCollectProductFragment newInstance(int type, boolean staggered) {
        Bundle args = new Bundle();
        args.putBoolean("value_1", staggered);
        args.putInt("value_2", type);
        MyCollectProductFragment fragment = new MyCollectProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<MyCollectEntity> getAdapter() {
        // The adapter works over the shared mItems list and starts in the current staggered mode;
        // later changes reach it only through setStaggered in onParamsChange.
        return new MyCollectProductAdapter(getContext(), mItems, staggered);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_collect_product;
    }

    /**
     * Returns null while the fragment has no context; once built, every call returns the same 10
     * dp divider drawn in the background color.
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
        // Each branch also resets the RecyclerView padding, so a switch restyles the edges as
        // well: 5 dp at the sides and 3 dp at top and bottom for the grid, and only 10 dp on top
        // for the list.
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
        // Reading the arguments before super.init means staggered and type already hold their
        // values while the base setup runs; without arguments they stay false and 0.
        if (getArguments() != null) {
            staggered = getArguments().getBoolean("value_1");
            type = getArguments().getInt("value_2");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            // Only an empty first page counts as empty; a later page that adds nothing keeps the
            // content view. The empty tip is then overwritten with a single space.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page leaves the shown items in place; only a failure on page 1
            // switches to the error view.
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
        // The cast assumes the host activity is MyCollectActivity.
        if (1 == page) {
            if (getActivity() != null) {
                ((MyCollectActivity) getActivity()).requestNumber();
            }
        }
        NetService.getInstance()
                .collectList(type, page)
                .compose(this.<PageListEntity<MyCollectEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyCollectEntity>>() {
                    @Override
                    public void onNext(PageListEntity<MyCollectEntity> entity) {
                        // A missing body or content list is treated as a failed response by
                        // throwing a ResultException instead of adding nothing.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the existing items; any other page appends to them.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                        // Reports the server's total element count for this type, not the size of
                        // mItems.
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
            // The second argument selects the detail kind; the topic list passes a different
            // value.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 1, data.getObjectId(), null);
        }
    }

    @Override
    public void onParamsChange(Object... params) {
        // params[0] must be a Boolean or the cast fails. It is stored first because
        // getLayoutManager and isShowDivider both read it.
        staggered = (boolean) params[0];
        mRecyclerView.setLayoutManager(getLayoutManager());
        // Switching to the list adds the shared decoration; switching to the grid removes it only
        // if it was ever built. The adapter is told the new mode last.
        if (isShowDivider()) {
            setDivider();
        } else {
            if (decoration != null) {
                mRecyclerView.removeItemDecoration(decoration);
            }
        }
        ((MyCollectProductAdapter) mInnerAdapter).setStaggered(staggered);
    }

    @Override
    protected void setDivider() {
        // This local shadows the field. getDecoration fills the field, and nothing is added while
        // there is no context.
        RecyclerView.ItemDecoration decoration = getDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }

}
