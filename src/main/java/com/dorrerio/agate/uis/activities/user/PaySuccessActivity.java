/*
 * Shows a finished payment's order number, payment method and price, read from the intent extras
 * "value_1" (an order result) and "value_2" (a method flag). Three buttons then leave the screen:
 * one just closes it, one opens the order's details, and one closes every non-main activity and
 * posts a tab-0 event.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderSubmitResultEntity;
import com.dorrerio.agate.entities.TabEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private OrderSubmitResultEntity entity;
    private int payType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected String getTitleText() {
        // Intent extras are read here, before initViews uses them.
        entity = getIntent().getParcelableExtra("value_1");
        if (entity == null) {
            // An empty entity takes the place of a missing extra, so initViews does not fail on
            // null.
            entity = new OrderSubmitResultEntity();
        }
        payType = getIntent().getIntExtra("value_2", 0);
        return "支付成功";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setText("完成");
        tvOrderNumber.setText(entity.getOrderNum());
        // 0 shows Alipay and any other value shows WeChat; OrderPayActivity passes 0 or 1.
        tvPayType.setText(payType == 0 ? "支付宝" : "微信");
        tvPrice.setText(String.format("￥%s", CommonUtil.getTwoFloat(entity.getPrice())));

    }

    @OnClick({R.id.pre_v_right, R.id.tv_homepage, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                finish();
                break;
            case R.id.tv_order:
                Bundle bundle = new Bundle();
                // Uses the entity's order id, which is the entity's default when the extra was
                // missing.
                bundle.putLong("value_1", entity.getOrderId());
                startActivity(OrderDetailsActivity.class, bundle);
                finish();
                break;
            case R.id.tv_homepage:
                // finish() is not called here; the screen closes only if finishAllNotMain closes
                // it.
                ActivityUtil.finishAllNotMain();
                EventBus.getDefault().post(new TabEntity(0));
                break;
        }
    }
}
