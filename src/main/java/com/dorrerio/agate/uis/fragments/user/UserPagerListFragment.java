/*
 * Shows one paged list of a user's items in a two-column staggered grid, fetched from NetService
 * with the userId, type and filterType taken from its arguments. The base refresh-loading fragment
 * asks for pages through loadData: page 1 replaces mItems, later pages append, and each result's
 * total element count is reported to the hosting UserPagerActivity. The host can change filterType
 * through onParamsChange, which only the type-0 list accepts, and then the list reloads. Tapping
 * an item opens it through JumpUtils.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.user.UserPagerActivity;
import com.dorrerio.agate.uis.adapters.UserPagerListAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class UserPagerListFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity> implements OnParamsChangeInterface {
    private long userId;
    private int type;
    private int filterType;

    /**
     * The "value_1" to "value_3" keys must match the ones read in init, or the fields keep their
     * default of 0.
     */
    public static UserPagerListFragment newInstance(long userId, int type, int filterType) {
        Bundle args = new Bundle();
        args.putLong("value_1", userId);
        args.putInt("value_2", type);
        args.putInt("value_3", filterType);
        UserPagerListFragment fragment = new UserPagerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        return new UserPagerListAdapter(getContext(), mItems);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user_pager_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Padding is 10dp on the left and right and 6dp on the top and bottom, set on the recycler
        // itself rather than on the layout manager.
        mRecyclerView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(6), ScreenUtil.dp2px(10), ScreenUtil.dp2px(6));
        return gridLayoutManager;
    }

    public int getType() {
        return type;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Fields are filled before super.init so they already hold the argument values when the
        // base setup runs; with no arguments all three stay 0.
        if (getArguments() != null) {
            userId = getArguments().getLong("value_1");
            type = getArguments().getInt("value_2");
            filterType = getArguments().getInt("value_3");
        }
        super.init(savedInstanceState);
        // Pull-to-refresh is switched off, so after the first load a reload only comes from
        // onParamsChange.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        stateLayout.setViewTop();
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().userPageSubData(userId, type, filterType, page)
                .compose(this.<PageListEntity<NormalDiscoverEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<PageListEntity<NormalDiscoverEntity>>() {
                    @Override
                    public void onNext(PageListEntity<NormalDiscoverEntity> entity) {
                        // A missing page or missing content list is raised as a result error with
                        // code 9001 instead of being shown as an empty page.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 clears the old items, so a reload does not duplicate them; page 2
                        // onward is appended to what is already shown.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        // The total page count lets the base fragment decide whether more pages
                        // can be loaded.
                        loadingComplete(true, entity.getTotalPages());
                        // The null check skips the report once the fragment is detached; the type
                        // is passed along so the activity can tell which list the count belongs
                        // to.
                        if (getActivity() != null) {
                            ((UserPagerActivity)getActivity()).onNumberResult(type, entity.getTotalElements());
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The load is ended as failed, passing 10000 in the total-pages slot.
                        loadingComplete(false, 10000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NormalDiscoverEntity item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        if (item != null) {
            // The item's own type and objectId choose the destination screen; a null item opens
            // nothing.
            JumpUtils.getInstance().jumpToDiscover((BaseActivity)getActivity(), item.getType(), item.getObjectId());
        }
    }

    @Override
    public void onParamsChange(Object... objects) {
        // the filter only applies to the list of type 0
        if (getActivity() != null && type == 0) {
            // objects[0] must be an Integer, because the cast unboxes it; any other value throws
            // ClassCastException, and an empty array throws ArrayIndexOutOfBoundsException.
            filterType = (int) objects[0];
            onfresh();
        }
    }
}
