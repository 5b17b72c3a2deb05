/*
 * Shows one order's details and lets the viewer act on it. onRefresh loads the order by orderId,
 * checks the reply and keeps it in detailsEntity. It then fills the commodity list, the sections
 * every status shares (updateSame), the panel for the current status (updateDifferent) and the two
 * action buttons. Clicks read detailsEntity: the red button opens a follow-up screen for a result,
 * and the gray one fetches close reasons and shows OrderCancelDialog, whose choice is sent as a
 * close request. A RESULT_OK return, a later resume, a successful close or an expired status-0
 * countdown each call autoRefresh to reload.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorrerio.agate.entities.OrderDetailsEntity.CommodityListBean;
import com.dorrerio.agate.entities.OrderDetailsEntity.ExpressBean;
import com.dorrerio.agate.entities.OrderDetailsEntity.InvoiceBean;
import com.dorrerio.agate.entities.OrderDetailsEntity.OrderBean;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderLogisticsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.OrderDetailsCommodityAdaper;
import com.dorrerio.agate.uis.dialogs.OrderCancelDialog;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for commodity rows and as the receiver of the reason chosen in the
 * close dialog, both typed to the entities this screen loads.
 */
public class OrderOperateActivity extends BaseStateRefreshingActivity implements BaseAdapterWithHF.OnItemClickListener<CommodityListBean>, OrderCancelDialog.OnReasonChoosedListener<OrderDetailsEntity> {

