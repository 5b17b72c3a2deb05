/*
 * Screen where a craftsman marks an order as shipped, either with a logistics company and tracking
 * number or with no logistics at all. The order id comes from the launching intent. Tapping the
 * logistics-need row toggles whether the logistics inputs are shown. Tapping the company row loads
 * the company list once, builds a picker from it and reuses that picker afterwards. The chosen
 * company id is kept as the company TextView's tag. Tapping ship validates these inputs, sends the
 * request, and on success returns RESULT_OK and closes.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderShipmentsActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_need_logistics)
    TextView tvNeedLogistics;
    @BindView(R.id.ll_logistics_need)
    LinearLayout llLogisticsNeed;
    @BindView(R.id.tv_logistics_company)
    TextView tvLogisticsCompany;
    @BindView(R.id.ll_logistics_company)
    LinearLayout llLogisticsCompany;
    @BindView(R.id.et_logistics_number)
    EditText etLogisticsNumber;
    @BindView(R.id.ll_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.tv_shipments)
    TextView tvShipments;

    /**
     * Read from the "value_1" extra in getTitleText. It is 0 if the extra is absent.
     */
    private long orderId;

    @OnClick(R.id.tv_shipments)
    public void onViewClicked() {
    }

    @OnClick({R.id.ll_logistics_need, R.id.ll_logistics_company, R.id.tv_shipments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_logistics_need:
                // Selected means the order ships without logistics, so the logistics inputs are hidden
                tvNeedLogistics.setSelected(!tvNeedLogistics.isSelected());
                llLogistics.setVisibility(tvNeedLogistics.isSelected()? View.GONE: View.VISIBLE);
                break;
            case R.id.ll_logistics_company:
                showCompanyDialog();
                break;
            case R.id.tv_shipments:
                shipments();
                break;
        }
    }

    private void shipments() {
        // The need flag is the inverse of the toggle: selected means no logistics. Example: after
        // one tap on the row, isSelected() is true, need is false and both checks below are
        // skipped.
        boolean need = !tvNeedLogistics.isSelected();
        // The tag is null until a company is picked in the picker, which stores the selected
        // company's id here.
        Long company = (Long) tvLogisticsCompany.getTag();
        String number = CommonUtil.getEditText(etLogisticsNumber);
        // Company and number are required only when logistics is needed. The first missing input
        // stops the submit with a toast.
        if (need && company == null) {
            showToast("请选择物流公司");
            return;
        }
        if (need && TextUtils.isEmpty(number)) {
            showToast("请填写物流单号");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // The button stays disabled while the request is in flight and is re-enabled in both
        // callbacks, so a tap cannot submit the same order twice.
        tvShipments.setEnabled(false);
        // When need is false the company and number are sent as null even if the fields still hold
        // values. For example, orderShipments(42, false, null, null).
        NetService.getInstance().orderShipments(orderId, need, need? company: null, need? number: null)
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
                tvShipments.setEnabled(true);
            }

            @Override
            public void onNext(String json) {
                showToast("操作成功");
                tvShipments.setEnabled(true);
                hideProgress();
                // RESULT_OK tells the caller that the order was shipped before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Built on the first successful list fetch and reused by later taps, so the company list is
     * requested only while this is null.
     */
    private OptionsPickerView companyPicker;
    /**
     * Backs the picker. Picker index options1 maps directly to an entry in this list.
     */
    private ArrayList<NormalOptionEntity> companyOptions;
    private void showCompanyDialog() {
        if (companyPicker == null) {
            // The row is disabled while the list loads, so repeated taps cannot start several
            // fetches. It is re-enabled on error or after the picker is shown.
            llLogisticsCompany.setEnabled(false);
            NetService.getInstance().logisticsCompanyList().compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llLogisticsCompany.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<NormalOptionEntity> data) {
                            // A null or empty list throws a ResultException instead of building
                            // the picker. companyPicker then stays null, so a later call fetches
                            // again.
                            if (data != null && data.size() > 0) {
                                companyOptions = new ArrayList<>();
                                companyOptions.addAll(data);
                                companyPicker = new OptionsPickerView.Builder(OrderShipmentsActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        if (companyOptions != null) {
                                            // Ignores a selection index that falls outside the
                                            // list.
                                            if (companyOptions.size() <= options1) {
                                                return;
                                            }
                                            NormalOptionEntity select = companyOptions.get(options1);
                                            tvLogisticsCompany.setText(select.getName());
                                            // The tag holds the company's objectId, which
                                            // shipments casts back to Long.
                                            tvLogisticsCompany.setTag(select.getObjectId());
                                        }
                                    }
                                }).setCyclic(false, false, false)
                                        .build();
                                companyPicker.setPicker(companyOptions);
                                // Hides the soft keyboard, which may still be open from the
                                // tracking number field, before the picker is shown.
                                KeyBoardUtils.closeKeybord(OrderShipmentsActivity.this);
                                companyPicker.show();
                                llLogisticsCompany.setEnabled(true);
                            } else {
                                throw new ResultException(9001, "返回参数异常");
                            }
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(this);
            companyPicker.show();
            llLogisticsCompany.setEnabled(true);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_shipments;
    }

    @Override
    protected String getTitleText() {
        // orderId is set here as a side effect of building the title, so it is available before
        // any click can call shipments.
        orderId = getIntent().getLongExtra("value_1", 0);
        return "发货";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
