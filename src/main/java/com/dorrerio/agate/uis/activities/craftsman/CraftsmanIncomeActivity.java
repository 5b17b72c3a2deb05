/*
 * Shows the craftsman's account balance and links to the income history and withdrawal screens.
 * Each refresh fetches the balance through NetService, tied to the activity lifecycle. On success
 * it writes the amount into tvBalance, formatted by CommonUtil.getMayTwoFloat, and ends the
 * loading state. On failure it shows the error message as a toast and ends loading with a
 * different state code. The title bar view is bound so it can be offset for the transparent status
 * bar.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanBanlanceEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class CraftsmanIncomeActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;

    @Override
    public int getContentViewId() {
        // Side effect: the status bar is made transparent each time the layout id is requested,
        // and initViews then offsets flTitle to match.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_craftsman_income;
    }

    @Override
    protected String getTitleText() {
        return "我的账户";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Pads the title bar for the transparent status bar set in getContentViewId, so the header
        // does not sit under it.
        StatusBarUtil.setHeadViewPadding(this, flTitle);
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().craftsmanBanlance()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanBanlanceEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(CraftsmanBanlanceEntity entity) {
                        // A null body becomes a ResultException instead of a NullPointerException
                        // on the balance line below.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        tvBalance.setText(CommonUtil.getMayTwoFloat(entity.getBalance()));
                        loadingComplete(0);
                    }
                });
    }

    @OnClick({R.id.pre_v_right, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        // Only the two bound ids pick a screen: pre_v_right opens the income records and
        // tv_withdraw the withdrawal page. Any other id returns without starting anything.
        Class cls;
        switch (view.getId()) {
            case R.id.pre_v_right:
                cls = CraftsmanIncomeRecordActivity.class;
                break;
            case R.id.tv_withdraw:
                cls = CraftsmanWithdrawActivity.class;
                break;
            default:
                return;
        }
        startActivity(cls);
    }

}
