package com.dorrerio.agate.uis.activities.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.constants.Constants;
import com.dorrerio.agate.entities.LoginResultEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.fragments.password.QuickLoginFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The login screen (ActivityUtil knows it by this class name): the code and WeChat logins of
 * QuickLoginFragment, and a password login on the fragment's mobile field. Both end in the
 * fragment's IM login, which saves the session and decides, from "value_1" of this screen's
 * intent and the role before login, whether MainActivity is rebuilt or this screen just closes.
 */
public class LoginActivity extends BaseSwipeBackActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    private QuickLoginFragment quickLoginFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            quickLoginFragment = (QuickLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (quickLoginFragment == null) {
            quickLoginFragment = QuickLoginFragment.newInstance(AppContent.getInstance().getMyUserType());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, quickLoginFragment).commit();
        }
    }

    @OnClick(R.id.tv_password_login)
    public void onViewClicked() {
        // The mobile is typed once, in the fragment's field, for either login.
        String mobile = CommonUtil.getEditText((TextView) findViewById(R.id.et_mobile));
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etPassword))) {
            showToast("请输入密码");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        tvPasswordLogin.setEnabled(false);
        NetService.getInstance().login(mobile, Constants.LoginType.PASSWORD, null, CommonUtil.getEditText(etPassword),
                null, null, null)
                .compose(this.<LoginResultEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    public void onNext(LoginResultEntity result) {
                        tvPasswordLogin.setEnabled(true);
                        if (result == null || result.getUser() == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        MobclickAgent.onProfileSignIn(String.valueOf(result.getUser().getObjectId()));
                        quickLoginFragment.loginTIM(result);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                        if (tvPasswordLogin != null) {
                            tvPasswordLogin.setEnabled(true);
                        }
                    }
                });
    }
}
