/*
 * Collects the old and new password, or only the new one when a first password is being set, and
 * checks them locally. It then hands the modifyPassword request to AccountFormActivity.submit,
 * which shows the outcome and closes the screen on success. The intent extras are read in
 * getTitleText and kept in fields that initViews and the click handler use afterwards.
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
import com.dorrerio.agate.utils.CommonUtil;

/**
 * Changes the login password, or sets the first one ("value_1" true: no old password asked).
 * "value_2" is the account's mobile, shown for reference.
 */
public class ModifyPasswordActivity extends AccountFormActivity {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    private boolean isSet;
    private String mobile;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected String getTitleText() {
        // Both extras are read here rather than in initViews; until this method runs, isSet stays
        // false and mobile stays null.
        isSet = getIntent().getBooleanExtra("value_1", false);
        mobile = getIntent().getStringExtra("value_2");
        return isSet ? "设置登录密码" : "修改登录密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvMobile.setText(String.format("当前账号：%s", CommonUtil.getHideMobile(mobile)));
        etOldPassword.setVisibility(isSet ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_ensure)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure. With an old password given, a new
        // password of "abc12" fails the length check (5 < 6) while "abc123" goes to submit. When
        // setting a first password, oldPassword is null and its check is skipped.
        String oldPassword = isSet ? null : CommonUtil.getEditText(etOldPassword);
        String password = CommonUtil.getEditText(etPassword);
        if (!isSet && TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
        } else if (password.length() < 6) {
            showToast("密码长度不足6位");
        } else {
            submit(tvEnsure, NetService.getInstance().modifyPassword(oldPassword, password), isSet ? "设置成功" : "修改成功");
        }
    }
}
