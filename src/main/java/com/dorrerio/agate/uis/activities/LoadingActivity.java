/*
 * Shows a splash screen, then sends the user on to the next screen. In init it starts app content,
 * fires a server access request whose result is only logged, and logs the stored user into the
 * Tencent IM SDK, applying to join a group if the login succeeds. A 2000 ms timer then opens
 * either a transition screen or the login screen, chosen by comparing a stored version code with
 * the installed one. onDestroy raises a flag that the timer's handler checks, so a late timer does
 * nothing.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_ad)
    TextView tvAd;

    /**
     * Raised only in onDestroy; startActivity() checks it so the delayed callback cannot open a
     * screen after this activity is destroyed.
     */
    private boolean isFinishedByUser = false;

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_loading;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AppContent.getInstance().init(this);
        // Fire-and-forget: navigation below does not wait for this request, and both outcomes are
        // only logged.
        NetService.getInstance().access().subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                Logger.e(ex.getDisplayMessage());
                Logger.e("access() rest/home/access failed" + " code:" + ex.getCode() + " message:" + ex.getDisplayMessage());
            }

            @Override
            public void onNext(String data) {
                Logger.i("access() rest/home/access success");
            }
        });
        initTecentIM();
        // Emits one empty value after 2000 ms on a new thread and delivers it on the main thread,
        // where onNext navigates; errors are ignored, so a failed timer leaves the splash showing.
        Observable.just("")
                .delay(2000, TimeUnit.MILLISECONDS)
                .compose(this.<String>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(String data) {
                        startActivity();
                    }
                });
    }

    private void initTecentIM() {
        CommonUtil.initTim(this, getApplicationContext());
        loginTIM();//登录腾讯IM
    }

    /**
     * Logs in only when a user is stored; with no stored user nothing happens. A failed login is
     * only logged, and a successful one goes on to joinGroup().
     */
    public void loginTIM() {
        UserEntity user = DataSharedPreferences.getUserBean();
        if (user != null) {
            TIMManager.getInstance().login(user.getImIdentifier(), user.getImUserSig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.d(String.format("login failed.\ncode: %s\nerrmsg: %s", code, desc));
                }

                @Override
                public void onSuccess() {
                    Logger.d("login succ");
                    joinGroup();
                }
            });
        }
    }

    /**
     * Applies to join the fixed group id with a fixed reason string; both outcomes are only
     * logged.
     */
    private void joinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction", new TIMCallBack() {//申请入群
            @Override
            public void onError(int code, String desc) {
                Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", code, desc));
            }

            @Override
            public void onSuccess() {
                Logger.d("join group succ");
            }
        });
    }

    /**
     * The stored code defaults to 0, so a first run with version code 5 gives 0 < 5 and opens
     * TransitionActivity; a stored 5 against an installed 5 opens LoginActivity. finish() removes
     * the splash so back does not return to it.
     */
    private void startActivity() {
        if (!isFinishedByUser) {
            startActivity(DataSharedPreferences.getInteger("first_lauch_versioncode", 0) < AFUtil.getVersionCode(LoadingActivity.this) ?
                    TransitionActivity.class :
                    LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy() so a pending timer callback sees it and skips navigation.
        isFinishedByUser = true;
        super.onDestroy();
    }
}
