/*
 * Shows a paged list of the user's orders still waiting for an evaluation, each with its cover,
 * title, purchase time and a publish button. loadData works the same way as in the evaluated list:
 * it fetches one page with the type from newInstance, flattens each page item's goods into mItems,
 * and on page 1 asks MyEvaluateActivity to refresh its counts. The publish button starts
 * OrderEvaluateActivity for a result, using request code 4001. Implementing Laziable marks the
 * fragment for lazy creation by LazyFragmentPagerAdapter.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderEvaluateEntity;
import com.dorrerio.agate.entities.OrderEvaluateItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.MyEvaluateActivity;
import com.dorrerio.agate.uis.activities.user.OrderEvaluateActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MyEvaluatingListFragment extends BaseStateRefreshLoadingFragment<OrderEvaluateEntity> implements LazyFragmentPagerAdapter.Laziable {
    private static final String VALUE_1 = "value_1";
    public static MyEvaluatingListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(VALUE_1, type);
        MyEvaluatingListFragment fragment = new MyEvaluatingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_evaluating_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt(VALUE_1);
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setDivider() {
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .drawable(R.drawable.white_margin_sixteen_divider).sizeResId(R.dimen.spacing_divider).build());
        }
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<OrderEvaluateEntity> getAdapter() {
        return new BaseAdapter<OrderEvaluateEntity>(getContext(), R.layout.fragment_my_evaluating_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final OrderEvaluateEntity entity, int position) {
                OrderEvaluateEntity.OrderBean order = entity.getOrder() != null ? entity.getOrder() : new OrderEvaluateEntity.OrderBean();
                holder.setAgateImage(R.id.img_cover, order.getCover(), false);
                holder.setTextNotHide(R.id.tv_name, order.getTitle());
                holder.setTextNotHide(R.id.tv_time, String.format("购买时间：%s", TimeUtil.getAllTimeNoSecond(order.getTime())));

                // The entity bound to the holder travels with the listener, so the click acts on
                // the row's own order.
                holder.setOnClickListener(R.id.tv_publish, new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View v, Object[] values) {
                        onPublishClick(((OrderEvaluateEntity) values[0]));
                    }
                });
                holder.setVisible(R.id.tv_points,false);
            }
        };
    }

    /**
     * Passes the order id as value_1, the object id as value_2 and the order type as value_3.
     * Nothing is sent when the order is missing.
     */
    private void onPublishClick(OrderEvaluateEntity entity) {
        if (entity.getOrder() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", entity.getOrder().getOrderId());
        bundle.putLong("value_2", entity.getOrder().getObjectId());
        bundle.putInt("value_3", entity.getOrder().getType());
        startActivityForResult(OrderEvaluateActivity.class, 4001, bundle);
    }

    @Override
    protected void loadData( final int page) {
        if (1 == page && getActivity() != null) {
            ((MyEvaluateActivity) getActivity()).requestNumber();
        }
        NetService.getInstance().myEvaluateList(type, page)
                .compose(this.<PageListEntity<OrderEvaluateItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<OrderEvaluateItemEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<OrderEvaluateItemEntity> pageListEntity) {
                        // A null page or null content throws ResultException with code 9001
                        // instead of adding rows.
                        if (pageListEntity == null || pageListEntity.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Page 1 clears the old rows so a refresh replaces the list. Later pages
                        // append, and each page item's goods are flattened into single rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        for (OrderEvaluateItemEntity pageListEntity1 : pageListEntity.getContent()) {
                            if (pageListEntity1.getGoods() != null) {
                                mItems.addAll(pageListEntity1.getGoods());
                            }
                        }
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

}
