/*
 * Runs the settings screen: an account section shown only to a logged-in normal user, plus cache
 * size and clearing, a version check, about, feedback and a login/logout row. onRefresh fetches a
 * PersonalCenterEntity, stores it in centerEntity and draws it with updateUI, and the account taps
 * in onCenterClicked are ignored until that entity exists. Binding a WeChat id goes out to
 * InputActivity with request code 4001 and returns through onActivityResult to requestBind.
 * Binding and unbinding both end in autoRefresh, so the row text is redrawn from fresh server
 * data.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.InputEntity;
import com.dorrerio.agate.entities.PersonalCenterEntity;
import com.dorrerio.agate.entities.VersionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPasswordActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneFirstActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneSecondActivity;
import com.dorrerio.agate.uis.dialogs.ExitDialog;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.GlideCacheUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseStateRefreshingActivity implements ExitDialog.OnEnsureClickListener {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_mobile_type)
    TextView tvMobileType;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Created on first use and reused for every later logout confirmation.
     */
    private ExitDialog exitDialog;
    /**
     * Lets onResume skip the refresh on the first resume and refresh on every resume after it.
     */
    private boolean notFirstIn;
    private PersonalCenterEntity centerEntity;
    private boolean canCenter;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;
    @BindView(R.id.v_feed_back)
    View vFeedBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "系统设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initSize();
        requestUpdate(false);
    }

    private void requestBind(final String wechat) {
        // The progress dialog is hidden on both the success and the error path.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().blindWechat(wechat)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("绑定成功");
                        // Reloads the account data so the WeChat row switches to the unbind state.
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    private void requestUnbind() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().untieWechat()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("解绑成功");
                        // Reloads the account data so the WeChat row switches back to the bind
                        // offer.
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code 4001, the code passed to InputActivity.start,
        // binds an id, and only when data is present; the entered WeChat id comes back as
        // "value_1".
        if (RESULT_OK == resultCode) {
            if (4001 == requestCode) {
                if (data != null) {
                    requestBind(data.getStringExtra("value_1"));
                }
            }
        }
    }

    @OnClick({R.id.tv_info, R.id.tv_address, R.id.tv_blank, R.id.ll_password, R.id.ll_phone,
            R.id.ll_wechat, R.id.ll_vip, R.id.ll_pager})
    public void onCenterClicked(View view) {
        // All these rows depend on the loaded account data, so taps are ignored until onRefresh
        // has stored centerEntity.
        if (centerEntity == null)
            return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_info:
                startActivity(UserProfileActivity.class);
                return;
            case R.id.tv_address:
                startActivity(AddressManageActivity.class);
                return;
            case R.id.tv_blank:
                startActivity(UserBlankActivity.class);
                return;
            case R.id.ll_password:
                // "value_1" is true when no security password is set yet, and the mobile number
                // goes along as "value_2".
                bundle.putBoolean("value_1", !centerEntity.isSetSecurit());
                bundle.putString("value_2", centerEntity.getMobile());
                startActivity(ModifyPasswordActivity.class, bundle);
                return;
            case R.id.ll_phone:
                // With no mobile on record the flow starts directly at the second phone step with
                // a true flag; otherwise the first step receives the current number.
                if (TextUtils.isEmpty(centerEntity.getMobile())) {
                    bundle.putBoolean("value_1", true);
                    startActivity(ModifyPhoneSecondActivity.class, bundle);
                } else {
                    bundle.putString("value_1", centerEntity.getMobile());
                    startActivity(ModifyPhoneFirstActivity.class, bundle);
                }
                return;
            case R.id.ll_wechat:
                // An already bound account is unbound at once with no confirmation; otherwise the
                // input screen opens prefilled with the current WeChat id, or with an empty value
                // when that id is null.
                if (centerEntity.isBindWechat()) {
                    requestUnbind();
                } else {
                    InputActivity.start(this, 4001,
                            new InputEntity(100, 1,
                                    "微信号", String.valueOf(centerEntity.getWechatId() != null ? centerEntity.getWechatId() : ""),
                                    "请输入微信号", 1));
                }
                return;
            case R.id.ll_vip:
                startActivity(VipCenterActivity.class);
                return;
            case R.id.ll_pager:
                // Passes the current user's own id, so the page shown is the user's own.
                bundle.putLong("value_1", AppContent.getInstance().getMyUserId());
                startActivity(UserPagerActivity.class, bundle);
                return;
            default:
                return;
        }
    }

    @OnClick({R.id.ll_cache, R.id.ll_version, R.id.tv_about_us, R.id.tv_feed_back, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cache:
                clearCache();
                return;
            case R.id.ll_version:
                requestUpdate(true);
                return;
            case R.id.tv_about_us:
                startActivity(AboutUsActivity.class);
                return;
            case R.id.tv_feed_back:
                startActivity(FeedbackActivity.class);
                return;
            case R.id.tv_logout:
                // The same row works as login and logout: with no token it opens LoginActivity
                // with a true flag, finishes the other activities and signs off the analytics
                // profile; with a token it asks for confirmation first.
                if (TextUtils.isEmpty(Net.getInstance().getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("value_1", true);
                    startActivity(LoginActivity.class, bundle);
                    ActivityUtil.finishAllNotLogin();
                    MobclickAgent.onProfileSignOff();
                } else
                    showExitDialog();
                return;
        }
    }

    /**
     * 检查版本更新
     */
    private void requestUpdate(final boolean update) {
        // update is true when the user taps the version row, which gets a progress dialog and
        // feedback toasts; false is the silent check from initViews.
        if (update) {
            showProgressDialog(getString(R.string.wait));
        }
        NetService.getInstance().getLatestVersion()
                .compose(this.<VersionEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<VersionEntity>() {
                    @Override
                    public void onNext(VersionEntity response) {
                        hideProgress();
                        // A null response means no newer version: the manual check says so in a
                        // toast, while any other response goes to DownloadApkUtil.
                        if (update) {
                            if (response == null) {
                                ToastUtils.toast(SettingActivity.this, "已是最新版本");
                            } else {
                                DownloadApkUtil.getInstance(SettingActivity.this).isDownloadNewVersion(SettingActivity.this, response);
                            }
                        } else {
                            if (response == null) {
                                return;
                            }
                            // The silent check only marks the version label, e.g. server code 12
                            // against installed 11 selects it, and 11 against 11 leaves it
                            // unselected.
                            tvVersion.setSelected(response.getVersionCode() > AFUtil.getVersionCode(SettingActivity.this));
                        }
                    }

                    @Override
                    public void onResultError(ApiException ex) {
                        // The silent check hides its errors, but hideProgress still runs in both
                        // modes.
                        if (update)
                            showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so coming back from the login screen updates the label to
        // match the token.
        tvLogout.setText(TextUtils.isEmpty(Net.getInstance().getToken()) ? "登录" : "退出登录");
        if (notFirstIn)
            onRefresh();
        else
            notFirstIn = true;
        super.onResume();
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this, this);
        }
        exitDialog.show();
    }

    @Override
    public void onEnsureClick() {
        logout();
    }

    private void logout() {
        showProgressDialog(getString(R.string.wait));
        // Disabling the row stops repeated logout requests while one is in flight.
        tvLogout.setEnabled(false);
        NetService.getInstance().logout()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String response) {
                        // Success clears the stored login and goes to the login screen.
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        hideProgress();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                        MobclickAgent.onProfileSignOff();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Failure does exactly the same as success, so the user is always signed
                        // out locally even when the server call fails.
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        hideProgress();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                        MobclickAgent.onProfileSignOff();
                    }
                });
    }

    private long getCacheSize() {
        GlideCacheUtil glideCacheUtil = GlideCacheUtil.getInstance();
        // Sums the internal and external cache folders, the same two folders clearCache empties.
        return glideCacheUtil.getFolderSize(getCacheDir()) + glideCacheUtil.getFolderSize(getExternalCacheDir());
    }

    private void initSize() {
        tvCache.setText(GlideCacheUtil.getFormatSize(getCacheSize()));
    }

    private void clearCache() {
        llCache.setEnabled(false);
        showProgressDialog("正在清除缓存");
        // The memory cache is cleared here on the main thread, while the disk cache and folder
        // deletion run in the map below on a new thread, as Glide requires for clearDiskCache.
        Glide.get(App.getContext()).clearMemory();
        // The single item only drives the chain: disk work on a new thread, a 500 ms pause, the
        // success message on the main thread, and another 500 ms before the row is re-enabled and
        // the size recomputed.
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                Glide.get(App.getContext()).clearDiskCache();
                GlideCacheUtil.getInstance().deleteFolderFile(getCacheDir().getAbsolutePath(), false);
                // getExternalCacheDir can return null when shared storage is unavailable, so the
                // external folder is skipped in that case.
                if (getExternalCacheDir() != null)
                    GlideCacheUtil.getInstance().deleteFolderFile(getExternalCacheDir().getAbsolutePath(), false);
                return s;
            }
        }).delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        showProgressDialog("清除缓存成功");
                        return s;
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String response) {
                        llCache.setEnabled(true);
                        // Recomputes the size label from the folders as they are after deletion.
                        initSize();
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Only a normal user with a token fetches account data; anyone else gets the account
        // section hidden and the load marked complete.
        if (AppContent.getInstance().isNormalUser() && !TextUtils.isEmpty(Net.getInstance().getToken())) {
            NetService.getInstance().personalCenter()
                    .compose(this.<PersonalCenterEntity>bindLifeCycle())
                    .subscribe(new AbsAPICallback<PersonalCenterEntity>() {
                        @Override
                        public void onNext(PersonalCenterEntity response) {
                            // A null body is raised as a ResultException and goes to the error
                            // path instead of reaching updateUI.
                            if (response == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            llUserCenter.setVisibility(View.VISIBLE);
                            // Stored before updateUI so that the account rows respond to taps from
                            // now on.
                            SettingActivity.this.centerEntity = response;
                            updateUI(response);
                            loadingComplete(0);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            loadingComplete(3);
                        }
                    });
        } else {
            llUserCenter.setVisibility(View.GONE);
            loadingComplete(0);
        }
    }

    private void updateUI(PersonalCenterEntity entity) {
        GlideUtils.loadAvatarImage(this, entity.getHeadLink(), imgHead);
        // The password row stays blank once a security password is set and shows a not-set hint
        // otherwise.
        tvPassword.setText(entity.isSetSecurit() ? "" : "未设置");
        // The label offers binding when no mobile is stored and changing it otherwise, and the
        // number itself is shown masked.
        tvMobileType.setText(TextUtils.isEmpty(entity.getMobile()) ? "绑定手机" : "修改手机");
        tvPhone.setText(CommonUtil.getHideMobile(entity.getMobile()));
        // A bound account shows the unbind action, while an unbound one shows the bind offer with
        // the entity's points value formatted by getMayTwoFloat.
        tvWechat.setText(entity.isBindWechat() ? "解绑" : String.format("绑定送%s积分", CommonUtil.getMayTwoFloat(entity.getValue())));
        tvVip.setText(entity.isRedVip() ? "红卡会员" : "普通会员");
    }
}
