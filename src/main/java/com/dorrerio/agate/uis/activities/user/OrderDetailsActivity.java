/*
 * Shows one order's details and lets the user act on it according to the order's status. onRefresh
 * loads the order by orderId, stores it in detailsEntity, and then fills the shared sections
 * (amounts, invoice, payment info, address) and the status-specific panel and button bar. The
 * button handlers call NetService for cancel, receive and delete, or open other screens, and most
 * successes trigger autoRefresh so the panels match the new status. For unpaid orders a one-second
 * Rx countdown drives the remaining-time label and refreshes when it expires. Alipay results
 * arrive through the WeakHandler and WeChat results through EventBus, and both feed the same
 * toast-and-refresh logic.
 */
package com.dorrerio.agate.uis.activities.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.OrderDetailsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.OrderDetailsCommodityAdaper;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.dialogs.PayWayDialog;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.alipay.AliPayUtils;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.dorrerio.paylibrary.wechatpay.WxPayStatusEntity;
import com.dorrerio.paylibrary.wechatpay.WxPayUtils;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsActivity extends BaseStateRefreshingActivity implements BaseAdapterWithHF.OnItemClickListener<OrderDetailsEntity.CommodityListBean>, OrderCancelDialog.OnReasonChoosedListener<OrderDetailsEntity>, PayWayDialog.OnPayWayChoosedListener<OrderDetailsEntity>, IWeakHandler {

    /**
     * Set only in getTitleText from the "value_1" extra, defaulting to 0; onRefresh requests this
     * id.
     */
    private long orderId;
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;
    /**
     * False until the first onResume, so that resume does not trigger a refresh and only later
     * returns to the screen do.
     */
    private boolean notFirstIn;
    @BindView(R.id.tv_state_1_name)
    TextView tvState1Name;
    @BindView(R.id.tv_state_1_info)
    TextView tvState1Info;
    @BindView(R.id.tv_copy_numer)
    TextView tvCopyNumer;
    @BindView(R.id.ll_state_1_logistics)
    LinearLayout llState1Logistics;
    @BindView(R.id.tv_state_1_time)
    TextView tvState1Time;
    @BindView(R.id.tv_state_1_details)
    TextView tvState1Details;
    @BindView(R.id.tv_state_4_time)
    TextView tvState4Time;
    @BindView(R.id.rv_commodity)
    RecyclerView rvCommodity;
    private OrderDetailsCommodityAdaper commodityAdaper;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.tv_order_coupon)
    TextView tvOrderCoupon;
    @BindView(R.id.tv_order_points)
    TextView tvOrderPoints;
    @BindView(R.id.ll_order_points)
    LinearLayout llOrderPoints;
    @BindView(R.id.tv_order_offers)
    TextView tvOrderOffers;
    @BindView(R.id.ll_order_offers)
    LinearLayout llOrderOffers;
    @BindView(R.id.ll_invoice_none)
    LinearLayout llInvoiceNone;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.ll_invoice_has)
    LinearLayout llInvoiceHas;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_commit_time)
    TextView tvCommitTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.ll_state_1)
    LinearLayout llState1;
    @BindView(R.id.ll_state_2)
    LinearLayout llState2;
    @BindView(R.id.ll_state_3)
    LinearLayout llState3;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.tv_state_0_time)
    TextView tvState0Time;
    @BindView(R.id.tv_operate_0_price)
    TextView tvOperate0Price;
    @BindView(R.id.ll_operate_0)
    LinearLayout llOperate0;
    @BindView(R.id.ll_operate_1)
    LinearLayout llOperate1;
    @BindView(R.id.ll_operate_2)
    LinearLayout llOperate2;
    @BindView(R.id.ll_operate_3)
    LinearLayout llOperate3;
    @BindView(R.id.ll_operate_4)
    LinearLayout llOperate4;
    @BindView(R.id.fl_operate)
    FrameLayout flOperate;
    @BindView(R.id.pfl_state_0)
    ProportionFrameLayout pflState0;
    @BindView(R.id.pfl_state_4)
    ProportionFrameLayout pflState4;
    @BindView(R.id.fl_others)
    FrameLayout flOthers;
    @BindView(R.id.ll_invoice_content)
    LinearLayout llInvoiceContent;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    /**
     * Both arrays are indexed by display status 0..4; updateVisite shows the entry at the chosen
     * index and hides the rest.
     */
    private View[] operateViews, stateViews;
    /**
     * Last order that passed validation in onRefresh; null until the first load succeeds, which
     * the click handlers check before acting.
     */
    private OrderDetailsEntity detailsEntity;
    @BindView(R.id.tv_operate_2_bought)
    TextView tvOperate2Bought;
    @BindView(R.id.tv_operate_3_bought)
    TextView tvOperate3Bought;
    @BindView(R.id.tv_operate_4_bought)
    TextView tvOperate4Bought;
    private OrderCancelDialog<OrderDetailsEntity> cancelDialog;
    private PayWayDialog<OrderDetailsEntity> payWayDialog;
    /**
     * Guards against launching a second cancel-reason request while one is still pending; it is
     * cleared on both success and error.
     */
    private boolean reasonLoading;


    @Override
    public int getContentViewId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected String getTitleText() {
        // orderId is assigned here as a side effect of building the title, so onRefresh depends on
        // this having run first.
        orderId = getIntent().getLongExtra("value_1", 0);
        return "订单详情";
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 is the only message handled; its obj is cast to the map that AliPayUtils posts
        // through the WeakHandler created in initPay.
        if (msg.what == 1) {
            aliPayUtils.checkResult((Map<String, String>) msg.obj, new PayListener() {
                @Override
                public void onPayConfirm(PayWay payWay) {
                    showToast(getString(R.string.pay_on_ensure));
                    // Confirm, cancel and success all reload the order to pick up a server-side
                    // status change; failure only shows the error text or a default message.
                    autoRefresh();
                }

                @Override
                public void onPayFailure(PayWay payWay, String error) {
                    showToast(TextUtils.isEmpty(error) ? getString(R.string.pay_failed) : error);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                    autoRefresh();
                }

                @Override
                public void onPaySuccess(PayWay payWay) {
                    showToast(getString(R.string.pay_Success));
                    autoRefresh();
                }
            });
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The adapter is wired to rvCommodity through DealScrollRecyclerView with a
        // FullyLinearLayoutManager, and its item clicks come back to onItemClick.
        commodityAdaper = new OrderDetailsCommodityAdaper(this);
        rvCommodity.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.spacing_divider).drawable(R.drawable.white_margin_sixteen_divider).build());
        DealScrollRecyclerView.getInstance().dealAdapter(commodityAdaper, rvCommodity, new FullyLinearLayoutManager(this));
        commodityAdaper.setOnItemClickListener(this);
        // Array order must match the status codes used by updateDifferent: index 0 is the unpaid
        // view, 1 shipped, 2 and 3 later states, and 4 cancelled.
        operateViews = new View[]{llOperate0, llOperate1, llOperate2, llOperate3, llOperate4};
        stateViews = new View[]{pflState0, llState1, llState2, llState3, pflState4};
    }

    @Override
    protected void onDestroy() {
        // Registration happens only in initPay on the first payment, so the check avoids
        // unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the countdown subscription so its ticks do not touch views after the activity is
        // gone.
        closeOrderCountDown();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int i, OrderDetailsEntity.CommodityListBean commodityListBean, BaseAdapterWithHF<OrderDetailsEntity.CommodityListBean> baseAdapterWithHF) {
        if (commodityListBean == null) {
            return;
        }
        // Maps the commodity type to the first argument of jumpToDetails (0 to 3, 1 to 1, 2 to 2,
        // 3 to 4); any other type is ignored.
        switch (commodityListBean.getType()) {
            case 0:
                //众筹
                JumpUtils.getInstance().jumpToDetails(this, 3, commodityListBean.getRaiseId(), null);
                break;
            case 1:
                //商品
                JumpUtils.getInstance().jumpToDetails(this, 1, commodityListBean.getObjectId(), null);
                break;
            case 2:
                //会员
                JumpUtils.getInstance().jumpToDetails(this, 2, commodityListBean.getObjectId(), 1);
                break;
            case 3:
                //商品积分
                JumpUtils.getInstance().jumpToDetails(this, 4, commodityListBean.getObjectId(), null);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 4001 is the request code used when OrderEvaluateActivity is started, so a
                // successful evaluation reloads the order.
                case 4001:
                    autoRefresh();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        //返回本页面时刷新
        if (notFirstIn) {
            // A refresh is skipped while the Net token is empty.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @OnClick(R.id.tv_copy_numer)
    public void onCopyClicked() {
        // The order number is copied only after an order has loaded and only when its number is
        // non-empty; the clip label is the app's process name.
        if (detailsEntity != null && !TextUtils.isEmpty(detailsEntity.getOrder().getOrderNum())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(AFUtil.getAppProcessName(this), detailsEntity.getOrder().getOrderNum());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                showToast("已成功复制订单号");
            }
        }
    }

    /**
     * Also reached from the shipped-state logistics button through onOperareClicked; it passes the
     * order id under "value_1" to OrderLogisticsActivity.
     */
    @OnClick({2131231157, 2131231159, 2131231161})
    public void onLogisticsClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", detailsEntity.getOrder().getOrderId());
        startActivity(OrderLogisticsActivity.class, bundle);
    }

    @OnClick({R.id.tv_operate_0_cancel, R.id.tv_operate_0_pay, R.id.tv_operate_1_logistics, R.id.tv_operate_1_receive, R.id.tv_operate_2_after,
            R.id.tv_operate_2_bought, R.id.tv_operate_2_delete, R.id.tv_operate_2_evaluate, R.id.tv_operate_3_after, R.id.tv_operate_3_bought
            , R.id.tv_operate_3_delete, R.id.tv_operate_4_bought, R.id.tv_operate_4_delete})
    public void onOperareClicked(View view) {
        // Every button acts on the loaded order, so clicks before the first successful load are
        // ignored.
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_operate_0_cancel:
                cancelOrder();
                break;
            case R.id.tv_operate_0_pay:
                Bundle pBundle = new Bundle();
                pBundle.putLong("value_1", detailsEntity.getOrder().getOrderId());
                startActivity(OrderPayActivity.class, pBundle);
                break;
            case R.id.tv_operate_1_logistics:
                onLogisticsClicked(view);
                break;
            case R.id.tv_operate_1_receive:
                receiveOrder();
                break;
            case R.id.tv_operate_2_after:
            case R.id.tv_operate_3_after:
                Bundle aBundle = new Bundle();
                startActivity(MyAfterSalesActivity.class);
                break;
            case R.id.tv_operate_2_bought:
            case R.id.tv_operate_3_bought:
            case R.id.tv_operate_4_bought:
                boughtAain();
                break;
            case R.id.tv_operate_2_delete:
            case R.id.tv_operate_3_delete:
            case R.id.tv_operate_4_delete:
                deleteOrder();
                break;
            case R.id.tv_operate_2_evaluate:
                // Evaluation needs at least one commodity; the first commodity's objectId and the
                // order type go to OrderEvaluateActivity, and the 4001 result triggers a refresh.
                List<OrderDetailsEntity.CommodityListBean> commodityList = detailsEntity.getCommodityList();
                if (commodityList != null && commodityList.size() > 0) {
                    Bundle eBundle = new Bundle();
                    eBundle.putLong("value_1", detailsEntity.getOrder().getOrderId());
                    eBundle.putLong("value_2", detailsEntity.getCommodityList().get(0).getObjectId());
                    eBundle.putInt("value_3", detailsEntity.getOrder().getType());
                    startActivityForResult(OrderEvaluateActivity.class, 4001, eBundle);
                }
                break;
        }
    }

    private void cancelOrder() {
        // The first call fetches the reasons and creates the dialog in showReasonDialog; later
        // calls reuse that dialog and pass null instead of a reason list.
        if (cancelDialog == null) {
            if (!reasonLoading) {
                reasonLoading = true;
                NetService.getInstance().orderCacelReasons()
                        .compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                        .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                            @Override
                            public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                                // A null list is treated as an error by throwing ResultException
                                // instead of opening an empty dialog.
                                if (normalOptionEntities == null) {
                                    throw new ResultException(9001, "返回参数异常");
                                }
                                reasonLoading = false;
                                showReasonDialog(detailsEntity, normalOptionEntities);
                            }

                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                                reasonLoading = false;
                            }
                        });

            }
        } else {
            showReasonDialog(detailsEntity, null);
        }
    }

    private void receiveOrder() {
        // The receipt request is sent only after the user confirms with the positive button.
        showTipDialog("您确认已经收到货品了吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestReceivedOrder();
            }
        });
    }

    private void deleteOrder() {
        showTipDialog("确定要删除本订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteOrder();
            }
        });
    }

    private void requestDeleteOrder() {
        // After a successful delete the activity finishes instead of refreshing, because the order
        // no longer exists.
        NetService.getInstance().orderDelete(detailsEntity.getOrder().getOrderId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("删除成功");
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void requestReceivedOrder() {
        // The progress dialog is hidden on both success and error so it cannot stay on screen.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().orderReceived(detailsEntity.getOrder().getOrderId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("确认收货成功");
                        hideProgress();
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().orderDetails(orderId)
                .compose(this.<OrderDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        // A missing order or an empty commodity list is rejected before any view
                        // is touched, because updateSame and updateDifferent dereference the order
                        // without checks.
                        if (orderDetailsEntity == null || orderDetailsEntity.getOrder() == null || orderDetailsEntity.getCommodityList() == null || orderDetailsEntity.getCommodityList().size() < 1) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // detailsEntity must be assigned before updateDifferent, which reads it
                        // for the bought-again buttons.
                        detailsEntity = orderDetailsEntity;
                        commodityAdaper.refreshDatas(orderDetailsEntity.getCommodityList());
                        updateSame(orderDetailsEntity);
                        updateDifferent(orderDetailsEntity);
                        // 0 marks the load as finished with content and 3 marks the error state,
                        // as passed to the base activity.
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private void updateSame(OrderDetailsEntity orderDetailsEntity) {
        OrderDetailsEntity.OrderBean orderBean = orderDetailsEntity.getOrder();
        // Each amount goes through getTwoFloat with a yuan sign; the points and offers rows are
        // hidden when their amount is exactly 0.
        tvOrderTotal.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getTotalPrice())));
        tvOrderFreight.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getFreight())));
        tvOrderCoupon.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getCoupon())));
        tvOrderPoints.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getDeduction())));
        llOrderPoints.setVisibility(orderBean.getDeduction() == 0 ? View.GONE : View.VISIBLE);
        tvOrderOffers.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getActivityPreferences())));
        llOrderOffers.setVisibility(orderBean.getActivityPreferences() == 0 ? View.GONE : View.VISIBLE);
        OrderDetailsEntity.InvoiceBean invoiceBean = orderDetailsEntity.getInvoice();
        if (invoiceBean != null) {
            llInvoiceNone.setVisibility(View.GONE);
            llInvoiceHas.setVisibility(View.VISIBLE);
            // Invoice type 0 is shown as an electronic invoice and any other value as a paper
            // invoice; with no invoice only the "none" row shows.
            tvInvoiceType.setText(invoiceBean.getType() == 0 ? "电子普通发票" : "纸质普通发票");
            tvInvoiceTitle.setText(invoiceBean.getName());
            tvInvoiceContent.setText(invoiceBean.getTagName());
        } else {
            llInvoiceHas.setVisibility(View.GONE);
            llInvoiceNone.setVisibility(View.VISIBLE);
        }
        tvRealPay.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getPayMoney())));
        // Type 3 orders are paid partly in points, so the bottom price shows money plus points
        // using getMayTwoFloat; other types show money only.
        if (orderBean.getType() == 3) {
            tvOperate0Price.setText(String.format("%s元 + %s积分", CommonUtil.getMayTwoFloat(orderBean.getPayMoney()), CommonUtil.getMayTwoFloat(orderBean.getExchangePoints())));
        } else {
            tvOperate0Price.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderBean.getPayMoney())));
        }
        tvOrderNumber.setText(String.format("订单编号：%s", orderBean.getOrderNum()));
        tvCommitTime.setText(String.format("下单时间：%s", TimeUtil.getAllTimeNoSecond(orderBean.getTime())));
        // A payTime of 0 means the order has not been paid, so the payment method and time rows
        // are hidden.
        if (orderBean.getPayTime() != 0) {
            tvPayType.setText(String.format("支付方式：%s", getPayText(orderBean.getPayWay())));
            tvPayTime.setText(String.format("支付时间：%s", TimeUtil.getAllTimeNoSecond(orderBean.getPayTime())));
            tvPayType.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);
        } else {
            tvPayType.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);
        }
        AddressItemEntity itemEntity = orderDetailsEntity.getAddress();
        if (itemEntity != null) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddressName.setText(itemEntity.getNickName());
            // The phone number is masked by getHideMobile before display.
            tvAddressPhone.setText(CommonUtil.getHideMobile(itemEntity.getPhone()));
            tvAddressAddress.setText(String.format("收货地址：%s%s", itemEntity.getRegionName(), itemEntity.getAddress()));
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }


    private void updateDifferent(OrderDetailsEntity orderDetailsEntity) {
        // Status 0 to 4 picks the matching panel and button bar, status 5 reuses panel 1 without a
        // button bar, and any other status hides every panel; only status 0 keeps the countdown
        // running.
        switch (orderDetailsEntity.getStatus()) {
            case 0:
                updateVisite(0, true);
                startOrderCountDown(orderDetailsEntity.getLeftTime());
                break;
            case 1:
                updateVisite(1, true);
                OrderDetailsEntity.ExpressBean eBean = orderDetailsEntity.getExpress();
                tvState1Name.setText("卖家已经发货");
                tvState1Info.setText("商品正在路上");
                // The latest logistics line is shown only when the express record is marked sent
                // and has both a non-empty detail and a non-zero time.
                if (eBean == null || !eBean.isSended() || TextUtils.isEmpty(eBean.getDetail()) || eBean.getTime() == 0) {
                    llState1Logistics.setVisibility(View.GONE);
                } else {
                    tvState1Details.setText(eBean.getDetail());
                    tvState1Time.setText(TimeUtil.getAllTimeNoSecond(eBean.getTime()));
                    llState1Logistics.setVisibility(View.VISIBLE);
                }
                closeOrderCountDown();
                break;
            case 2:
                updateVisite(2, true);
                // The bought-again button is shown when the order allows buying again, or when the
                // order is null.
                tvOperate2Bought.setVisibility(detailsEntity.getOrder() == null || detailsEntity.getOrder().isBoughtAgain() ? View.VISIBLE : View.GONE);
                closeOrderCountDown();
                break;
            case 3:
                updateVisite(3, true);
                tvOperate3Bought.setVisibility(detailsEntity.getOrder() == null || detailsEntity.getOrder().isBoughtAgain() ? View.VISIBLE : View.GONE);
                closeOrderCountDown();
                break;
            case 4:
                updateVisite(4, true);
                tvState4Time.setText(TimeUtil.getAllTimeNoSecond(orderDetailsEntity.getOrder().getCancelTime()));
                tvOperate4Bought.setVisibility(detailsEntity.getOrder() == null || detailsEntity.getOrder().isBoughtAgain() ? View.VISIBLE : View.GONE);
                closeOrderCountDown();
                break;
            case 5:
                // Status 5 has no dedicated view, so panel 1 is reused with waiting-for-shipment
                // text, no logistics row, and the button bar hidden.
                updateVisite(1, false);
                tvState1Name.setText("等待卖家发货");
                tvState1Info.setText("商品正在出库");
                llState1Logistics.setVisibility(View.GONE);
                closeOrderCountDown();
                break;
            default:
                closeOrderCountDown();
                // 100 matches no index in either array, so updateVisite hides every state and
                // operate view.
                updateVisite(100, false);
                break;
        }
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private void showTipDialog(String message, DialogInterface.OnClickListener onOkClickListener) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(message).setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null).show();
    }

    private void showReasonDialog(OrderDetailsEntity item, List<NormalOptionEntity> reason) {
        // The dialog is created lazily and kept, so later cancels reuse the same instance with
        // this activity as its reason listener.
        if (cancelDialog == null) {
            cancelDialog = new OrderCancelDialog<>(this, this);
        }
        cancelDialog.show(item, reason);
    }

    private void showPayDialog() {
        // This is created lazily like the cancel dialog; the chosen way returns through
        // onPayWayChoosed.
        if (payWayDialog == null) {
            payWayDialog = new PayWayDialog<>(this, this);
        }
        payWayDialog.show(detailsEntity);
    }

    private void boughtAain() {
        //重新购买
        if (detailsEntity.getOrder() == null || detailsEntity.getOrder().isBoughtAgain()) {
            List<OrderDetailsEntity.CommodityListBean> beanList = detailsEntity.getCommodityList();
            if (beanList != null && beanList.size() > 0) {
                Bundle bundle = new Bundle();
                StringBuilder objectIds = new StringBuilder();
                StringBuilder numbers = new StringBuilder();
                // Ids and quantities are joined in the same order with a trailing comma that
                // substring removes; for objectIds 12 and 34 with numbers 1 and 2 this gives
                // "12,34" and "1,2". The list is non-empty here, so the length is at least 2 and
                // the substring cannot go negative.
                for (OrderDetailsEntity.CommodityListBean bean : beanList) {
                    objectIds.append(bean.getObjectId());
                    objectIds.append(",");
                    numbers.append(bean.getNumber());
                    numbers.append(",");
                }
                bundle.putString("value_2", objectIds.substring(0, objectIds.length() - 1));
                bundle.putString("value_3", numbers.substring(0, numbers.length() - 1));
                bundle.putInt("value_4", detailsEntity.getOrder().getType());
                startActivity(OrderEditActivity.class, bundle);
            }
        } else {
            showToast("当前订单不可重新购买");
        }
    }

    /**
     * id selects the single visible view in both arrays; an id outside 0..4 hides them all, and
     * flOperShow controls the whole operate bar separately.
     */
    private void updateVisite(int id, boolean flOperShow) {
        if (operateViews != null) {
            for (int i = 0; i < operateViews.length; i++) {
                operateViews[i].setVisibility(i == id ? View.VISIBLE : View.GONE);
            }
        }
        flOperate.setVisibility(flOperShow ? View.VISIBLE : View.GONE);
        if (stateViews != null) {
            for (int i = 0; i < stateViews.length; i++) {
                stateViews[i].setVisibility(i == id ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onReasonChoosed(OrderDetailsEntity data, NormalOptionEntity reason) {
        // Nothing is sent if the dialog returns no order or no reason; the order id and the
        // reason's objectId go to orderCancel.
        if (data == null || reason == null) {
            return;
        }
        NetService.getInstance().orderCancel(data.getOrder().getOrderId(), reason.getObjectId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("取消订单成功");
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Remaining time in milliseconds, lowered by 1000 on each tick.
     */
    private long countDownTime;
    /**
     * The active countdown subscription, or null when none is running; closeOrderCountDown clears
     * it.
     */
    private Subscription countDownSubscribe;

    private void startOrderCountDown(long limitTime) {
        // Any earlier countdown is stopped first, so repeated refreshes of an unpaid order never
        // run two timers at once.
        closeOrderCountDown();
        this.countDownTime = limitTime;
        // interval fires at once and then every 1000 ms; ticks are observed on the main thread
        // because they update a TextView.
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        tvState0Time.setText(String.format("剩%s自动关闭", TimeUtil.getRemainingTimeSecond(countDownTime)));
                        // The label is drawn before the check and the decrement happens after it;
                        // with leftTime 2500 the ticks show 2500, 1500 and 500, and the fourth
                        // tick at 3 seconds sees -500, stops the timer and reloads the order.
                        if (countDownTime <= 0) {
                            closeOrderCountDown();
                            autoRefresh();
                        }
                        countDownTime -= 1000;
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    protected void closeOrderCountDown() {
        // Safe to call repeatedly; the field is nulled so the next start sees no running
        // subscription.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    private String getPayText(int payWay) {
        // 0, 1 and 2 map to a payment name; any other value gives an empty name.
        switch (payWay) {
            case 0:
                return "支付宝支付";
            case 1:
                return "微信支付";
            case 2:
                return "Apple支付";
        }
        return "";
    }

    @Override
    public void onPayWayChoosed(OrderDetailsEntity data, int payWay) {
        // The order id is taken from the order passed back by the pay-way dialog.
        pay(data.getOrder().getOrderId(), payWay);
    }

    private void pay(long orderId, int payWay) {
        // A null aliPayUtils shows that payment helpers have not been set up, so initPay runs only
        // on the first payment.
        if (aliPayUtils == null) {
            initPay();
        }
        showProgressDialog(getString(R.string.wait));
        // Payment starts 200 ms later on mLayoutRefresh's handler, and the progress dialog is
        // hidden just before the Alipay call.
        mLayoutRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                //以空的订单信息调起支付宝支付
                String info = "";
                aliPayUtils.pay(info);
            }
        }, 200);
    }

    private void initPay() {
        // Registering here makes onWxPayResult receive WeChat results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The WeakHandler routes Alipay results back to handleMessage on this activity.
        WeakHandler weakHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, weakHandler);
        wxPayUtils = new WxPayUtils(this);
    }

    private boolean isCommodityPoints() {
        // True only when the first commodity of a loaded order has type 3; an empty or missing
        // list gives false.
        return detailsEntity != null && detailsEntity.getCommodityList() != null && detailsEntity.getCommodityList().size() > 0 && detailsEntity.getCommodityList().get(0).getType() == 3;
    }

    @Subscribe
    public void onWxPayResult(WxPayStatusEntity event) {
        if (event != null) {
            // Same handling as the Alipay path in handleMessage, except that a WeChat cancel shows
            // a toast without reloading the order.
            wxPayUtils.checkResult(event, new PayListener() {
                @Override
                public void onPayConfirm(PayWay payWay) {
                    showToast(getString(R.string.pay_on_ensure));
                    autoRefresh();
                }

                @Override
                public void onPayFailure(PayWay payWay, String error) {
                    showToast(TextUtils.isEmpty(error) ? getString(R.string.pay_failed) : error);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                }

                @Override
                public void onPaySuccess(PayWay payWay) {
                    showToast(getString(R.string.pay_Success));
                    autoRefresh();
                }
            });
        }
    }
}
