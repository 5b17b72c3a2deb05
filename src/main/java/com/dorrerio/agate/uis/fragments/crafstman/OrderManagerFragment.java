/*
 * Shows a paged list of orders filtered by the state passed in through newInstance, and lets each
 * order be opened, closed with a reason, repriced or shipped. loadData fills the base class's
 * mItems page by page, and the adapter binds each order with its own nested list of commodities. A
 * close starts in closeOrder, which fetches the reasons once and shows OrderCancelDialog. The
 * dialog calls back into onReasonChoosed, which sends the close request and refreshes the list.
 * onResume reloads on every return after the first, so changes made in screens opened from here
 * show up.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.OrderItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ModifyOrderPriceActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderOperateActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderShipmentsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.OrderCommodityAdapter;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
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

public class OrderManagerFragment extends BaseStateRefreshLoadingFragment<OrderItemEntity> implements OrderCancelDialog.OnReasonChoosedListener<OrderItemEntity.OrderBean> {
    /**
     * Order state filter read from the "value_1" argument and sent with every orderList request.
     */
    private int state;
    /**
     * Created on the first close and reused after that, so its presence also marks that the
     * reasons were already fetched.
     */
    private OrderCancelDialog<OrderItemEntity.OrderBean> closeDialog;

    /**
     * False until the first onResume, so the first resume does not start a second reload.
     */
    private boolean notFirstIn;

    /**
     * Set while the reasons request is in flight, so repeated taps on the gray button do not send
     * more requests.
     */
    private boolean reasonLoading;
    /**
     * Reasons are requested only while no dialog exists. Once showReasonDialog has created one,
     * later calls pass null for the list instead of fetching again.
     */
    private void closeOrder(final OrderItemEntity.OrderBean orderBean) {
        if (closeDialog == null) {
            if (reasonLoading) {
                return;
            }
            reasonLoading = true;
            NetService.getInstance().closeReasons()
                    .compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        public void onNext(List<NormalOptionEntity> reasonEntities) {
                            // A null list is turned into an API error rather than opening a dialog
                            // with no reasons.
                            if (reasonEntities == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            reasonLoading = false;
                            showReasonDialog(orderBean, reasonEntities);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            reasonLoading = false;
                        }
                    });
        } else {
            showReasonDialog(orderBean, null);
        }
    }

    /**
     * The order id is passed under "value_1", the key the detail screen reads.
     */
    private void jumpToOrderDetails(OrderItemEntity itemEntity) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", itemEntity.getOrder().getOrderId());
        startActivity(OrderOperateActivity.class, bundle);
    }

    private void onGrayClick(OrderItemEntity itemEntity) {
        closeOrder(itemEntity.getOrder());
    }

    /**
     * Status picks the target: 0 opens price editing with request code 4001, and 5 opens shipping
     * with 4002. Any other status returns without starting anything, so the red button then does
     * nothing.
     */
    private void onRedClick(OrderItemEntity itemEntity) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", itemEntity.getOrder().getOrderId());
        Class nextClass;
        int requestCode;
        if (itemEntity.getOrder().getStatus() == 0) {
            //修改价格
            nextClass = ModifyOrderPriceActivity.class;
            requestCode = 4001;
        } else if (itemEntity.getOrder().getStatus() == 5) {
            //去发货
            nextClass = OrderShipmentsActivity.class;
            requestCode = 4002;
        } else return;
        startActivityForResult(nextClass, requestCode, bundle);
    }

    private void showReasonDialog(OrderItemEntity.OrderBean orderBean, List<NormalOptionEntity> reasonEntities){
        // The dialog needs a Context, so nothing is shown once the fragment is detached.
        if (getContext() == null) {
            return;
        }
        if (closeDialog == null) {
            closeDialog = new OrderCancelDialog<>(getContext(), this);
        }
        closeDialog.show(orderBean, reasonEntities);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<OrderItemEntity> getAdapter() {
        return new BaseAdapter<OrderItemEntity>(getContext(), R.layout.fragment_order_manage_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, OrderItemEntity o, int position) {
                // A missing order is replaced by an empty bean so the text and status calls below
                // still bind, showing default values.
                OrderItemEntity.OrderBean orderBean = o.getOrder();
                if (orderBean == null) {
                    orderBean = new OrderItemEntity.OrderBean();
                }
                List<OrderItemEntity.CommodityListBean> commodityListBeans = o.getCommodityList();
                if (commodityListBeans == null) {
                    commodityListBeans = new ArrayList<>();
                }
                holder.setTextNotHide(R.id.tv_number, String.format("订单编号：%s", orderBean.getOrderNum()));
                holder.setTextNotHide(R.id.tv_state, OrderUtils.getInstance().getManageItemStateStr(orderBean.getStatus()));
                // Status 0 labels the price as amount payable; every other status labels it as
                // amount paid.
                holder.setTextNotHide(R.id.tv_price_name, orderBean.getStatus() == 0 ? "应付金额：" : "已付金额：");
                holder.setOrderItemPrice(R.id.tv_price, String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getPrice())));
                holder.setText(R.id.tv_red_btn, OrderUtils.getInstance().getManageItemRedStr(orderBean.getStatus()));
                holder.setText(R.id.tv_gray_btn, OrderUtils.getInstance().getManageItemGrayStr(orderBean.getStatus()));
                RecyclerView recyclerView = holder.getView(R.id.rv_commodity);
                OrderCommodityAdapter adapter = (OrderCommodityAdapter) recyclerView.getAdapter();
                // Recycled rows keep their nested adapter, so the divider and layout manager are
                // set up only on first bind. Adding them again would stack extra dividers.
                if (adapter == null) {
                    adapter = new OrderCommodityAdapter(mContext);
                    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .sizeResId(R.dimen.spacing_divider)
                            .colorResId(R.color.black_divider)
                            .marginResId(R.dimen.spacing_default)
                            .build());
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyLinearLayoutManager(mContext));
                }
                // Commodity taps are forwarded to the outer item listener, so tapping a product
                // opens the order details just as tapping the row does.
                adapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<OrderItemEntity.CommodityListBean>() {
                    @Override
                    public void onItemClick(View view, int position, OrderItemEntity.CommodityListBean commodityListBean, BaseAdapterWithHF<OrderItemEntity.CommodityListBean> adapterWithHF) {
                        if (mOnItemClickListener != null) {
                            // The position is read at click time, not bind time. A value outside
                            // mItems (for example -1 after removal) sends null, which onItemClick
                            // ignores.
                            int adapterPosition = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(view, holder, adapterPosition >= 0 && adapterPosition < mItems.size() ? mItems.get(adapterPosition) : null, adapterPosition);
                        }
                    }
                });
                adapter.refreshDatas(commodityListBeans);

                // The bound entity travels with the listener as objects[0], so a reused row acts
                // on the order it currently shows.
                OnClickWithObjects clickListener = new OnClickWithObjects(o) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        OrderItemEntity o = (OrderItemEntity) objects[0];
                        int i = view.getId();
                        if (i == R.id.tv_gray_btn) {
                            onGrayClick(o);
                        } else if (i == R.id.tv_red_btn) {
                            onRedClick(o);
                        }
                    }
                };
                holder.setOnClickListener(R.id.tv_gray_btn, clickListener);
                holder.setOnClickListener(R.id.tv_red_btn, clickListener);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before super.init so any loading the base class starts from init already uses this
        // filter.
        if (getArguments() != null) {
            state = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
    }

    /**
     * The state is stored under "value_1", matching the key init reads back.
     */
    public static OrderManagerFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt("value_1", state);
        OrderManagerFragment fragment = new OrderManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().orderList(null, state, page)
                .compose(this.<PageListEntity<OrderItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<OrderItemEntity>>() {

                    @Override
                    public void onNext(PageListEntity<OrderItemEntity> orderItemEntityPageListEntity) {
                        if (orderItemEntityPageListEntity == null || orderItemEntityPageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list; later pages append. For example, pages 1 then
                        // 2 of ten items each leave twenty rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(orderItemEntityPageListEntity.getContent());
                        loadingComplete(true, orderItemEntityPageListEntity.getTotalPages());
                    }


                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the list is marked incomplete so the refresh or load-more
                        // state ends.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, OrderItemEntity o, int position) {
        super.onItemClick(view, holder, o, position);
        // Rows whose order is missing (including null passed from a commodity click) open nothing.
        if (o != null) {
            if (o.getOrder() != null) {
                jumpToOrderDetails(o);
            }
        }
    }

    @Override
    public void onReasonChoosed(OrderItemEntity.OrderBean orderBean, NormalOptionEntity reasonEntity) {
        // Both the order and a chosen reason are required; otherwise the request is skipped.
        if (orderBean == null || reasonEntity == null) {
            return;
        }
        NetService.getInstance().closeOrder(orderBean.getOrderId(), String.valueOf(reasonEntity.getObjectId()))
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("关闭订单成功");
                        // Reloads from the first page so the closed order shows its new status.
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        // The first resume only sets the flag. Every later one, such as returning from a price or
        // shipment screen, reloads the list.
        if (notFirstIn) {
            onfresh();
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }
}
