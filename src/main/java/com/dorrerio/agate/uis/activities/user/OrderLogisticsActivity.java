/*
 * Shows tracking for one order: the first commodity's cover and the item count, the carrier's
 * name, number and phone, a four-step progress indicator, and a list of tracking records. The
 * order id is read from the intent in getTitleText. onRefresh, called by the refreshing base
 * class, fetches the logistics data. With no company it shows the empty view; otherwise it fills
 * the views and the adapter and reports loadingComplete(0), while errors report 3. The parallel
 * step arrays built in initViews let updateState highlight one step by index.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderLogisticsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.OrderLogisticsAdapter;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.List;

public class OrderLogisticsActivity extends BaseStateRefreshingActivity {
    /**
     * 0 when the intent has no value_1 extra.
     */
    private long orderId;

    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_commodity_number)
    TextView tvCommodityNumber;
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.tv_logistics_number)
    TextView tvLogisticsNumber;
    @BindView(R.id.tv_state_0)
    TextView tvState0;
    @BindView(R.id.tv_state_0_city)
    TextView tvState0City;
    @BindView(R.id.v_state_0)
    View vState0;
    @BindView(R.id.tv_state_1)
    TextView tvState1;
    @BindView(R.id.v_state_1)
    View vState1;
    @BindView(R.id.tv_state_2)
    TextView tvState2;
    @BindView(R.id.tv_state_2_city)
    TextView tvState2City;
    @BindView(R.id.v_state_2)
    View vState2;
    @BindView(R.id.tv_state_3)
    TextView tvState3;
    @BindView(R.id.v_state_3)
    View vState3;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ll_logistics_phone)
    LinearLayout llLogisticsPhone;
    @BindView(R.id.tv_logistics_phone)
    TextView tvLogisticsPhone;
    @BindView(R.id.ll_logistics_number)
    LinearLayout llLogisticsNumber;
    @BindView(R.id.fl_state_0)
    FrameLayout flState0;
    @BindView(R.id.fl_state_1)
    FrameLayout flState1;
    @BindView(R.id.fl_state_2)
    FrameLayout flState2;
    @BindView(R.id.fl_state_3)
    FrameLayout flState3;

    /**
     * The three arrays are parallel: index i names the same step in each. They stay null until
     * initViews builds them.
     */
    private FrameLayout[] flStates;
    private TextView[] tvStates;
    private View[] vStates;

    private OrderLogisticsAdapter logisticsAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected String getTitleText() {
        orderId = getIntent().getLongExtra("value_1", 0);
        return "订单跟踪";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        logisticsAdapter = new OrderLogisticsAdapter(this);
        DealScrollRecyclerView.getInstance().dealAdapter(logisticsAdapter, rvRecord, new FullyLinearLayoutManager(this));

        // Built from the bound fields after super.initViews, so every entry refers to a bound
        // view.
        flStates = new FrameLayout[]{flState0, flState1, flState2, flState3};
        tvStates = new TextView[]{tvState0, tvState1, tvState2, tvState3};
        vStates = new View[]{vState0, vState1, vState2, vState3};
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().orderLogistics(orderId).compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderLogisticsEntity>() {
                    @Override
                    public void onNext(OrderLogisticsEntity data) {
                        // A null body or an empty commodity list is rejected with ResultException
                        // code 9001 rather than rendered, because updateUI reads the first
                        // commodity.
                        if (data == null || data.getCommodityList() == null || data.getCommodityList().size() < 1) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // With no carrier there is nothing to track, so the empty view replaces
                        // the content and the adapter is not refreshed.
                        if (data.getCompany() == null) {
                            stateLayout.showEmptyView("暂无物流信息");
                        } else {
                            updateUI(data);
                            logisticsAdapter.refreshDatas(data.getDetail());
                            loadingComplete(0);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private void updateUI(OrderLogisticsEntity data) {
        List<OrderLogisticsEntity.CommodityListBean> commodityList = data.getCommodityList();
        // Only the first commodity's cover is shown; the check in onRefresh guarantees it exists.
        GlideUtils.loadAgateImage(this, commodityList.get(0).getCover(), false, imgCover);
        tvCommodityNumber.setText(String.format("%s件商品", commodityList.size()));

        OrderLogisticsEntity.CompanyBean company = data.getCompany();
        tvLogisticsName.setText(company.getName());
        tvLogisticsNumber.setText(company.getNumber());
        tvLogisticsPhone.setText(company.getPhone());
        // Without a phone number, the phone row is hidden and the number row is aligned to the
        // bottom; with one, the row is shown and the number row is centred vertically.
        if (TextUtils.isEmpty(company.getPhone())) {
            llLogisticsNumber.setGravity(Gravity.BOTTOM);
            llLogisticsPhone.setVisibility(View.GONE);
        } else {
            llLogisticsNumber.setGravity(Gravity.CENTER_VERTICAL);
            llLogisticsPhone.setVisibility(View.VISIBLE);
        }

        // maps the logistics status code to the highlighted progress step and the last step's label
        Integer status = data.getStatus();
        // A null status is handled like an unknown code: index -1 selects no step, and the last
        // step gets its default label.
        if (status != null) {
            // The code chooses which step is selected. 1 selects step 0, 0 selects step 1 and 5
            // selects step 2. Codes 2, 3, 4, 6 and 7 all select step 3 and differ only in the text
            // set on tvState3.
            switch (status) {
                case 0:
                    updateState(1);
                    tvState3.setText("已签收");
                    break;
                case 1:
                    updateState(0);
                    tvState3.setText("已签收");
                    break;
                case 2:
                    updateState(3);
                    tvState3.setText("疑难");
                    break;
                case 3:
                    updateState(3);
                    tvState3.setText("已签收");
                    break;
                case 4:
                    updateState(3);
                    tvState3.setText("退签");
                    break;
                case 5:
                    updateState(2);
                    tvState3.setText("已签收");
                    break;
                case 6:
                    updateState(3);
                    tvState3.setText("退回");
                    break;
                case 7:
                    updateState(3);
                    tvState3.setText("转单");
                    break;
                default:
                    updateState(-1);
                    tvState3.setText("已签收");
                    break;
            }
        } else {
            updateState(-1);
            tvState3.setText("已签收");
        }
    }

    /**
     * Selects the step whose index equals stateIndex and deselects the rest, so -1 or any index
     * outside 0 to 3 leaves every step unselected. The null check skips the loop if the arrays
     * have not been built yet.
     */
    private void updateState(int stateIndex) {
        if (flStates != null) {
            for (int i = 0; i < flStates.length; i++) {
                flStates[i].setSelected(i == stateIndex);
                tvStates[i].setSelected(i == stateIndex);
                vStates[i].setSelected(i == stateIndex);
            }
        }
    }
}
