/*
 * Lets a craftsman change an order's price and freight, then submits both. loadData fetches the
 * order, puts the current price (pay money minus freight) in the editable field, and tags the
 * freight view with a FreightItemEntity built from the order. Edits to the price field and picks
 * from the lazily built freight picker both call updateTotalPrice, which adds the two values into
 * the total view. onViewClicked reads the price text and the freight view's tag, checks them, and
 * sends them with orderId.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FreightItemEntity;
import com.dorrerio.agate.entities.OrderDetailsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.widgets.DecimalDigitsInputFilter;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class ModifyOrderPriceActivity extends BaseStateLoadingActivity {

    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;

    /**
     * Built on the first freight click once the freight list has loaded, then reused on later
     * clicks so the list is fetched only once.
     */
    private OptionsPickerView freightPicker;

    /**
     * Read from the "value_1" extra in getTitleText and defaulting to 0; loadData and the submit
     * request both send it to the server.
     */
    private long orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_order_price;
    }

    @Override
    protected String getTitleText() {
        // orderId is read here rather than in initViews, so loadData relies on this having run
        // before it.
        orderId = getIntent().getLongExtra("value_1", 0);
        return "修改价格";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Passes 2 to DecimalDigitsInputFilter for the price field.
        etPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the price text, including the text set by loadData and the
                // clearing done in updateTotalPrice, recomputes the total.
                updateTotalPrice();
            }
        });
    }

    /**
     * Total = parsed price + parsed freight text, each falling back to 0, e.g. price "12.5" and
     * freight "8" give 20.5 before formatting with getMayTwoFloat. A lone "-" or "." or unparsable
     * text counts as 0 and is then cleared from the field.
     */
    private void updateTotalPrice() {
        double editValue = 0;
        double priceTotal;
        String text = CommonUtil.getEditText(ModifyOrderPriceActivity.this.etPrice);
        // Input that is not a valid number gets cleared from the field
        boolean isReset = false;
        // Empty text skips parsing and leaves editValue at 0, so the total equals the freight.
        if (!TextUtils.isEmpty(text)) {
            // "-" and "." are reset up front; the catch below handles any other text that cannot
            // be parsed.
            if (TextUtils.equals("-", text) || TextUtils.equals(".", text)) {
                editValue = 0;
                isReset = true;
            } else {
                try {
                    editValue = Double.parseDouble(CommonUtil.getEditText(ModifyOrderPriceActivity.this.etPrice));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    editValue = 0;
                    isReset = true;
                }
            }
        }
        double freight = 0;
        try {
            // If the freight text is not a number, freight stays 0 and only the price counts.
            freight = Double.parseDouble(CommonUtil.getEditText(ModifyOrderPriceActivity.this.tvFreightPrice));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        priceTotal = freight + editValue;
        ModifyOrderPriceActivity.this.tvTotalPrice.setText(CommonUtil.getMayTwoFloat(priceTotal));
        // Clearing the field fires afterTextChanged again with empty text. That pass sets no
        // reset, so the loop stops after one extra run.
        if (isReset) {
            ModifyOrderPriceActivity.this.etPrice.setText("");
            // Moves the cursor to the end of the now empty text, position 0.
            ModifyOrderPriceActivity.this.etPrice.setSelection(ModifyOrderPriceActivity.this.etPrice.getText().length());
        }
    }

    @Override
    protected void loadData() {
        NetService.getInstance().orderDetails(orderId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        // Passes 3 to the base class's loadingComplete; the success path passes 0.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        // An empty commodity list is rejected as well, even though the code below
                        // reads only the order.
                        if (orderDetailsEntity == null || orderDetailsEntity.getOrder() == null
                                || orderDetailsEntity.getCommodityList() == null
                                || orderDetailsEntity.getCommodityList().size() < 1) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        OrderDetailsEntity.OrderBean order = orderDetailsEntity.getOrder();
                        tvOriginalPrice.setText(CommonUtil.getMayTwoFloat(order.getPayMoney()));
                        etPrice.setText(CommonUtil.getMayTwoFloat(order.getPayMoney() - order.getFreight()));
                        FreightItemEntity freightItem = new FreightItemEntity();
                        freightItem.setSum(order.getFreight());
                        freightItem.setObjectId(order.getFreightId());
                        // Tagging the freight view with the order's own freight id lets the user
                        // submit without opening the picker.
                        tvFreightPrice.setTag(freightItem);
                        tvFreightPrice.setText(CommonUtil.getMayTwoFloat(order.getFreight()));
                        tvTotalPrice.setText(CommonUtil.getMayTwoFloat(order.getPayMoney()));
                        loadingComplete(0);
                    }
                });
    }

    @OnClick(R.id.ll_freight)
    public void onFreightClicked() {
        if (freightPicker == null) {
            // Disabled while the freight list request is pending; both the error path and the
            // success path enable it again.
            llFreight.setEnabled(false);
            NetService.getInstance().productFreights()
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<FreightItemEntity>>() {
                        @Override
                        protected void onResultError(ApiException e) {
                            showToast(e.getDisplayMessage());
                            llFreight.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<FreightItemEntity> freightItemList) {
                            if (freightItemList == null || freightItemList.size() < 1) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            freightOptions = new ArrayList<>();
                            freightOptions.addAll(freightItemList);
                            freightPicker = new OptionsPickerView.Builder(ModifyOrderPriceActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    // Guards against an index beyond the stored options before
                                    // reading the chosen item.
                                    if (freightOptions == null || freightOptions.size() <= options1) {
                                        return;
                                    }
                                    FreightItemEntity item = freightOptions.get(options1);
                                    // Replaces the tag that onViewClicked reads, so the submitted
                                    // freight id follows the last pick.
                                    tvFreightPrice.setTag(item);
                                    tvFreightPrice.setText(CommonUtil.getMayTwoFloat(item.getSum()));
                                    // The freight text has just changed, so the total is
                                    // recomputed with the same price.
                                    updateTotalPrice();
                                }
                            })
                                    .setCyclic(false, false, false)
                                    .build();
                            freightPicker.setPicker(freightOptions);
                            KeyBoardUtils.closeKeybord(ModifyOrderPriceActivity.this);
                            freightPicker.show();
                            llFreight.setEnabled(true);
                        }
                    });
            return;
        }
        KeyBoardUtils.closeKeybord(this);
        freightPicker.show();
        llFreight.setEnabled(true);
    }

    /**
     * Holds a copy of the fetched freight list; the picker's select callback indexes into it by
     * the chosen position.
     */
    private ArrayList<FreightItemEntity> freightOptions;

    @OnClick(R.id.tv_modify)
    public void onViewClicked() {
        // Checks run in this order: price present, price above 0, then freight tag present. The
        // first failure shows a toast and stops.
        if (TextUtils.isEmpty(CommonUtil.getEditText(etPrice))) {
            showToast("请输入现价");
            return;
        }
        double price = Double.parseDouble(CommonUtil.getEditText(etPrice));
        if (price <= 0) {
            showToast("现价必须大于0");
            return;
        }
        FreightItemEntity freight = (FreightItemEntity) tvFreightPrice.getTag();
        if (freight == null) {
            showToast("请选择运费");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // Disabled until the request returns, so repeated taps cannot send more than one price
        // change. Both callbacks enable it again.
        tvModify.setEnabled(false);
        NetService.getInstance().modifyOrderPrice(orderId, price, freight.getObjectId())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("改价成功");
                        tvModify.setEnabled(true);
                        hideProgress();
                        // RESULT_OK tells the launching screen the price changed before this
                        // screen finishes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        hideProgress();
                        tvModify.setEnabled(true);
                    }
                });

    }
}
