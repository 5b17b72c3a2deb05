/*
 * Shows a paged list of after-sales requests (goods returns or refunds) and opens a handling
 * screen for the one tapped. The base loading fragment calls loadData with a page number. Its
 * callback fills the shared mItems list, clearing it first on page 1, and passes the total page
 * count to loadingComplete. getAdapter binds each entry of mItems to a row that holds its own
 * nested commodity list. Taps on a nested commodity are forwarded to the outer adapter's item
 * listener, so they act like a tap on the row, and onItemClick passes the entry's id and type to
 * ServiceOperateActivity.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderItemEntity;
import com.dorrerio.agate.entities.ServiceItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ServiceOperateActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.OrderCommodityAdapter;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceManagerFragment extends BaseStateRefreshLoadingFragment<ServiceItemEntity> {
    /**
     * Creates the fragment with an empty argument bundle, because nothing in this fragment reads
     * arguments.
     */
    public static ServiceManagerFragment newInstance() {
        Bundle args = new Bundle();
        ServiceManagerFragment fragment = new ServiceManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ServiceItemEntity> getAdapter() {
        // The adapter wraps mItems itself rather than a copy, so the rows show whatever loadData
        // has added to or cleared from that list.
        return new BaseAdapter<ServiceItemEntity>(getContext(), R.layout.fragment_order_manage_item, mItems) {

            @Override
            protected void convert(CommonHolder holder, ServiceItemEntity s, int position) {
                // A null commodity list is replaced by an empty one, so refreshDatas below is
                // never handed null.
                List<OrderItemEntity.CommodityListBean> commodityList = s.getCommodityList();
                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                }
                holder.setTextNotHide(R.id.tv_number, String.format("订单编号：%s", s.getServiveNum()));
                // State 0 gets the in-progress wording, state 1 the approved wording and state 2
                // the rejected wording. Type 0 picks the goods-return word and any other type the
                // refund word. For example, state 2 with type 1 gives the rejected-refund text,
                // and any other state leaves a single space.
                String content = " ";
                switch (s.getState()) {
                    case 0:
                        content = String.format("%s中", s.getType() == 0 ? "退货" : "退款");
                        break;
                    case 1:
                        content = String.format("已通过%s", s.getType() == 0 ? "退货" : "退款");
                        break;
                    case 2:
                        content = String.format("已拒绝%s", s.getType() == 0 ? "退货" : "退款");
                        break;
                }
                holder.setTextNotHide(R.id.tv_state, content);
                holder.setTextNotHide(R.id.tv_price_name, "已付金额：");
                holder.setOrderItemPrice(R.id.tv_price, String.format("￥%s", CommonUtil.getTwoFloat(s.getPaidMoney())));
                holder.setText(R.id.tv_red_btn, String.format("%s处理", s.getType() == 0 ? "退货" : "退款"));
                // Only the red action button is used, and it shows only while the request is still
                // in state 0.
                holder.setVisible(R.id.tv_gray_btn, false);
                holder.setVisible(R.id.tv_red_btn, s.getState() == 0);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_commodity);
                // The nested adapter is created once per RecyclerView and stays attached to it. A
                // recycled holder reuses it instead of stacking another divider decoration and
                // layout manager on each bind.
                OrderCommodityAdapter adapter = (OrderCommodityAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new OrderCommodityAdapter(mContext);
                    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .sizeResId(R.dimen.spacing_divider)
                            .colorResId(R.color.black_divider)
                            .marginResId(R.dimen.spacing_default)
                            .build());
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyLinearLayoutManager(mContext));
                }
                // The listener is replaced on every bind. At click time it reads
                // holder.getAdapterPosition rather than the bind-time position, which can be out
                // of date. An out-of-range position, such as -1 during removal, sends a null item,
                // and onItemClick ignores a null item.
                adapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<OrderItemEntity.CommodityListBean>() {
                    @Override
                    public void onItemClick(View view, int position, OrderItemEntity.CommodityListBean item, BaseAdapterWithHF<OrderItemEntity.CommodityListBean> adapter) {
                        if (mOnItemClickListener != null) {
                            int adapterPosition = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(view, holder, adapterPosition >= 0 && adapterPosition < mItems.size() ? mItems.get(adapterPosition) : null, adapterPosition);
                        }
                    }
                });
                adapter.refreshDatas(commodityList);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Page 1 replaces the whole list, and any later page appends to it.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance().afterSalesList(page).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ServiceItemEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ServiceItemEntity> entity) {
                        // A missing page or content list is rejected with a ResultException rather
                        // than treated as an empty page.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the error text is shown as a toast and loading is ended as
                        // unsuccessful.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ServiceItemEntity o, int position) {
        super.onItemClick(view, holder, o, position);
        // o is null when the click came with an out-of-range adapter position. Only a real entry
        // opens ServiceOperateActivity, with its object id under value_1 and its type under
        // value_2.
        if (o != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", o.getObjectId());
            bundle.putInt("value_2", o.getType());
            startActivity(ServiceOperateActivity.class, bundle);
        }
    }
}
