/*
 * Reads isBind in getTitleText, which picks the title; initViews then picks the tip and starts the
 * countdown for MODIFY_NEW_PHONE. The ensure path checks the typed mobile and code before
 * AccountFormActivity.submit sends modifyPhone type 5, whose success toast follows isBind.
 */
package com.dorrerio.agate.uis.activities.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CheckCodePresenter;
import com.dorrerio.agate.utils.CommonUtil;

/**
 * Binds a mobile ("value_1" true: none on file yet) or sets the new one after
 * ModifyPhoneFirstActivity: a code of type MODIFY_NEW_PHONE, then changeMobile type 5.
 */
public class ModifyPhoneSecondActivity extends AccountFormActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    private boolean isBind;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone_second;
    }

    @Override
    protected String getTitleText() {
        // A missing extra reads as false, so the screen defaults to changing the mobile.
        isBind = getIntent().getBooleanExtra("value_1", false);
        return isBind ? "绑定手机号" : "更换手机号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTips.setText(isBind ? "绑定后可使用该手机号登录" : "更换后请使用新手机号登录");
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        checkCodePresenter.initCountDown(CheckCodePresenter.VerifyCodeType.MODIFY_NEW_PHONE);
    }

    @OnClick({R.id.tv_code, R.id.tv_ensure})
    public void onViewClicked(View view) {
        // Read before the branch because both buttons use it; the code request gets the mobile as
        // typed, without the empty check below.
        String mobile = CommonUtil.getEditText(etMobile);
        if (view.getId() == R.id.tv_code) {
            checkCodePresenter.getCode(mobile, CheckCodePresenter.VerifyCodeType.MODIFY_NEW_PHONE);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
            return;
        }
        // Example: with isBind true and both mobile and code filled, a successful request shows
        // "绑定成功" and closes the screen.
        submit(tvEnsure, NetService.getInstance().modifyPhone(mobile, CommonUtil.getEditText(etCode), 5),
                isBind ? "绑定成功" : "修改成功");
    }
}
