/*
 * Drives the order-filling screen: it reads the order id, commodity ids, quantities and order type
 * from the launching intent, loads an edit summary through NetService in onRefresh, and shows
 * address, goods, freight, coupon, points and totals. The user's choices live in view state rather
 * than fields: llAddress's tag holds the address objectId, tvCoupon's tag the chosen
 * CouponsItemEnity, tvInvoice's tag the InvoiceCacheEntity, and tvPoints' selected flag whether
 * points are deducted. Address, coupon and invoice are picked in other activities started with
 * request codes 4001, 4002 and 4003 and applied in onActivityResult, and each coupon or points
 * change reruns updatePrice. submit turns that view state into request parameters and, on success,
 * opens payment or order details and closes this screen, while back presses must pass a
 * confirmation dialog.
 */
package com.dorrerio.agate.uis.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.entities.CouponsItemEnity;
import com.dorrerio.agate.entities.InvoiceCacheEntity;
import com.dorrerio.agate.entities.OrderEditCache;
import com.dorrerio.agate.entities.OrderEditEntity;
import com.dorrerio.agate.entities.OrderSubmitResultEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.OrderDetailsCommodityAdaper;
import com.dorrerio.agate.uis.dialogs.TipDialog;
import com.dorrerio.agate.uis.widgets.CustomImageSpan;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑订单
 */
