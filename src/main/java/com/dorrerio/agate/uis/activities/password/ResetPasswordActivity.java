/*
 * Starts the RESET_PASSWORD countdown in initViews, and the code button sends the typed mobile to
 * checkCodePresenter. The ensure button validates all three inputs before
 * AccountFormActivity.submit runs resetPassword and, on success, shows its message and closes.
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
 * Forgotten password: mobile, a code of type RESET_PASSWORD and the new password.
 */
public class ResetPasswordActivity extends AccountFormActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    @Override
    public int getContentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Kept in the inherited field so AccountFormActivity.onDestroy stops the countdown with
        // the screen.
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        checkCodePresenter.initCountDown(CheckCodePresenter.VerifyCodeType.RESET_PASSWORD);
    }

    @OnClick({R.id.tv_code, R.id.tv_ensure})
    public void onViewClicked(View view) {
        String mobile = CommonUtil.getEditText(etMobile);
        if (view.getId() == R.id.tv_code) {
            checkCodePresenter.getCode(mobile, CheckCodePresenter.VerifyCodeType.RESET_PASSWORD);
            return;
        }
        // Checks stop at the first failure, in screen order, so an empty mobile is reported before
        // anything else. With mobile and code filled, "12345" fails the length check (5 < 6) and
        // "123456" is submitted.
        String password = CommonUtil.getEditText(etPassword);
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
        } else if (password.length() < 6) {
            showToast("密码长度不足6位");
        } else {
            // The ensure button stays disabled from here until the request fails or the screen
            // finishes.
            submit(tvEnsure, NetService.getInstance().resetPassword(mobile, CommonUtil.getEditText(etCode), password), "密码重置成功");
        }
    }
}
