/*
 * Shows paged interaction statistics for one of four types in a refreshable list backed by
 * StatisticsInteractAdapter. The type comes from the "value_1" argument and is passed to the
 * adapter and to each interactStatistics request. Page 1 rebuilds the list: a tab-row placeholder
 * and the total share count come first, then the content rows. Later pages append content rows.
 * Tapping a tab reloads the list for the new type, and tapping a content row opens its details
 * screen.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InteractStatisticsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

public class StatisticsInteractFragment extends BaseStateRefreshLoadingFragment<Object> implements StatisticsInteractAdapter.OnTypeClickListener, LazyFragmentPagerAdapter.Laziable {

    private int statisticsType;

    /**
     * param1 is the initial statistics type, stored under "value_1" and read back in init.
     */
    public static StatisticsInteractFragment newInstance(int param1) {
        StatisticsInteractFragment fragment = new StatisticsInteractFragment();
        Bundle args = new Bundle();
        args.putInt("value_1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter receives mItems, the current type, and this fragment as its tab listener.
        return new StatisticsInteractAdapter(getContext(), mItems, this, statisticsType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_statistics_interact;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, statisticsType stays at 0.
            statisticsType = getArguments().getInt("value_1");
        }
        // The type is assigned before super.init runs.
        super.init(savedInstanceState);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().interactStatistics(statisticsType, page)
                .compose(this.<InteractStatisticsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<InteractStatisticsEntity>() {
                    @Override
                    public void onNext(InteractStatisticsEntity interactStatisticsEntity) {
                        // A null response or a null content list is treated as a failed result by
                        // throwing a ResultException with code 9000.
                        if (interactStatisticsEntity == null || interactStatisticsEntity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // On page 1 the list is reset and two header items go first: the String
                        // picks the tab row and the Long picks the total row, so content rows
                        // start at index 2.
                        if (1 == page) {
                            mItems.clear();
                            mItems.add("statisticsType");
                            mItems.add(Long.valueOf(interactStatisticsEntity.getTotalShare()));
                        }

                        mItems.addAll(interactStatisticsEntity.getContent());
                        // The total page count from the response is handed to the base class
                        // together with the success flag.
                        loadingComplete(true, interactStatisticsEntity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure mItems is left as it was, and failure is reported with the
                        // count 100000.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        if (o != null && o instanceof InteractStatisticsEntity.ContentBean) {
            InteractStatisticsEntity.ContentBean contentBean = (InteractStatisticsEntity.ContentBean) o;
            // Content types 0 and 1 open details with codes 0 and 1, type 2 opens them with code
            // 6, and any other type does nothing.
            switch (contentBean.getType()) {
                case 0:
                    JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 0, contentBean.getObjectId(), null);
                    break;
                case 1:
                    JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 1, contentBean.getObjectId(), null);
                    break;
                case 2:
                    JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 6, contentBean.getObjectId(), null);
                    break;
            }
        }
    }

    @Override
    public void onTypeClick(int type) {
        if (statisticsType != type) {
            statisticsType = type;
            autoRefresh();
        }
        // Row 0 is the tab row once page 1 has loaded; it is rebound even when the type is
        // unchanged, so its selection redraws from the adapter's mType.
        mAdapter.notifyItemChanged(0);
    }

}