public class OrderEditActivity extends BaseStateRefreshingActivity implements TipDialog.OnOperatClickListener<Object> {

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.rv_commodity)
    RecyclerView rvCommodity;
    @BindView(R.id.tv_freight_free)
    TextView tvFreightFree;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_points_price)
    TextView tvPointsPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    /**
     * Created on the first back press and reused afterwards; this activity is its operate-click
     * listener.
     */
    private TipDialog<Object> tipDialog;

    private OrderDetailsCommodityAdaper commodityAdaper;
    /**
     * Zero means no existing order: it is then left out of the submit parameters and sent as null
     * when loading.
     */
    private long orderId;
    private String commodityIds, commodityNumbers;
    /**
     * Also decides which id key getOrderParams sends, whether the points row is shown and how
     * updatePrice formats the total.
     */
    private int type;//0:退货订单；1：新购商品；2：竞拍商品；3：积分商品；

    /**
     * Null until the first successful load in onRefresh; onViewClicked ignores every click while
     * it is null, and updatePrice reads it without a null check.
     */
    private OrderEditEntity editEntity;

    /**
     * Joins the address and the label with a space, then puts an image span from the last
     * occurrence of 默认 to the end, so the label is drawn as the default-address icon. With s = "
     * 默认 " the span covers "默认 " including the trailing space, so s must contain 默认 for the span
     * start to be a valid index.
     */
    private SpannableString getDefaultAddressSpan(String oldAddress, String s) {
        String showContent = String.format("%s %s", oldAddress, s);
        SpannableString spannableString = new SpannableString(showContent);
        CustomImageSpan custom = new CustomImageSpan(this, R.drawable.ic_address_default, 2);
        spannableString.setSpan(custom, showContent.lastIndexOf("默认"), showContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns null for types outside 0 to 3. The common keys are addressId, couponId (only when a
     * coupon is chosen), isDeduction and type, and the type then picks the id key: 0 sends
     * returnId, 1 and 3 send productId, 2 sends auctionId with null ids or counts replaced by
     * empty strings. Example: type 1, commodityIds "5", no coupon gives addressId, isDeduction,
     * type=1, productId=5 and num.
     */
    private Map<String, String> getOrderParams(int type) {
        if (type < 0 || type > 3) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        if (orderId != 0) {
            params.put("orderId", String.valueOf(orderId));
        }
        // submit rejects a null tag before calling this, so the value here is the objectId stored
        // by updateAddress.
        params.put("addressId", String.valueOf(llAddress.getTag()));
        if (tvCoupon.getTag() != null) {
            params.put("couponId", String.valueOf(((CouponsItemEnity) tvCoupon.getTag()).getObjectId()));
        }
        // Sent as "true" or "false" from the row's selected state, which onViewClicked toggles.
        params.put("isDeduction", String.valueOf(tvPoints.isSelected()));
        params.put("type", String.valueOf(type));
        if (type == 0) {
            params.put("returnId", commodityIds);
            params.put("num", commodityNumbers);
        } else if (type == 1 || type == 3) {
            params.put("productId", commodityIds);
            params.put("num", commodityNumbers);
        } else {
            params.put("auctionId", commodityIds != null ? commodityIds : "");
            params.put("num", commodityNumbers != null ? commodityNumbers : "");
        }
        return params;
    }

    /**
     * Requires an address first. The ensure button is disabled while the request runs so a second
     * tap cannot submit the same order twice, and the invoice tag is sent alongside the parameter
     * map.
     */
    private void submit() {
        if (llAddress.getTag() == null) {
            showToast("请选择收货人");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        tvEnsure.setEnabled(false);
        Map<String, String> params = getOrderParams(type);
        NetService.getInstance()
                .orderSubmitResult(((InvoiceCacheEntity) tvInvoice.getTag()), params)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderSubmitResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvEnsure.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(OrderSubmitResultEntity o) {
                        if (o == null) {
                            throw new ResultException(9001, "返回参数异常");
                        } else {
                            Bundle bundle = new Bundle();
                            // A positive price means money is still owed, so payment opens with
                            // value_2 set to true; a price of zero or less opens the order details
                            // directly.
                            if (o.getPrice() > 0) {
                                bundle.putLong("value_1", o.getOrderId());
                                bundle.putBoolean("value_2", true);
                                startActivity(OrderPayActivity.class, bundle);
                            } else {
                                bundle.putLong("value_1", o.getOrderId());
                                startActivity(OrderDetailsActivity.class, bundle);
                            }
                        }
                        tvEnsure.setEnabled(true);
                        hideProgress();
                        // The form is closed in both branches, so going back from the next screen
                        // does not return to an already submitted order.
                        finish();
                    }
                });
    }

    private void updateAddress(AddressItemEntity entity) {
        // A missing entity or objectId hides the block and clears the tag, which makes submit
        // refuse with a toast.
        if (entity == null || entity.getObjectId() == null) {
            llAddress.setVisibility(View.GONE);
            llAddress.setTag(null);
            return;
        }
        llAddress.setVisibility(View.VISIBLE);
        tvAddressName.setText(entity.getNickName());
        // The phone number is shown masked through CommonUtil.getHideMobile.
        tvAddressPhone.setText(CommonUtil.getHideMobile(entity.getPhone()));
        // Region and street are concatenated with no separator, and a null part becomes an empty
        // string.
        String oldAddress = String.format("%s%s",
                entity.getRegionName() != null ? entity.getRegionName() : "",
                entity.getAddress() != null ? entity.getAddress() : "");
        CharSequence agedShowStr = oldAddress;
        if (entity.isDefault()) {
            agedShowStr = getDefaultAddressSpan(oldAddress, " 默认 ");
        }
        tvAddressAddress.setText(agedShowStr);
        // The tag is set last and is the only address value submit sends.
        llAddress.setTag(entity.getObjectId());
    }

    /**
     * Starts from goods total plus freight and subtracts free shipping, coupon and points.
     * Example: total 100, freight 10, VIP with a 99 threshold gives 110 − 10 = 100; a 20 coupon
     * gives 80; a 5 deduction gives 75.
     */
    private void updatePrice() {
        double price = editEntity.getTotal() + editEntity.getFreight().getFreightPrice();

        OrderEditEntity.FreightBean freightBean = editEntity.getFreight();
        // Same free-shipping rule as the freight label in onRefresh, so the shown freight and the
        // total agree.
        if (freightBean.isVip() && editEntity.getTotal() >= freightBean.getPrice()) {
            price -= freightBean.getFreightPrice();
        }
        if (tvCoupon.getTag() != null) {
            price -= ((CouponsItemEnity) tvCoupon.getTag()).getPrice();
        }
        // Both flags are checked, so points count only when onRefresh enabled the row and the user
        // selected it.
        if (tvPoints.isEnabled() && tvPoints.isSelected()) {
            price -= editEntity.getDeduction().getDeductionPrice();
        }
        // Coupon and points can exceed the amount due, so the total is clamped at zero.
        if (price <= 0) {
            price = 0.0d;
        }
        // Points goods (type 3) show the cash part plus the exchange points.
        if (type != 3) {
            tvPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(price)));
        } else {
            tvPrice.setText(String.format("%s元 + %s积分", CommonUtil.getMayTwoFloat(price),
                    CommonUtil.getMayTwoFloat(editEntity.getExchangePoints())));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_order;
    }

    @Override
    protected String getTitleText() {

        orderId = getIntent().getLongExtra("value_1", 0);
        commodityIds = getIntent().getStringExtra("value_2");
        commodityNumbers = getIntent().getStringExtra("value_3");
        type = getIntent().getIntExtra("value_4", 0);

        return "填写订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mLayoutRefresh.setEnabled(false);
        commodityAdaper = new OrderDetailsCommodityAdaper(this);
        rvCommodity.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.spacing_divider)
                .drawable(R.drawable.white_margin_sixteen_divider)
                .build());
        DealScrollRecyclerView.getInstance().dealAdapter(commodityAdaper, rvCommodity, new FullyLinearLayoutManager(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data != null)
                switch (requestCode) {
                    case 4001:
                        AddressItemEntity addressItemEntity = data.getParcelableExtra("value_1");
                        // A null address is ignored, keeping the current one.
                        if (addressItemEntity != null) {
                            updateAddress(addressItemEntity);
                        }
                        break;
                    case 4002:
                        CouponsItemEnity couponsItemEnity = data.getParcelableExtra("value_1");
                        // A null coupon means the user chose none, so the selection and its amount
                        // are cleared before the total is recomputed.
                        if (couponsItemEnity == null) {
                            tvCoupon.setText("");
                            tvCoupon.setTag(null);
                            tvCouponPrice.setText(String.format("￥%s", 0));
                        } else {
                            tvCoupon.setText(couponsItemEnity.getName());
                            tvCoupon.setTag(couponsItemEnity);
                            tvCouponPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(couponsItemEnity.getPrice())));
                        }
                        updatePrice();
                        break;
                    case 4003:
                        InvoiceCacheEntity invoiceCacheEntity = data.getParcelableExtra("value_1");
                        if (invoiceCacheEntity != null) {
                            // Invoice types other than 0, 1 or 2 keep the old text, but the entity
                            // is still stored for submit; the invoice does not affect the price,
                            // so updatePrice is not called.
                            switch (invoiceCacheEntity.getType()) {
                                case 0:
                                    tvInvoice.setText("不开发票");
                                    break;
                                case 1:
                                    tvInvoice.setText("电子普通发票");
                                    break;
                                case 2:
                                    tvInvoice.setText("纸质普通发票");
                                    break;
                            }
                            tvInvoice.setTag(invoiceCacheEntity);
                        }
                        break;
                }
        }
    }

    @Override
    public void onBackPressed() {
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(this);
            tipDialog.setOnOperatClickListener(this);
        }
        // The wording depends on whether an existing order is being filled (nonzero orderId) or a
        // new one is being placed.
        tipDialog.show(orderId == 0 ? "确定要放弃该订单吗？" : "如不填写订单拍品将无法正常发货！确定要放弃填写订单吗？");
    }

    @Override
    public void onCancelClick(Object dialog) {

    }

    @Override
    public void onEnsureClick(Object dialog) {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .orderEditInfo(orderId == 0 ? null : orderId, type, commodityIds, commodityNumbers)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderEditCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                        // Besides the toast, an error code of 8001 closes the screen.
                        if (ex.getCode() == 8001) {
                            finish();
                        }
                    }

                    @Override
                    public void onNext(OrderEditCache entity) {
                        OrderEditEntity data = entity.getEditEntity();
                        // Order list and freight are required because the adapter, the freight
                        // labels and updatePrice use them without further checks.
                        if (data == null || data.getOrder() == null || data.getFreight() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        editEntity = data;
                        updateAddress(editEntity.getDefaultAddress());
                        commodityAdaper.refreshDatas(editEntity.getOrder());
                        // The hint shows how many coupons are available.
                        tvCoupon.setHint(String.format("%s张可用", editEntity.getCoupon()));
                        // Points goods cannot be paid with points, so type 3 hides the row and
                        // disables it; other types show it, enabled only when the deduction data
                        // allows.
                        if (type != 3) {
                            llPoints.setVisibility(View.VISIBLE);
                            final OrderEditEntity.DeductionBean deduction = editEntity.getDeduction();
                            if (deduction != null) {
                                // Points (getDeductionNum(), the user's usable points) become
                                // selectable from getUseNum() on. Otherwise the row is shown
                                // disabled with its icon removed.
                                if (deduction.getDeductionNum() >= deduction.getUseNum()) {
                                    tvPoints.setEnabled(true);
                                    tvPoints.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(OrderEditActivity.this, R.drawable.ic_user_points), null);
                                    tvPoints.setText(String.format("使用%s积分可抵扣￥%s现金",
                                            CommonUtil.getOneDigits(deduction.getDeductionNum()), CommonUtil.getMayTwoFloat(deduction.getDeductionPrice())));
                                } else {
                                    tvPoints.setEnabled(false);
                                    tvPoints.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            null, null);
                                    tvPoints.setText(String.format("共%s积分，满%s积分可用",
                                            CommonUtil.getOneDigits(deduction.getDeductionNum()), CommonUtil.getOneDigits(deduction.getUseNum())));
                                }
                            } else {
                                tvPoints.setEnabled(false);
                                tvPoints.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        null, null);
                                tvPoints.setText("没有积分抵扣信息");
                            }
                        } else {
                            tvPoints.setEnabled(false);
                            tvPoints.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    null, null);
                            tvPoints.setText("没有积分抵扣信息");
                            llPoints.setVisibility(View.GONE);
                        }
                        tvTotalPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(editEntity.getTotal())));

                        final OrderEditEntity.FreightBean freightBean = editEntity.getFreight();
                        // The free-shipping threshold label is shown only for VIP users with a
                        // positive threshold.
                        tvFreightFree.setText(String.format("满￥%s免邮", CommonUtil.getMayTwoFloat(freightBean.getPrice())));
                        tvFreightFree.setVisibility(freightBean.getPrice() > 0 && freightBean.isVip() ? View.VISIBLE : View.GONE);
                        // Freight is shown as zero once a VIP's goods total reaches the threshold,
                        // e.g. threshold 99, total 100.
                        if (freightBean.isVip() && editEntity.getTotal() >= freightBean.getPrice()) {
                            tvFreightPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(0.0)));
                        } else {
                            tvFreightPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(editEntity.getFreight().getFreightPrice())));
                        }
                        // Coupon and points amounts are reset to zero before the first total; a
                        // coupon may then be picked automatically below.
                        tvCouponPrice.setText(String.format("￥%s", 0));
                        tvPointsPrice.setText(String.format("￥%s", 0));
                        updatePrice();
                        loadingComplete(0);
                        List<CouponsItemEnity> couponsItemEnityList = entity.getCoupons();
                        if (editEntity.getCoupon() > 0 && couponsItemEnityList != null && couponsItemEnityList.size() > 0) {
                            // pick the coupon with the highest value
                            CouponsItemEnity couponsItemEnity = null;
                            double maxPrice = 0;
                            // Strict greater-than starting from 0: prices 5, 20, 10 pick 20, equal
                            // maxima keep the first, and if no price is above 0 nothing is chosen
                            // and the selection is cleared.
                            for (CouponsItemEnity item : couponsItemEnityList) {
                                if (item.getPrice() > maxPrice) {
                                    maxPrice = item.getPrice();
                                    couponsItemEnity = item;
                                }
                            }
                            if (couponsItemEnity != null) {
                                tvCoupon.setText(couponsItemEnity.getName());
                                tvCoupon.setTag(couponsItemEnity);
                                tvCouponPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(couponsItemEnity.getPrice())));
                            } else {
                                tvCoupon.setText("");
                                tvCoupon.setTag(null);
                                tvCouponPrice.setText(String.format("￥%s", 0));
                            }
                            updatePrice();
                        }
                    }
                });
    }

    @OnClick({R.id.fl_address, R.id.tv_wx_pay, R.id.ll_coupon, R.id.ll_invoice, R.id.tv_ali_pay, R.id.tv_ensure, R.id.ll_points})
    public void onViewClicked(View view) {
        if (editEntity == null) {
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            // Tapping a payment method does nothing on this screen.
            case R.id.tv_wx_pay:
            case R.id.tv_ali_pay:
                break;
            case R.id.tv_ensure:
                submit();
                break;
            case R.id.fl_address:
                // The address manager is opened with value_1 set to true so that it returns the
                // chosen address.
                bundle = new Bundle();
                // AddressManageActivity in choose mode returns the picked AddressItemEntity.
                bundle.putBoolean("value_1", true);
                startActivityForResult(AddressManageActivity.class, 4001, bundle);
                break;
            case R.id.ll_invoice:
                bundle = new Bundle();
                // The current invoice is passed so the invoice screen starts from it.
                if (tvInvoice.getTag() != null && tvInvoice.getTag() instanceof InvoiceCacheEntity) {
                    bundle.putParcelable("value_1", ((InvoiceCacheEntity) tvInvoice.getTag()));
                }
                startActivityForResult(InvoiceActivity.class, 4003, bundle);
                break;
            case R.id.ll_coupon:
                bundle = new Bundle();
                // The coupon chooser gets the same order identity used for loading, plus value_5
                // with the current coupon id when one is chosen.
                bundle.putLong("value_1", orderId);
                bundle.putString("value_2", commodityIds);
                bundle.putString("value_3", commodityNumbers);
                bundle.putInt("value_4", type);
                CouponsItemEnity couponsItemEnity = (CouponsItemEnity) tvCoupon.getTag();
                if (couponsItemEnity != null) {
                    bundle.putLong("value_5", couponsItemEnity.getObjectId());
                }
                startActivityForResult(CouponChooseActivity.class, 4002, bundle);
                break;
            case R.id.ll_points:
                // Toggles only when the row is enabled; the points amount shows the deduction when
                // selected and 0 otherwise, then the total is recomputed.
                if (tvPoints.isEnabled()) {
                    tvPoints.setSelected(!tvPoints.isSelected());
                    tvPointsPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(tvPoints.isSelected() ? editEntity.getDeduction().getDeductionPrice() : 0.0)));
                    updatePrice();
                }
                break;
        }
    }
}
