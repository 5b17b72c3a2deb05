/*
 * Shows the user's orders as a paged, refreshable list filtered by order type and order state.
 * Each order card has a red and a grey button, and the order's status decides what they do: pay,
 * cancel, confirm receipt, delete, view logistics, evaluate, view an evaluation or buy again. The
 * state filter is read from the fragment arguments in init, and the type filter arrives later
 * through onParamsChange; loadData uses both to fill the shared mItems list. Each action either
 * opens another activity with a Bundle keyed "value_1" to "value_4", or calls NetService and then
 * edits mItems and notifies mAdapter in place. A FreshOrderEntity event on the default EventBus
 * triggers a refresh, and evaluation results come back through onActivityResult with request code
 * 4001.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FreshOrderEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.OrderItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.activities.user.MyOrderActivity;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.OrderEvaluateActivity;
import com.dorrerio.agate.uis.activities.user.OrderLogisticsActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.OrderCommodityAdapter;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.dialogs.PayWayDialog;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list screen and also as the listener for the cancel-reason dialog and the pay-way
 * dialog; both dialogs hand back the OrderItemEntity they were shown with.
 */
public class OrderListFragment extends BaseStateRefreshLoadingFragment<OrderItemEntity> implements OnParamsChangeInterface,
        OrderCancelDialog.OnReasonChoosedListener<OrderItemEntity>, PayWayDialog.OnPayWayChoosedListener<OrderItemEntity> {

    /**
     * -10 = no filter on order type
     */
    private int orderType = -10;
    /**
     * -10 = no filter on order state
     */
    private int stateType;
    /**
     * Built lazily by showReasonDialog and reused afterwards; cancelOrder checks whether it is
     * null to decide whether cancel reasons must still be fetched.
     */
    private OrderCancelDialog<OrderItemEntity> cancelDialog;
    /**
     * Built lazily by showPayDialog, which casts the host activity to BaseActivity, and reused for
     * later payments.
     */
    private PayWayDialog<OrderItemEntity> payWayDialog;

    /**
     * Stores the state filter under "value_1", and init reads it back from there. A fragment
     * created with the plain constructor keeps stateType at the int default 0, so loadData sends 0
     * as a real state filter instead of null.
     */
    public static OrderListFragment newInstance(int stateType) {
        Bundle args = new Bundle();
        args.putInt("value_1", stateType);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments may be absent, and in that case stateType keeps its previous value.
        if (getArguments() != null) {
            stateType = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
        // Registration is guarded because init can run again on the same instance, and EventBus
        // throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setDivider() {
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<OrderItemEntity> getAdapter() {
        // Binds one order card per OrderItemEntity from the shared mItems list; the base list and
        // this adapter both work on that same list.
        return new BaseAdapter<OrderItemEntity>(getContext(), R.layout.fragment_order_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, OrderItemEntity item, int position) {
                // A missing order or commodity list is replaced with an empty one, so the binding
                // below never dereferences null.
                OrderItemEntity.OrderBean order = item.getOrder();
                if (null == order) {
                    order = new OrderItemEntity.OrderBean();
                }
                List<OrderItemEntity.CommodityListBean> commodityList = item.getCommodityList();
                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                }
                // Status 0 is the only status that gets the first price label, red button styling
                // and red text colour; every other status gets the alternative label and grey
                // styling.
                holder.setTextNotHide(R.id.tv_price_name, order.getStatus() == 0 ? "需付款" : "实付款");
                holder.setTextNotHide(R.id.tv_number, String.format("订单编号：%s", order.getOrderNum()));
                holder.setTextNotHide(R.id.tv_state, OrderUtils.getInstance().getOrderItemStateStr(order.getStatus()));
                holder.setTextNotHide(R.id.tv_commodity_number, String.valueOf(commodityList.size()));
                holder.setOrderItemPrice(R.id.tv_total_price, CommonUtil.getTwoFloat(order.getPrice()));
                holder.setTextNotHide(R.id.tv_red_btn, OrderUtils.getInstance().getOrderItemRedStr(order.getStatus()));
                // Hides the red button whenever OrderUtils reports isOrderAuctionBoughtAgain for
                // this order's type and status combination.
                holder.setVisible(R.id.tv_red_btn, !OrderUtils.getInstance().isOrderAuctionBoughtAgain(order.getType(), order.getStatus()));
                holder.setTextNotHide(R.id.tv_gray_btn, OrderUtils.getInstance().getOrderItemGrayStr(order.getStatus()));
                holder.setBackgroundRes(R.id.tv_red_btn, order.getStatus() == 0 ? R.drawable.bg_order_item_red_btn : R.drawable.bg_order_item_gray_btn);
                holder.setTextColor(R.id.tv_red_btn, order.getStatus() == 0 ? 0xFFD60000 : 0xFF787878);
                // For status 5 the divider line and the operate row are both hidden, and for every
                // other status they are shown.
                boolean hideLine = order.getStatus() == 5;
                holder.setVisible(R.id.v_line, !hideLine);
                holder.setVisible(R.id.ll_operate, !hideLine);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_commodity);
                OrderCommodityAdapter adapter = (OrderCommodityAdapter) recyclerView.getAdapter();
                // The nested commodity list is reused when a card view is recycled. The adapter
                // and its divider are created only the first time, so dividers do not pile up on
                // each rebind.
                if (adapter == null) {
                    adapter = new OrderCommodityAdapter(this.mContext);
                    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.mContext)
                            .sizeResId(R.dimen.spacing_divider)
                            .colorResId(R.color.black_divider)
                            .marginResId(R.dimen.spacing_default)
                            .build());
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyLinearLayoutManager(this.mContext));
                }
                // The listener is replaced on every bind and reads holder.getAdapterPosition() at
                // click time instead of the bound position, so it finds the row's current item
                // even after other rows are removed. An out-of-range position such as -1 yields a
                // null item, and onItemClick ignores it.
                adapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<OrderItemEntity.CommodityListBean>() {
                    @Override
                    public void onItemClick(View view, int position, OrderItemEntity.CommodityListBean item, BaseAdapterWithHF<OrderItemEntity.CommodityListBean> adapter) {
                        if (mOnItemClickListener != null) {
                            int holderPosition = holder.getAdapterPosition();
                            OrderItemEntity orderItemEntity = null;
                            if (holderPosition >= 0 && holderPosition < mItems.size()) {
                                orderItemEntity = mItems.get(holderPosition);
                            }
                            mOnItemClickListener.onItemClick(view, holder, orderItemEntity, holderPosition);
                        }
                    }
                });
                // Pushes this order's commodities into the reused nested adapter, replacing
                // whatever the recycled view showed before.
                adapter.refreshDatas(commodityList);
                // The item is captured as the first bag entry, so the click resolves to this row's
                // entity. One listener serves both buttons and picks the action from the clicked
                // view's id.
                OnClickWithObjects listener = new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View v, Object[] bags) {
                        OrderItemEntity orderItemEntity = (OrderItemEntity) bags[0];
                        switch (v.getId()) {
                            case R.id.tv_gray_btn:
                                onGrayClick(orderItemEntity);
                                break;
                            case R.id.tv_red_btn:
                                onRedClick(orderItemEntity);
                                break;
                        }
                    }
                };
                holder.setOnClickListener(R.id.tv_gray_btn, listener);
                holder.setOnClickListener(R.id.tv_red_btn, listener);
            }
        };
    }

    @Override
    protected void loadData(int page) {
        // Converts the -10 sentinel to null, which drops that filter from the request. For
        // example, orderType -10 with stateType 2 requests orders of every type in state 2.
        NetService.getInstance().orderList(orderType == -10 ? null : orderType, stateType == -10 ? null : stateType, page)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<OrderItemEntity>>() {
                    @Override
                    public void onNext(PageListEntity<OrderItemEntity> pageListEntity) {
                        // A null page or null content is treated as a failure by throwing a
                        // ResultException instead of adding anything.
                        if (null == pageListEntity || null == pageListEntity.getContent()) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append to it; getTotalPages()
                        // lets the base class tell whether more pages remain.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Failure shows the server's display message and reports the load as
                        // unsuccessful.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    protected void initState(boolean isSuccess) {
        // The empty view appears only when page 1 loads successfully with no items. A failure
        // shows the error view only on page 1, so a failed later page keeps the orders already
        // shown.
        if (isSuccess) {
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
    public void onParamsChange(Object... params) {
        // params[0] must be an Integer; a value of -10 removes the type filter. autoRefresh
        // reloads the list with the new type.
        orderType = (Integer) params[0];
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no refresh event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, OrderItemEntity item, int position) {
        // Taps on the card or on its nested commodity rows open the order details, but only when
        // both the item and its order are present.
        super.onItemClick(view, holder, item, position);
        if (item != null && item.getOrder() != null) {
            jumpToOrderDetails(item);
        }
    }

    /**
     * Passes the order id under "value_1"; this method also runs after a successful cancel or
     * receipt confirmation.
     */
    private void jumpToOrderDetails(OrderItemEntity item) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", item.getOrder().getOrderId());
        startActivity(OrderDetailsActivity.class, bundle);
        if (getActivity() != null) {
            ((MyOrderActivity) getActivity()).payOrder(null, 0);
        }
    }

    /**
     * Handles the red button according to status. Status 0 opens the pay screen, 1 and 5 ask to
     * confirm receipt, 2 and 3 try to buy again, and 4 asks to confirm deletion; any other status
     * does nothing.
     */
    private void onRedClick(OrderItemEntity item) {
        if (item == null || item.getOrder() == null) {
            return;
        }
        switch (item.getOrder().getStatus()) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", item.getOrder().getOrderId());
                startActivity(OrderPayActivity.class, bundle);
                break;
            case 1:
            case 5:
                receiveOrder(item);
                break;
            case 2:
            case 3:
                boughtAain(item);
                break;
            case 4:
                deleteOrder(item);
                break;
        }
    }

    private void receiveOrder(OrderItemEntity item) {
        // The request runs only when the positive button is pressed. The item travels as the
        // listener's bag instead of being captured.
        showTipDialog("您确认已经收到货品了吗？", new OnClickWithObjectListener<OrderItemEntity>(item) {
            @Override
            public void onClick(DialogInterface dialog, int which, OrderItemEntity bag) {
                requestReceivedOrder(bag);
            }
        });
    }

    private void deleteOrder(OrderItemEntity item) {
        showTipDialog("确定要删除本订单吗？", new OnClickWithObjectListener<OrderItemEntity>(item) {
            @Override
            public void onClick(DialogInterface dialog, int which, OrderItemEntity bag) {
                requestDeleteOrder(bag);
            }
        });
    }

    /**
     * Blocks duplicate cancel-reason requests when cancel is tapped again while a fetch is
     * running; it is cleared on success and on error.
     */
    private boolean reasonLoading;

    /**
     * Status 1, 3 and 5 set targetActivity and fall through to the shared start at the end. Status
     * 0, 2 and 4 handle themselves, and status 0 leaves targetActivity null so the null check
     * returns.
     */
    private void onGrayClick(OrderItemEntity item) {
        if (item == null || item.getOrder() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Class targetActivity = null;
        switch (item.getOrder().getStatus()) {
            case 0:
                cancelOrder(item);
                break;
            case 1:
                bundle.putLong("value_1", item.getOrder().getOrderId());
                targetActivity = OrderLogisticsActivity.class;
                break;
            case 2:
                // Evaluation covers only the first commodity. The activity is started for result
                // 4001 so that onActivityResult can update the row without a reload.
                List<OrderItemEntity.CommodityListBean> commodityList = item.getCommodityList();
                if (null == commodityList || commodityList.size() <= 0) {
                    return;
                }
                bundle.putLong("value_1", item.getOrder().getOrderId());
                bundle.putLong("value_2", item.getCommodityList().get(0).getObjectId());
                bundle.putInt("value_3", item.getOrder().getType());
                startActivityForResult(OrderEvaluateActivity.class, 4001, bundle);
                return;
            case 3:
                // Opens the stored evaluation: value_1 is the first commodity's evaluateId, and
                // the order type picks value_2 and value_3. Type 0 sends 3 with raiseId, and types
                // 1, 2 and 3 send 1, 2 and 5 with objectId. Any other type sends only value_1.
                if (item.getCommodityList() == null || item.getCommodityList().size() <= 0) {
                    return;
                }
                bundle.putLong("value_1", item.getCommodityList().get(0).getEvaluateId());
                switch (item.getOrder().getType()) {
                    case 0:
                        bundle.putInt("value_2", 3);
                        bundle.putLong("value_3", item.getCommodityList().get(0).getRaiseId());
                        break;
                    case 1:
                        bundle.putInt("value_2", 1);
                        bundle.putLong("value_3", item.getCommodityList().get(0).getObjectId());
                        break;
                    case 2:
                        bundle.putInt("value_2", 2);
                        bundle.putLong("value_3", item.getCommodityList().get(0).getObjectId());
                        break;
                    case 3:
                        bundle.putInt("value_2", 5);
                        bundle.putLong("value_3", item.getCommodityList().get(0).getObjectId());
                        break;

                }
                targetActivity = EvaluationDetailsActivity.class;
                break;
            case 4:
                boughtAain(item);
                return;
            case 5:
                bundle.putLong("value_1", item.getOrder().getOrderId());
                targetActivity = OrderLogisticsActivity.class;
                break;
        }
        if (targetActivity == null) {
            return;
        }
        startActivity(targetActivity, bundle);

    }

    private void boughtAain(OrderItemEntity item) {
        // Proceeds when the order is absent or isBoughtAgain() is true; otherwise it shows a
        // toast.
        if (item.getOrder() == null || item.getOrder().isBoughtAgain()) {
            List<OrderItemEntity.CommodityListBean> commodityList = item.getCommodityList();
            // An empty list returns early, which guarantees the builders below are non-empty
            // before their trailing comma is cut off.
            if (null == commodityList || commodityList.size() <= 0) {
                return;
            }
            Bundle bundle = new Bundle();
            StringBuilder builderCommodity = new StringBuilder();
            StringBuilder builderNumber = new StringBuilder();
            // Builds id and quantity lists in the same order, so OrderEditActivity can pair them
            // by position. For example, commodities 11×2 and 12×1 give value_2 "11,12" and value_3
            // "2,1".
            for (OrderItemEntity.CommodityListBean commodityListBean : commodityList) {
                builderCommodity.append(commodityListBean.getObjectId()).append(",");
                builderNumber.append(commodityListBean.getNumber()).append(",");
            }
            bundle.putString("value_2", builderCommodity.substring(0, builderCommodity.length() - 1));
            bundle.putString("value_3", builderNumber.substring(0, builderNumber.length() - 1));
            bundle.putInt("value_4", item.getOrder().getType());
            startActivity(OrderEditActivity.class, bundle);
        } else {
            showToast("当前订单不可重新购买");
        }
    }

    private void cancelOrder(OrderItemEntity item) {
        // Reasons are fetched only while no dialog exists yet. Once the dialog has been built, it
        // is shown again with null passed for the options.
        if (cancelDialog == null) {
            if (!reasonLoading) {
                reasonLoading = true;
                NetService.getInstance().orderCacelReasons()
                        .compose(this.bindLifeCycle())
                        .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                            @Override
                            public void onNext(List<NormalOptionEntity> optionEntities) {
                                if (optionEntities == null) {
                                    throw new ResultException(9001, "返回参数异常");
                                }
                                // Clears the flag before showing the dialog, so a later tap can
                                // fetch again if the dialog was never created.
                                reasonLoading = false;
                                showReasonDialog(item, optionEntities);
                            }

                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                                reasonLoading = false;
                            }
                        });
            }
        } else {
            showReasonDialog(item, null);
        }
    }

    /**
     * The negative button has no listener and only dismisses the dialog; no dialog is shown while
     * the fragment has no context.
     */
    private void showTipDialog(String message, DialogInterface.OnClickListener listener) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", listener)
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void onReasonChoosed(OrderItemEntity orderItemEntity, NormalOptionEntity optionEntity) {
        // Cancels only when both the order and a reason are present. On success it removes the
        // row, reloads the list and opens the cancelled order's details.
        if (orderItemEntity != null && optionEntity != null) {
            NetService.getInstance().orderCancel(orderItemEntity.getOrder().getOrderId(), optionEntity.getObjectId())
                    .compose(this.bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String s) {
                            if (mItems.contains(orderItemEntity)) {
                                mItems.remove(orderItemEntity);
                            }
                            mAdapter.notifyDataSetChanged();
                            onfresh();
                            jumpToOrderDetails(orderItemEntity);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }

    private void showPayDialog(OrderItemEntity item) {
        if (payWayDialog == null) {
            payWayDialog = new PayWayDialog<>((BaseActivity) getActivity(), this);
        }
        payWayDialog.show(item);
    }

    private void showReasonDialog(OrderItemEntity item, List<NormalOptionEntity> optionEntities) {
        // A detached fragment has no activity to host the dialog, so the request is dropped.
        if (getActivity() == null) {
            return;
        }
        if (cancelDialog == null) {
            cancelDialog = new OrderCancelDialog<>(getActivity(), this);
        }
        cancelDialog.show(item, optionEntities);
    }

    /**
     * MAIN thread mode makes autoRefresh run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefresh(FreshOrderEntity entity) {
        autoRefresh();
    }

    private void requestReceivedOrder(OrderItemEntity itemEntity) {
        // The progress dialog is hidden on both success and error, so it never stays on screen
        // after the request ends.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().orderReceived(itemEntity.getOrder().getOrderId())
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("操作成功");
                        // With a state filter in place, the confirmed order no longer belongs in
                        // this list and is removed. Without a filter, its status is advanced in
                        // place through getNextStepStatus.
                        if (stateType != -10) {
                            if (mItems.contains(itemEntity)) {
                                mItems.remove(itemEntity);
                            }
                        } else {
                            itemEntity.getOrder().setStatus(OrderUtils.getInstance().getNextStepStatus(itemEntity.getOrder().getStatus()));
                        }
                        mAdapter.notifyDataSetChanged();
                        jumpToOrderDetails(itemEntity);
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    private void requestDeleteOrder(OrderItemEntity itemEntity) {
        // On success the row is removed locally and the adapter notified, without reloading from
        // the server.
        NetService.getInstance().orderDelete(itemEntity.getOrder().getOrderId())
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("删除成功");
                        if (mItems.contains(itemEntity)) {
                            mItems.remove(itemEntity);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the evaluation result from request 4001. Missing extras default to 0, and
        // an id of 0 matches no order unless one really has that id.
        if (Activity.RESULT_OK == resultCode && 4001 == requestCode && data != null) {
            long orderId = data.getLongExtra("value_1", 0);
            long evaluateId = data.getLongExtra("value_2", 0);
            for (OrderItemEntity item : mItems) {
                if (item.getOrder() != null && item.getOrder().getOrderId() == orderId) {
                    // Status 3 plus the new evaluateId on the first commodity is exactly what
                    // onGrayClick's status 3 branch reads, so the grey button now opens the saved
                    // evaluation.
                    item.getOrder().setStatus(3);
                    List<OrderItemEntity.CommodityListBean> commodityList = item.getCommodityList();
                    if (null != commodityList && commodityList.size() > 0) {
                        commodityList.get(0).setEvaluateId(evaluateId);
                    }
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPayWayChoosed(OrderItemEntity item, int payWay) {
        if (getActivity() != null) {
            ((MyOrderActivity) getActivity()).payOrder(item.getOrder().getOrderId(), payWay);
        }
    }

}