    @BindView(R.id.tv_copy_numer)
    TextView tvCopyNumer;
    @BindView(R.id.pfl_state_0)
    ProportionFrameLayout pflState0;
    @BindView(R.id.tv_state_1_info)
    TextView tvState1Info;
    @BindView(R.id.tv_state_1_name)
    TextView tvState1Name;
    @BindView(R.id.tv_state_1_details)
    TextView tvState1Details;
    @BindView(R.id.tv_state_1_time)
    TextView tvState1Time;
    @BindView(R.id.ll_state_1_logistics)
    LinearLayout llState1Logistics;
    @BindView(R.id.ll_state_1)
    LinearLayout llState1;
    @BindView(R.id.ll_state_2)
    LinearLayout llState2;
    @BindView(R.id.ll_state_3)
    LinearLayout llState3;
    @BindView(R.id.pfl_state_4)
    ProportionFrameLayout pflState4;
    @BindView(R.id.fl_others)
    FrameLayout flOthers;
    @BindView(R.id.tv_operate_gray)
    TextView tvOperateGray;
    @BindView(R.id.tv_operate_red)
    TextView tvOperateRed;
    @BindView(R.id.rv_commodity)
    RecyclerView rvCommodity;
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
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.ll_invoice_has)
    LinearLayout llInvoiceHas;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.ll_invoice_content)
    LinearLayout llInvoiceContent;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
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
    @BindView(R.id.tv_state_0_time)
    TextView tvState0Time;
    @BindView(R.id.tv_state_4_time)
    TextView tvState4Time;
    @BindView(R.id.ll_invoice_none)
    LinearLayout llInvoiceNone;

    /**
     * Holds the five status panels in a fixed order, so an index passed to updateVisite picks
     * exactly one of them; it is built in initViews after the views are bound.
     */
    private View[] stateViews;

    /**
     * Comes from the launching intent's "value_1" extra and is 0 when that extra is absent.
     */
    private long orderId;
    private OrderDetailsCommodityAdaper commodityAdaper;
    /**
     * Holds the last reply that passed the checks in onRefresh, so its order and commodity list
     * are non-null once set; it stays null until the first successful load.
     */
    private OrderDetailsEntity detailsEntity;
    /**
     * Stays false until the first onResume, so only later resumes reload the order.
     */
    private boolean notFirstIn;
    /**
     * Created on the first reason fetch and then reused, so the reason list is requested from the
     * server at most once per successful fetch.
     */
    private OrderCancelDialog<OrderDetailsEntity> closeDialog;
    /**
     * Set while a close-reason request is running, so repeated gray clicks do not start a second
     * request.
     */
    private boolean reasonLoading;
    private Subscription countDownSubscribe;
    /**
     * Milliseconds still left on the status-0 countdown; each tick lowers it by 1000.
     */
    private long countDownTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_operate;
    }

    @Override
    protected String getTitleText() {
        // Stores the order id as a side effect of building the title, and onRefresh requests
        // whatever value is left here.
        orderId = getIntent().getLongExtra("value_1", 0L);
        return "订单详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        commodityAdaper = new OrderDetailsCommodityAdaper(this);
        rvCommodity.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.spacing_divider)
                .drawable(R.drawable.white_margin_sixteen_divider).build());
        DealScrollRecyclerView.getInstance().dealAdapter(commodityAdaper, rvCommodity, new FullyLinearLayoutManager(this));
        commodityAdaper.setOnItemClickListener(this);
        // The array order sets the indexes that updateDifferent uses: 0 for pflState0 up to 4 for
        // pflState4.
        stateViews = new View[]{pflState0, llState1, llState2, llState3, pflState4};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a RESULT_OK from either the price screen (4001) or the
        // shipment screen (4002) reloads the order.
        if (RESULT_OK == resultCode) {
            autoRefresh();
        }
    }

    @OnClick(R.id.tv_copy_numer)
    public void onCopyClicked() {
        // Copies only after a load has succeeded and the order number is non-empty; getOrder() is
        // non-null here because onRefresh rejects a reply without an order.
        if (null != detailsEntity && !TextUtils.isEmpty(detailsEntity.getOrder().getOrderNum())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Labels the clip with the app's process name and puts the raw order number as its
            // text.
            ClipData clip = ClipData.newPlainText(AFUtil.getAppProcessName(this), detailsEntity.getOrder().getOrderNum());
            // 把数据集设置（复制）到剪贴板
            if (null != clipboard) {
                clipboard.setPrimaryClip(clip);
                showToast("已成功复制订单号");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, CommodityListBean commodityListBean, BaseAdapterWithHF<CommodityListBean> baseAdapterWithHF) {
        if (null != commodityListBean) {
            // Maps the row type to a details target: 1 to 1, 2 to 2, 3 to 4, and 0 to 3. Type 0
            // passes the raise id instead of the object id, and any other type does nothing.
            switch (commodityListBean.getType()) {
                case 1:
                    JumpUtils.getInstance().jumpToDetails(this, 1, commodityListBean.getObjectId(), null);
                    break;
                case 2:
                    JumpUtils.getInstance().jumpToDetails(this, 2, commodityListBean.getObjectId(), null);
                    break;
                case 3:
                    JumpUtils.getInstance().jumpToDetails(this, 4, commodityListBean.getObjectId(), null);
                    break;
                case 0:
                    JumpUtils.getInstance().jumpToDetails(this, 3, commodityListBean.getRaiseId(), null);
                    break;
            }
        }
    }

    @OnClick({R.id.ll_state_1_logistics, R.id.tv_state_1_thanks, R.id.pfl_state_4})
    public void onLogisticsClicked(View view) {
        Bundle bundle = new Bundle();
        // Passes the order id under the same "value_1" key this screen reads its own id from.
        bundle.putLong("value_1", detailsEntity.getOrder().getOrderId());
        startActivity(OrderLogisticsActivity.class, bundle);
    }

    @OnClick({R.id.tv_operate_red, R.id.tv_operate_gray})
    public void onOperateClicked(View view) {
        // Ignores taps that arrive before an order has loaded.
        if (null == detailsEntity || null == detailsEntity.getOrder())
            return;
        switch (view.getId()) {
            case R.id.tv_operate_red:
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", detailsEntity.getOrder().getOrderId());
                Class currentClass = null;
                int requestCode = -1;
                // Status 0 opens ModifyOrderPriceActivity with request 4001 and status 5 opens
                // OrderShipmentsActivity with request 4002. Any other status leaves currentClass
                // null, so nothing starts.
                switch (detailsEntity.getStatus()) {
                    case 0:
                        currentClass = ModifyOrderPriceActivity.class;
                        requestCode = 4001;
                        break;
                    case 5:
                        currentClass = OrderShipmentsActivity.class;
                        requestCode = 4002;
                        break;
                }
                if (null != currentClass) {
                    startActivityForResult(currentClass, requestCode, bundle);
                }
                break;
            case R.id.tv_operate_gray:
                // The gray button is not checked against the status here; onRefresh decides
                // whether it is visible from the status label.
                closeOrder();
                break;
        }
    }

    /**
     * The first call fetches the reasons and then creates and shows the dialog. Calls made while
     * that fetch is still running are dropped, and once the dialog exists later calls just show it
     * again.
     */
    private void closeOrder() {
        if (null == closeDialog) {
            if (!reasonLoading) {
                reasonLoading = true;
                NetService.getInstance().closeReasons()
                        .compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                        .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                                // Clears the flag on failure so the next click can try the fetch
                                // again.
                                reasonLoading = false;
                            }

                            @Override
                            public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                                // A null list is raised as a result error instead of opening a
                                // dialog with no reasons.
                                if (null == normalOptionEntities) {
                                    throw new ResultException(9001, "返回参数异常");
                                }
                                reasonLoading = false;
                                // Passes the current detailsEntity, so the dialog hands back the
                                // order that was loaded when it opened.
                                showReasonDialog(detailsEntity, normalOptionEntities);
                            }
                        });
            }
        } else {
            // Passes null for the reasons because the dialog was given the list on its first show.
            showReasonDialog(detailsEntity, null);
        }
    }

    @Override
    public void onReasonChoosed(OrderDetailsEntity orderDetailsEntity, NormalOptionEntity normalOptionEntity) {
        // Sends the close request only when both the order and a reason are present, with the
        // reason's object id sent as a string.
        if (null != orderDetailsEntity && null != normalOptionEntity) {
            NetService.getInstance().closeOrder(orderDetailsEntity.getOrder().getOrderId(), String.valueOf(normalOptionEntity.getObjectId()))
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            showToast("关闭订单成功");
                            // Reloads so the screen and the buttons show the order's new status.
                            autoRefresh();
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().orderDetails(orderId)
                .compose(this.<OrderDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        // Rejects a reply that has no order or an empty commodity list. Because of
                        // this, the update methods below and the click handlers can call
                        // getOrder() without a null check.
                        if (null == orderDetailsEntity || null == orderDetailsEntity.getOrder()
                                || null == orderDetailsEntity.getCommodityList() || orderDetailsEntity.getCommodityList().size() < 1) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // detailsEntity is replaced only after the checks pass, so a failed reload
                        // keeps the previous order.
                        detailsEntity = orderDetailsEntity;
                        commodityAdaper.refreshDatas(orderDetailsEntity.getCommodityList());

                        updateSame(orderDetailsEntity);
                        // Called on every load, so it also starts or stops the countdown to match
                        // the latest status.
                        updateDifferent(orderDetailsEntity);

                        // An empty label for the status hides that button, so which actions are
                        // offered depends only on the OrderUtils labels.
                        CharSequence grayStr = OrderUtils.getInstance().getManageItemGrayStr(orderDetailsEntity.getStatus());
                        tvOperateGray.setText(grayStr);
                        tvOperateGray.setVisibility(TextUtils.isEmpty(grayStr) ? View.GONE : View.VISIBLE);
                        CharSequence redStr = OrderUtils.getInstance().getManageItemRedStr(orderDetailsEntity.getStatus());
                        tvOperateRed.setText(redStr);
                        tvOperateRed.setVisibility(TextUtils.isEmpty(redStr) ? View.GONE : View.VISIBLE);

                        loadingComplete(0);
                    }
                });
    }

    private void updateSame(OrderDetailsEntity entity) {
        OrderBean order = entity.getOrder();
        // Each amount is formatted through getTwoFloat and prefixed with the currency sign.
        tvOrderTotal.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getTotalPrice())));
        tvOrderFreight.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getFreight())));
        tvOrderCoupon.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getCoupon())));
        tvOrderPoints.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getDeduction())));
        // The points row is hidden only when the deduction is exactly 0; the offers row below
        // follows the same rule.
        llOrderPoints.setVisibility(order.getDeduction() == 0 ? View.GONE : View.VISIBLE);
        tvOrderOffers.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getActivityPreferences())));
        llOrderOffers.setVisibility(order.getActivityPreferences() == 0 ? View.GONE : View.VISIBLE);

        InvoiceBean invoiceBean = entity.getInvoice();
        if (null != invoiceBean) {
            llInvoiceNone.setVisibility(View.GONE);
            llInvoiceHas.setVisibility(View.VISIBLE);
            // Invoice type 0 gets the electronic label and any other value gets the paper label.
            tvInvoiceType.setText(invoiceBean.getType() == 0 ? "电子普通发票" : "纸质普通发票");
            tvInvoiceTitle.setText(invoiceBean.getName());
            tvInvoiceContent.setText(invoiceBean.getTagName());
        } else {
            llInvoiceHas.setVisibility(View.GONE);
            llInvoiceNone.setVisibility(View.VISIBLE);
        }

        tvRealPay.setText(String.format("￥%s", CommonUtil.getTwoFloat(order.getPayMoney())));
        tvOrderNumber.setText(String.format("订单编号：%s", order.getOrderNum()));
        tvCommitTime.setText(String.format("下单时间：%s", TimeUtil.getAllTimeNoSecond(order.getTime())));
        // A pay time of 0 counts as unpaid, which hides both the payment method and the payment
        // time rows.
        if (0 != order.getPayTime()) {
            tvPayType.setText(String.format("支付方式：%s", getPayText(order.getPayWay())));
            tvPayTime.setText(String.format("支付时间：%s", TimeUtil.getAllTimeNoSecond(order.getPayTime())));
            tvPayType.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);
        } else {
            tvPayType.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);
        }

        AddressItemEntity addressItemEntity = entity.getAddress();
        if (null != addressItemEntity) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddressName.setText(addressItemEntity.getNickName());
            // Shows the phone number only after it has been masked by getHideMobile.
            tvAddressPhone.setText(CommonUtil.getHideMobile(addressItemEntity.getPhone()));
            // The region name and the street address are joined with no separator between them.
            tvAddressAddress.setText(String.format("收货地址：%s%s", addressItemEntity.getRegionName(), addressItemEntity.getAddress()));
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 1, 0 and 2 to their payment labels; any other value returns "", which leaves the method
     * line with only its prefix.
     */
    private String getPayText(int payWay) {
        switch (payWay) {
            case 1:
                return "微信支付";
            case 0:
                return "支付宝支付";
            case 2:
                return "Apple支付";
        }
        return "";
    }

    private void updateDifferent(OrderDetailsEntity orderDetailsEntity) {
        // Status 0 returns early so the countdown it starts keeps running. Every other branch ends
        // by closing the countdown, including statuses 5 and 1, which share panel 1 and differ
        // only in their texts.
        switch (orderDetailsEntity.getStatus()) {
            case 0:
                updateVisite(0);
                startOrderCountDown(orderDetailsEntity.getLeftTime());
                return;
            case 5:
                updateVisite(1);
                tvState1Name.setText("等待卖家发货");
                tvState1Info.setText("商品正在出库");
                llState1Logistics.setVisibility(View.GONE);
                break;
            case 1:
                updateVisite(1);
                ExpressBean expressBean = orderDetailsEntity.getExpress();
                tvState1Name.setText("卖家已经发货");
                tvState1Info.setText("商品正在路上");
                // The latest logistics entry is shown only when the express record exists, is
                // marked sent, has a non-empty detail and has a non-zero time; otherwise the row
                // is hidden.
                if (null != expressBean && expressBean.isSended() && !TextUtils.isEmpty(expressBean.getDetail())
                        && expressBean.getTime() != 0) {
                    tvState1Details.setText(expressBean.getDetail());
                    tvState1Time.setText(TimeUtil.getAllTimeNoSecond(expressBean.getTime()));
                    llState1Logistics.setVisibility(View.VISIBLE);
                } else {
                    llState1Logistics.setVisibility(View.GONE);
                }
                break;
            case 2:
                updateVisite(2);
                break;
            case 3:
                updateVisite(3);
                break;
            case 4:
                updateVisite(4);
                // The panel-4 time is set to the device's current time, not to a time taken from
                // the order.
                tvState4Time.setText(TimeUtil.getAllTimeNoSecond(System.currentTimeMillis()));
                break;
            default:
                closeOrderCountDown();
                // An index of 100 matches no panel, so an unknown status hides all five of them.
                updateVisite(100);
                return;
        }
        closeOrderCountDown();
    }

    /**
     * Shows only the panel at index and hides the rest; an index outside 0 to 4 hides every panel.
     */
    private void updateVisite(int index) {
        if (null != stateViews) {
            for (int i = 0; i < stateViews.length; i++) {
                stateViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void showReasonDialog(OrderDetailsEntity finalT, List<NormalOptionEntity> result) {
        if (null == closeDialog) {
            // This activity is passed both as the dialog's context and as its reason listener, so
            // the choice comes back to onReasonChoosed.
            closeDialog = new OrderCancelDialog<>(this, this);
        }
        closeDialog.show(finalT, result);
    }

    /**
     * Builds a confirm dialog where the positive button runs onClickListener and the negative one
     * only closes the dialog.
     */
    private void showTipDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onResume() {
        if (notFirstIn) {
            // A later resume reloads only while the network layer holds a non-empty token.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    /**
     * Stops any running countdown first, so repeated reloads never leave two timers updating the
     * same text.
     */
    private void startOrderCountDown(long leftTime) {
        closeOrderCountDown();
        countDownTime = leftTime;
        // The first tick fires at once and then every second. It is bound to the activity's
        // lifecycle and observed on the main thread, so setText runs on the UI thread.
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Shows the time before this tick lowers it. Example: leftTime 2500 shows
                        // 2500, 1500 and 500, and the fourth tick, at 3 s, sees -500 and so stops
                        // the timer and reloads.
                        tvState0Time.setText(String.format("剩%s自动关闭", TimeUtil.getRemainingTimeSecond(countDownTime)));
                        if (countDownTime <= 0) {
                            closeOrderCountDown();
                            autoRefresh();
                        }
                        // The count keeps falling by 1000 per tick; ticks stop once
                        // closeOrderCountDown unsubscribes.
                        countDownTime -= 1000;
                    }
                });
    }

    /**
     * Unsubscribes the countdown and clears the reference. It does nothing when no countdown has
     * been started.
     */
    protected void closeOrderCountDown() {
        if (null != countDownSubscribe) {
            if (!countDownSubscribe.isUnsubscribed()) {
                countDownSubscribe.unsubscribe();
                countDownSubscribe = null;
            }
        }
    }
}
