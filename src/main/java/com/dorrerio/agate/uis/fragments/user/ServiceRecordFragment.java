/*
 * Shows the user's service records as a paged list, each row labelled with a service number and
 * apply time and holding a nested list of its commodities. loadData requests pages from
 * NetService.serviceRecordList and fills the inherited mItems that the row adapter binds from.
 * Each row gets one ServiceRecordComodityAdapter whose two callbacks open either the commodity's
 * order details or the record's service details. After the first onResume, later resumes refresh
 * the list while a login token exists.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ServiceRecordEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.ServiceDetailsActivity;
import com.dorrerio.agate.uis.adapters.ServiceRecordComodityAdapter;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ServiceRecordFragment extends BaseStateRefreshLoadingFragment<ServiceRecordEntity> {

    /**
     * Needs no arguments, so the Bundle stays empty.
     */
    public static ServiceRecordFragment newInstance() {
        Bundle args = new Bundle();
        ServiceRecordFragment fragment = new ServiceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_service_record;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setDivider() {
        // With no Context attached the outer 10 dp gap is skipped.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }

    @Override
    protected MultiItemTypeAdapter<ServiceRecordEntity> getAdapter() {
        // Binds the service number and apply time, then fills the row's nested commodity list.
        return new BaseAdapter<ServiceRecordEntity>(getContext(), R.layout.fragment_my_service_record_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ServiceRecordEntity entity, int position) {
                holder.setTextNotHide(R.id.tv_order_number, String.format("服务单号：%s", entity.getServiveNum()));
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(entity.getApplyTime()));
                RecyclerView recyclerView = holder.getView(R.id.rv_commodity);
                // A recycled row already has its adapter; only a fresh nested view with a null
                // adapter is set up, so its divider and listener are added once.
                ServiceRecordComodityAdapter adapter = (ServiceRecordComodityAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .colorResId(R.color.black_divider)
                            .sizeResId(R.dimen.spacing_divider)
                            .build());
                    adapter = new ServiceRecordComodityAdapter(mContext);
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyLinearLayoutManager(mContext));
                    adapter.setOnOperateClickListener(new ServiceRecordComodityAdapter.OnOperateClickListener() {
                        @Override
                        public void onApplyClick(ServiceRecordEntity.CommodityListBean bean, ServiceRecordEntity data) {
                            onServiceApplyClick(bean, data);
                        }

                        @Override
                        public void onComodityClick(ServiceRecordEntity.CommodityListBean bean, ServiceRecordEntity data) {
                            onComodityJumpClick(bean, data);
                        }
                    });
                }
                // The record and its commodities are set on every bind, since a recycled view can
                // belong to a different record.
                adapter.setRecordEntity(entity);
                adapter.refreshDatas(entity.getCommodityList());
            }
        };
    }

    /**
     * The order id comes from the commodity, not from the record, and is passed under value_1.
     */
    private void onComodityJumpClick(ServiceRecordEntity.CommodityListBean bean, ServiceRecordEntity data) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", bean.getOrderId());
        startActivity(OrderDetailsActivity.class, bundle);
    }

    /**
     * Every operate click opens service details with the commodity's record id under value_1;
     * there is no status check.
     */
    private void onServiceApplyClick(ServiceRecordEntity.CommodityListBean bean, ServiceRecordEntity data) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", bean.getRecordId());
        startActivity(ServiceDetailsActivity.class, bundle);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .serviceRecordList(page)
                .compose(this.<PageListEntity<ServiceRecordEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ServiceRecordEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ServiceRecordEntity> data) {
                        // Null page or content raises a ResultException with code 9001 and nothing
                        // is appended.
                        if (null == data || null == data.getContent()) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the rows; any other page number appends to them.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        // Passes the total page count from the response along with success.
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
            // A null or empty token skips the refresh.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            // The first resume only sets the flag; from the second resume on, autoRefresh runs.
            notFirstIn = true;
        }
        super.onResume();
    }

    /**
     * Set once in the first onResume and never reset.
     */
    private boolean notFirstIn;
}
