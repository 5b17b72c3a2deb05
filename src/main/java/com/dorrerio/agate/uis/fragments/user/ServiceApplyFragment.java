/*
 * Shows the user's orders as a paged list, each row holding a nested list of its commodities with
 * an operate button per commodity. The base refresh-loading fragment uses the overridden
 * getAdapter, setDivider and loadData, and loadData fetches one page from
 * NetService.serviceApplyList into the inherited mItems list that the adapter reads. Each row
 * binds its own ServiceApplyComodityAdapter, whose click callbacks go to onServiceApplyClick or
 * onComodityJumpClick, and these open other activities with a Bundle. onResume refreshes the list
 * on each return after the first, but only while a login token is present.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ServiceApplyEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.ServiceApplyActivity;
import com.dorrerio.agate.uis.activities.user.ServiceDetailsActivity;
import com.dorrerio.agate.uis.adapters.ServiceApplyComodityAdapter;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ServiceApplyFragment extends BaseStateRefreshLoadingFragment<ServiceApplyEntity> implements LazyFragmentPagerAdapter.Laziable {

    public static ServiceApplyFragment newInstance() {
        Bundle args = new Bundle();
        ServiceApplyFragment fragment = new ServiceApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_service_apply;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setDivider() {
        // getContext() is null while the fragment is detached, and then no 10 dp gap decoration is
        // added between rows.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }

    @Override
    protected MultiItemTypeAdapter<ServiceApplyEntity> getAdapter() {
        // Binds each order row: the order number and time first, then its nested commodity list;
        // mItems is the list loadData clears and appends to.
        return new BaseAdapter<ServiceApplyEntity>(getContext(), R.layout.fragment_my_service_apply_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ServiceApplyEntity entity, int position) {
                holder.setTextNotHide(R.id.tv_order_number, String.format("订单编号：%s", entity.getOrderNum()));
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(entity.getOrderTime()));
                RecyclerView recyclerView = holder.getView(R.id.rv_commodity);
                // Row views are recycled, so a nested RecyclerView that already has an adapter
                // keeps it, and only a fresh view, whose getAdapter() is null, is set up here.
                ServiceApplyComodityAdapter adapter = (ServiceApplyComodityAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    // The inner divider is added only when the adapter is first created, because
                    // addItemDecoration adds another decoration on every call and would stack
                    // dividers on each rebind.
                    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .colorResId(R.color.black_divider)
                            .sizeResId(R.dimen.spacing_divider)
                            .build());
                    adapter = new ServiceApplyComodityAdapter(mContext);
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyLinearLayoutManager(mContext));
                    adapter.setOnOperateClickListener(new ServiceApplyComodityAdapter.OnOperateClickListener() {
                        @Override
                        public void onApplyClick(ServiceApplyEntity.CommodityListBean bean, ServiceApplyEntity data) {
                            onServiceApplyClick(bean, data);
                        }

                        @Override
                        public void onComodityClick(ServiceApplyEntity.CommodityListBean bean, ServiceApplyEntity data) {
                            onComodityJumpClick(bean, data);
                        }
                    });
                }
                // Both calls run on every bind because a recycled view may now show a different
                // order.
                adapter.setApplyEntity(entity);
                adapter.refreshDatas(entity.getCommodityList());
            }
        };
    }

    /**
     * Picks the target by commodity status. Status 0 opens ServiceApplyActivity with the order id,
     * object id and number under value_1 to value_3. Status 2 opens ServiceDetailsActivity with
     * only the review id under value_1. Any other status returns and nothing opens, so a bean with
     * status 1 does nothing when tapped.
     */
    private void onServiceApplyClick(ServiceApplyEntity.CommodityListBean bean, ServiceApplyEntity data) {
        Bundle bundle = new Bundle();
        Class clazz;
        if (bean.getStatus() == 0) {
            bundle.putLong("value_1", data.getOrderId());
            bundle.putLong("value_2", bean.getObjectId());
            bundle.putInt("value_3", bean.getNumber());
            clazz = ServiceApplyActivity.class;
        } else if (bean.getStatus() == 2) {
            bundle.putLong("value_1", bean.getReviewId());
            clazz = ServiceDetailsActivity.class;
        } else {
            return;
        }
        startActivity(clazz, bundle);
    }

    /**
     * Uses only the order id of the row's entity under value_1; the tapped commodity is not read.
     */
    private void onComodityJumpClick(ServiceApplyEntity.CommodityListBean bean, ServiceApplyEntity data) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", data.getOrderId());
        startActivity(OrderDetailsActivity.class, bundle);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .serviceApplyList(page)
                .compose(this.<PageListEntity<ServiceApplyEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ServiceApplyEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ServiceApplyEntity> data) {
                        // A missing page or content list is raised as a ResultException with code
                        // 9001 instead of being appended, so mItems stays unchanged.
                        if (null == data || null == data.getContent()) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 is a refresh, so old rows are dropped first and later pages
                        // append; loading page 1 with 10 results and then page 2 with 10 leaves 20
                        // rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onResume() {
        // Refresh when coming back to the page, as long as the user is logged in
        if (notFirstIn) {
            // TextUtils.isEmpty is true for a null or empty token, so a logged-out return leaves
            // the list as it is.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            // The first onResume only sets the flag, so the first appearance does not call
            // autoRefresh.
            notFirstIn = true;
        }
        super.onResume();
    }

    /**
     * False until the first onResume; it is a plain field, so a recreated fragment starts false
     * again.
     */
    private boolean notFirstIn;

}
