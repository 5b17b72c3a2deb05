/*
 * Runs the phone registration screen. A nonzero type from the launching intent switches it to a
 * second mode with another title and the PERFECTION code type. registerUser checks the input, then
 * requestRegister posts it to the server. A good reply leads through loginTIM and joinGroup to
 * loginSuccess, which stores the session and opens MainActivity. The authWechat path gets a
 * third-party user in onComplete and passes its username, avatar and nickname into the same
 * requestRegister. A local history of failed code attempts decides whether an image captcha row is
 * shown.
 */
package com.dorrerio.agate.uis.activities.password;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.LoginResultEntity;
import com.dorrerio.agate.entities.RegisterIdEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.VerifyCodeEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.utils.CheckCodePresenter;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.dorrerio.agate.utils.VerifyCodeUtil;
import com.dorrerio.library.social.AuthorizeUser;
import com.dorrerio.library.social.AuthorizeUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseSwipeBackActivity implements AuthorizeUtils.AuthorizeListener {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.img_image_code)
    ImageView imgImageCode;
    @BindView(R.id.ll_image_code)
    LinearLayout llImageCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_wx_login)
    TextView tvWxLogin;

    /**
     * Drives the tvCode button; it is created in initViews, so the tv_code click depends on
     * initViews having run.
     */
    private CheckCodePresenter checkCodePresenter;
    /**
     * Read from extra value_1; 0 means plain registration, and any other value selects PERFECTION
     * and is sent as the register type.
     */
    private int type;
    /**
     * thirdId, headLink and nickName come from extras value_2 to value_4 and are null when those
     * extras are absent.
     */
    private String thirdId;
    private String headLink;
    private String nickName;

    /**
     * Created lazily on the first tv_wx_login click and reused after that.
     */
    private AuthorizeUtils authorizeUtils;

    @Override
    public int getContentViewId() {
        // Side effect: makes the status bar transparent whenever the content view id is requested.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleText() {
        // Fills type and the third-party fields as a side effect of building the title; until this
        // runs, type stays 0.
        type = getIntent().getIntExtra("value_1", 0);
        thirdId = getIntent().getStringExtra("value_2");
        headLink = getIntent().getStringExtra("value_3");
        nickName = getIntent().getStringExtra("value_4");
        return type != 0 ? "完善资料" : "注册";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        checkCodePresenter.initCountDown(type != 0 ? CheckCodePresenter.VerifyCodeType.PERFECTION : CheckCodePresenter.VerifyCodeType.REGISTER);
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right,
                // bottom order.
                Drawable drawable = etPassword.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A release within the icon's width of the right padding edge counts as a tap on
                // the icon; for example, width 600, paddingRight 20 and icon 48 give a hit for x
                // above 532.
                if (event.getX() > etPassword.getWidth() - etPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // Toggles between input types 145 and 129 and mirrors the choice in the
                    // selected state; any type other than 145 switches to 145.
                    if (etPassword.getInputType() == 145) {
                        etPassword.setInputType(129);
                        etPassword.setSelected(false);
                    } else {
                        etPassword.setInputType(145);
                        etPassword.setSelected(true);
                    }
                    // Puts the cursor back at the end of the text after the switch.
                    etPassword.setSelection(etPassword.getText().length());
                }
                // Returns false so the EditText still handles the touch as usual.
                return false;
            }
        });
        // Decides from the stored history, when the screen starts, whether the image captcha row
        // is needed.
        updateImageVerifyCode();
    }

    @OnClick({R.id.tv_agree, R.id.tv_agreement, R.id.tv_register, R.id.tv_code, R.id.img_image_code, R.id.tv_wx_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_image_code:
                // Tapping the captcha image draws a new one.
                imgImageCode.setImageBitmap(VerifyCodeUtil.getInstance().createBitmap());
                break;
            case R.id.tv_wx_login:
                if (authorizeUtils == null) {
                    authorizeUtils = new AuthorizeUtils(this, null);
                    authorizeUtils.setAuthorizeListener(this);
                }
                // The button stays disabled until onComplete or onError re-enables it.
                showProgressDialog(getString(R.string.wait));
                tvWxLogin.setEnabled(false);
                authorizeUtils.authWechat();
                break;
            case R.id.tv_code:
                // The code type matches the one passed to initCountDown in initViews.
                checkCodePresenter.getCode(CommonUtil.getEditText(etMobile), type != 0 ? CheckCodePresenter.VerifyCodeType.PERFECTION : CheckCodePresenter.VerifyCodeType.REGISTER);
                break;
            case R.id.tv_agreement:
                AgreementActivity.start(this, "用户协议", 0);
                break;
            case R.id.tv_agree:
                // The selected state of tvAgree acts as the agreement checkbox; registerUser
                // refuses to go on while it is unselected.
                tvAgree.setSelected(!tvAgree.isSelected());
                break;
            case R.id.tv_register:
                registerUser();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so only one message shows at
     * a time.
     */
    private void registerUser() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            showToast("请输入手机号");
            return;
        }
        // The image code is only required when updateImageVerifyCode made its row visible.
        if (llImageCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(CommonUtil.getEditText(etImageCode))) {
                showToast("请输入图形验证码");
                return;
            } else {
                // The compare ignores case, so typing ab3k matches a code AB3K.
                if (!TextUtils.equals(CommonUtil.getEditText(etImageCode).toUpperCase(), VerifyCodeUtil.getInstance().getCode().toUpperCase())) {
                    showToast("图形验证码不正确");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etPassword))) {
            showToast("请设置登录密码");
            return;
        }
        // A password of fewer than 6 characters is rejected; 5 fails and 6 passes.
        if (CommonUtil.getEditText(etPassword).length() < 6) {
            showToast("密码长度不足6位");
            return;
        }
        if (!tvAgree.isSelected()) {
            showToast("请阅读并同意用户服务协议");
            return;
        }
        // These fields are null when the intent carried no such extras.
        requestRegister(thirdId, headLink, nickName);
    }

    /**
     * The three parameters are the third-party identity; they come from the intent through
     * registerUser or from the authorized user through onComplete.
     */
    private void requestRegister(String username, String avatarUrl, String nickname) {
        showProgressDialog(getString(R.string.wait));
        // Disabled until one of the later callbacks re-enables it, which blocks duplicate
        // submissions.
        tvRegister.setEnabled(false);
        NetService.getInstance().register(CommonUtil.getEditText(etMobile), type, CommonUtil.getEditText(etCode), CommonUtil.getEditText(etPassword), username, avatarUrl, nickname)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        String msg = ex.getDisplayMessage();
                        showToast(msg);
                        tvRegister.setEnabled(true);
                        // Only errors whose message contains the verification-code text count as a
                        // failed attempt. The attempt is recorded and the captcha check is run
                        // again, so repeated failures can reveal the image code row.
                        if (!TextUtils.isEmpty(msg) && msg.contains("验证码")) {
                            updateVerifyCodeHistory();
                            updateImageVerifyCode();
                        }
                        hideProgress();
                    }

                    @Override
                    public void onNext(LoginResultEntity resultEntity) {
                        // Re-enabled at once, while the progress dialog stays up until the IM
                        // login and group join finish.
                        tvRegister.setEnabled(true);
                        if (resultEntity == null) {
                            // A null reply or a reply without a user becomes a ResultException
                            // instead of reaching getUser().
                            throw new ResultException(9000, "空指针");
                        }
                        if (resultEntity.getUser() == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        // Records the sign-in with the analytics SDK by the user's objectId before
                        // the IM login starts.
                        MobclickAgent.onProfileSignIn(String.valueOf(resultEntity.getUser().getObjectId()));
                        loginTIM(resultEntity);
                    }
                });
    }

    private void updateImageVerifyCode() {
        // Reads the two newest register attempt records, newest first.
        List<VerifyCodeEntity> history = DataSupport.where("type = ?", String.valueOf("register"))
                .order("time desc").limit(2).find(VerifyCodeEntity.class);
        boolean needShow = false;
        if (null != history && history.size() >= 2) {
            // Shows the captcha only when the latest failure is within two hours (7,200,000 ms) of
            // now and the one before is within two hours of it. For example, failures 150 and 60
            // minutes ago show it. With fewer than two records it never shows.
            boolean left = (System.currentTimeMillis() - history.get(0).getTime()) <= 2 * 60 * 60 * 1000;
            boolean right = (history.get(0).getTime() - history.get(1).getTime()) <= 2 * 60 * 60 * 1000;
            needShow = left && right;
        }
        if (needShow) {
            llImageCode.setVisibility(View.VISIBLE);
            imgImageCode.setImageBitmap(VerifyCodeUtil.getInstance().createBitmap());
        } else {
            llImageCode.setVisibility(View.GONE);
        }
    }

    private void updateVerifyCodeHistory() {
        // A record is updated only if one already has this exact millisecond; otherwise a new
        // register record stamped with the current time is saved.
        long time = System.currentTimeMillis();
        List<VerifyCodeEntity> history = DataSupport.where("type = ? and time = ?", String.valueOf("register"), String.valueOf(time))
                .order("time desc").limit(1).find(VerifyCodeEntity.class);
        if (null != history && history.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("time", time);
            DataSupport.updateAll(VerifyCodeEntity.class, values, "type = ? and time = ?", String.valueOf("register"), String.valueOf(time));
        } else {
            try {
                new VerifyCodeEntity("register", System.currentTimeMillis()).saveThrows();
            } catch (Exception e) {
                // Save failures are only printed, so a lost record can keep the captcha hidden.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(AuthorizeUser user) {
        // A null user or a user without a username is treated as a failed authorization.
        if (null != user && null != user.getUsername()) {
            // Moves onto the main thread with observeOn, since the work below touches views and
            // starts the request.
            Observable.just(user)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomApiCallback<AuthorizeUser>() {
                                   @Override
                                   protected void onResultError(ApiException ex) {
                                       tvWxLogin.setEnabled(true);
                                       showToast(ex.getDisplayMessage());
                                   }

                                   @Override
                                   public void onNext(AuthorizeUser authorizeUser) {
                                       // Uses the captured user, which is the same object the just
                                       // call emits.
                                       requestRegister(user.getUsername(), user.getHeadimgurl(), user.getNickname());
                                       tvWxLogin.setEnabled(true);
                                   }
                               }
                    );
        } else {
            onError();
        }
    }

    @Override
    public void onError() {
        // Same main-thread hop as onComplete; both branches show the same failure toast and
        // restore the button.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Integer>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast("授权失败");
                        hideProgress();
                        tvWxLogin.setEnabled(true);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        showToast("授权失败");
                        hideProgress();
                        tvWxLogin.setEnabled(true);
                    }
                });
    }

    private void loginTIM(final LoginResultEntity resultEntity) {
        // The IM SDK is initialized before every login attempt.
        CommonUtil.initTim(this, getApplicationContext());
        final String identifier = resultEntity.getUser().getImIdentifier();
        final String userSig = resultEntity.getUser().getImUserSig();
        TIMManager.getInstance().login(identifier,
                userSig, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        // Sets the network token to null so the client holds no session after a
                        // failed IM login.
                        Net.getInstance().setToken(null);
                        hideProgress();
                        showToast(s);
                        tvRegister.setEnabled(true);
                        Logger.d(String.format("login failed.\ncode: %s\nerrmsg: %s", i, s));
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d("login succ");
                        // The group is joined only after IM login succeeds, and loginSuccess runs
                        // only after that.
                        joinGroup(resultEntity);
                    }
                });
    }

    private void joinGroup(final LoginResultEntity resultEntity) {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction",
                new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        // Error code 10013 is handled like success, so the session is saved in
                        // that case too; every other code undoes the login the same way loginTIM's
                        // error branch does.
                        if (i != 10013) {
                            Net.getInstance().setToken(null);
                            hideProgress();
                            tvRegister.setEnabled(true);
                            showToast(s);
                            Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", i, s));
                        } else {
                            loginSuccess(resultEntity);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loginSuccess(resultEntity);
                    }
                });
    }

    private void loginSuccess(LoginResultEntity resultEntity) {
        // Saves the full result, the mobile number, the user and the token, then gives Net the
        // token read back from storage.
        DataSharedPreferences.saveLoginResultBean(resultEntity);
        UserEntity userEntity = resultEntity.getUser();
        DataSharedPreferences.saveLoginName(CommonUtil.getEditText(etMobile));
        DataSharedPreferences.saveUserBean(userEntity);
        DataSharedPreferences.saveToken(resultEntity.getToken());
        Net.getInstance().setToken(DataSharedPreferences.getToken());
        hideProgress();
        tvRegister.setEnabled(true);
        ActivityUtil.finishAll();
        startActivity(MainActivity.class);
        // The event is posted last, after the session is stored and MainActivity has been started.
        EventBus.getDefault().post(new RegisterIdEntity(true));
    }
}
