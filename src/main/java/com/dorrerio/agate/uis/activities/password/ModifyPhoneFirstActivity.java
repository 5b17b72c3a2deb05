/*
 * Reads the current mobile in getTitleText and builds the code countdown in initViews. On ensure,
 * it passes the request to AccountFormActivity.submit, whose onDestroy stops the countdown stored
 * in checkCodePresenter. The code is always requested for the intent's mobile, never for a typed
 * one.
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
 * First step of changing the mobile: a code sent to the current mobile ("value_1") is checked
 * (changeMobile type 4), then ModifyPhoneSecondActivity takes the new one.
 */
public class ModifyPhoneFirstActivity extends AccountFormActivity {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    private String mobile;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone_first;
    }

    @Override
    protected String getTitleText() {
        mobile = getIntent().getStringExtra("value_1");
        return "验证原手机号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvMobile.setText(String.format("当前手机号：%s", CommonUtil.getHideMobile(mobile)));
        // Stored in the inherited field so AccountFormActivity.onDestroy can stop this countdown
        // when the screen closes.
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        checkCodePresenter.initCountDown(CheckCodePresenter.VerifyCodeType.MODIFY_OLD_PHONE);
    }

    @OnClick({R.id.tv_code, R.id.tv_ensure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_code) {
            checkCodePresenter.getCode(mobile, CheckCodePresenter.VerifyCodeType.MODIFY_OLD_PHONE);
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
            return;
        }
        // done is null because the override below never shows it.
        submit(tvEnsure, NetService.getInstance().modifyPhone(mobile, CommonUtil.getEditText(etCode), 4), null);
    }

    @Override
    void onSubmitted(String done) {
        // No message: the new mobile is asked for next.
        startActivity(ModifyPhoneSecondActivity.class);
        // finish() drops this step, so Back from the next screen does not return to the code form.
        finish();
    }
}
