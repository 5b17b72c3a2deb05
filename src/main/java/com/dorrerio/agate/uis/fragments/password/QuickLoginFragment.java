/*
 * Runs the quick-login screen: the user signs in with a mobile number and a verification code, or
 * through WeChat authorization. requestLogin posts the credentials, then either sends an account
 * that needs completing to RegisterActivity, or records the analytics sign-in and goes on through
 * loginTIM, joinGroup and loginSuccess. loginSuccess saves the result and token, may restart
 * MainActivity, and finishes the host activity. Any failure along that chain hides the progress
 * dialog, shows the message and re-enables the login button; failures after the server login also
 * clear the token held by Net. oldUserType is read from the fragment arguments in init and
 * compared with the returned user type.
 */
package com.dorrerio.agate.uis.fragments.password;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.LoginResultEntity;
import com.dorrerio.agate.entities.RegisterIdEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.RegisterActivity;
import com.dorrerio.agate.uis.activities.password.ResetPasswordActivity;
import com.dorrerio.agate.utils.CheckCodePresenter;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.library.social.AuthorizeUser;
import com.dorrerio.library.social.AuthorizeUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class QuickLoginFragment extends BaseFragment implements AuthorizeUtils.AuthorizeListener {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_wx_login)
    TextView tvWxLogin;
    /**
     * Created in init and bound to tvCode for the countdown; used by the code button and released
     * in onDestroy.
     */
    private CheckCodePresenter checkCodePresenter;
    /**
     * Created lazily on the first WeChat click, with this fragment as its listener, so onComplete
     * and onError receive the authorization result.
     */
    private AuthorizeUtils authorizeUtils;
    /**
     * Stays 0 when the fragment has no arguments; loginSuccess compares it with the type of the
     * user who just logged in.
     */
    private int oldUserType;

    /**
     * Last IM step before loginSuccess: both a successful join and the already-a-member error
     * count as success. Any other error undoes the login state.
     */
    private void joinGroup(final LoginResultEntity loginResultEntity) {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // 10013: already a member of the group
                if (i == 10013) {
                    loginSuccess(loginResultEntity);
                } else {
                    Net.getInstance().setToken(null);
                    hideProgress();
                    // The view can already be unbound (set to null) when this late callback
                    // arrives.
                    if (tvLogin != null) {
                        tvLogin.setEnabled(true);
                    }
                    showToast(s);
                    Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", i, s));
                }

            }

            @Override
            public void onSuccess() {
                loginSuccess(loginResultEntity);
            }
        });
    }

    /**
     * Both fields must be non-empty; the toast stops the request otherwise. Type 1 carries no
     * open-id data, unlike type 2 sent from onComplete.
     */
    private void login() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
            return;
        }
        requestLogin(1, null, null, null);
    }

    /**
     * The type check runs before anything is overwritten. The token is saved first and then read
     * back from DataSharedPreferences into Net, so later requests carry it.
     */
    private void loginSuccess(LoginResultEntity resultEntity) {
        DataSharedPreferences.saveLoginResultBean(resultEntity);
        UserEntity userEntity = resultEntity.getUser();
        boolean isChanged = userEntity.getType() != oldUserType;
        DataSharedPreferences.saveLoginName(CommonUtil.getEditText(etMobile));
        DataSharedPreferences.saveUserBean(userEntity);
        DataSharedPreferences.saveToken(resultEntity.getToken());
        Net.getInstance().setToken(DataSharedPreferences.getToken());
        FragmentActivity activity = getActivity();
        hideProgress();
        if (activity != null) {
            // Example: no arguments gives oldUserType 0, so a returned type of 1 makes isChanged
            // true, and the main stack is rebuilt even when the intent flag is true. With equal
            // types and a true "value_1" extra, only the host activity finishes.
            if (isChanged || !activity.getIntent().getBooleanExtra("value_1", false)) {
                ActivityUtil.finishAllMain();
                startActivity(MainActivity.class);
            }
            // Posted on every successful login that still has an activity, whether or not
            // MainActivity was restarted.
            EventBus.getDefault().post(new RegisterIdEntity(true));
            activity.finish();
        }
    }

    /**
     * Also the success path of LoginActivity's password login.
     */
    public void loginTIM(final LoginResultEntity resultEntity) {
        // The IM SDK is initialised before login; the application context is null when the
        // fragment is detached.
        CommonUtil.initTim(getContext(), getActivity() != null ? getActivity().getApplicationContext() : null);
        // Signs in with the identifier and signature returned by the server; success continues to
        // joinGroup.
        TIMManager.getInstance().login(resultEntity.getUser().getImIdentifier(),
                resultEntity.getUser().getImUserSig(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String errmsg) {
                        // The same rollback as a failed group join: clear Net's token, hide
                        // progress, toast, re-enable login.
                        Net.getInstance().setToken(null);
                        hideProgress();
                        showToast(errmsg);
                        if (tvLogin != null) {
                            tvLogin.setEnabled(true);
                        }
                        Logger.d(String.format("login failed.\ncode: %s\nerrmsg: %s", code, errmsg));
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d("login succ");
                        joinGroup(resultEntity);
                    }
                });
    }

    /**
     * Stores oldUserType under "value_1" in the arguments, where init reads it back.
     */
    public static QuickLoginFragment newInstance(int oldUserType) {

        Bundle args = new Bundle();

        QuickLoginFragment fragment = new QuickLoginFragment();
        args.putInt("value_1", oldUserType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by code login and WeChat login. The login button stays disabled while the request
     * runs. Mobile and code are read from the fields for every type, and openId, openPic and
     * openName are null for code login.
     */
    private void requestLogin(int type, String openId, String openPic, String openName) {
        showProgressDialog(getString(R.string.wait));
        tvLogin.setEnabled(false);
        NetService.getInstance().login(CommonUtil.getEditText(etMobile), type, CommonUtil.getEditText(etCode),
                null, openId, openPic, openName)
                .compose(this.<LoginResultEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    public void onNext(LoginResultEntity result) {
                        tvLogin.setEnabled(true);
                        // Code 9000 is thrown when the response or its user is missing, so neither
                        // the needFill branch nor the IM login runs on an incomplete result.
                        if (result == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        if (result.getUser() == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        // An account that still lacks its mobile (WeChat) completes it in
                        // RegisterActivity ("完善资料"), which logs in itself.
                        if (result.isNeedFill()) {
                            // The token is cleared and progress hidden before leaving. The login
                            // type and open-id fields go as "value_1" to "value_4", so
                            // RegisterActivity has what it needs to log in.
                            Net.getInstance().setToken(null);
                            hideProgress();
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", type);
                            bundle.putString("value_2", openId);
                            bundle.putString("value_3", openPic);
                            bundle.putString("value_4", openName);
                            startActivity(RegisterActivity.class, bundle);
                            return;
                        }
                        // Records the analytics sign-in under the user's object id, then starts
                        // the IM chain.
                        MobclickAgent.onProfileSignIn(String.valueOf(result.getUser().getObjectId()));
                        loginTIM(result);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        // Server or network errors end the attempt here; the null check covers a
                        // view already unbound.
                        hideProgress();
                        showToast(e.getDisplayMessage());
                        if (tvLogin != null) {
                            tvLogin.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quick_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without arguments, oldUserType keeps its default of 0.
        if (getArguments() != null) {
            oldUserType = getArguments().getInt("value_1");
        }
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        checkCodePresenter = new CheckCodePresenter((BaseActivity) getActivity(), tvCode);
        checkCodePresenter.initCountDown(CheckCodePresenter.VerifyCodeType.LONGIN);
    }

    @Override
    public void onComplete(final AuthorizeUser user) {
        // A null user or username is treated as a failed authorization.
        if (user == null || user.getUsername() == null) {
            onError();
        } else {
            // observeOn moves the work to the main thread before views are touched or the request
            // starts.
            Observable.just(user).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomApiCallback<AuthorizeUser>() {
                        @Override
                        public void onNext(AuthorizeUser result) {
                            // WeChat login is type 2, with username as openId, headimgurl as the
                            // picture and nickname as the name. The WeChat button is re-enabled
                            // once the request starts.
                            requestLogin(2, user.getUsername(), user.getHeadimgurl(), user.getNickname());
                            tvWxLogin.setEnabled(true);
                        }

                        @Override
                        protected void onResultError(ApiException e) {
                            tvWxLogin.setEnabled(true);
                            showToast(e.getDisplayMessage());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // The check covers destruction before init has created the presenter.
        if (checkCodePresenter != null) {
            checkCodePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError() {
        // Hops to the main thread like onComplete. Both branches do the same thing: toast, hide
        // the progress dialog, and re-enable the WeChat button.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        showToast("授权失败");
                        hideProgress();
                        tvWxLogin.setEnabled(true);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        showToast("授权失败");
                        hideProgress();
                        tvWxLogin.setEnabled(true);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pre-fills the mobile saved by loginSuccess, but only into an empty field, so text the
        // user typed is kept. The cursor is placed at the end.
        if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            String mobile = DataSharedPreferences.getLoginName();
            if (!TextUtils.isEmpty(mobile)) {
                etMobile.setText(mobile);
                etMobile.setSelection(mobile.length());
            }
        }
    }

    @OnClick({R.id.tv_code, R.id.tv_login, R.id.tv_wx_login, R.id.tv_forget_password, R.id.tv_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Passes the mobile text as entered, even when empty.
                checkCodePresenter.getCode(CommonUtil.getEditText(etMobile), CheckCodePresenter.VerifyCodeType.LONGIN);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_wx_login:
                if (authorizeUtils == null) {
                    authorizeUtils = new AuthorizeUtils(getContext(), null);
                    authorizeUtils.setAuthorizeListener(this);
                }
                // The dialog and the disabled button last until onComplete or onError re-enables
                // it.
                showProgressDialog(getString(R.string.wait));
                tvWxLogin.setEnabled(false);
                authorizeUtils.authWechat();
                break;
            case R.id.tv_forget_password:
                startActivity(ResetPasswordActivity.class);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_agreement:
                AgreementActivity.start((BaseActivity) getActivity(), "用户服务协议", 0);
                break;
        }
    }
}
