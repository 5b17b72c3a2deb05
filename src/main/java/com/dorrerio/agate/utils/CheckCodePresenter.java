/*
 * Requests a verification code for a phone number and runs a 60-second countdown on a TextView,
 * keeping the view disabled while it runs. getCode disables the view and calls NetService. On
 * success the countdown starts and the send time is stored under a key built from the code type;
 * on failure the view is reset at once. The presenter is passed to its WeakHandler as the
 * IWeakHandler whose handleMessage performs each tick. initCountDown resumes a countdown from the
 * stored send time.
 */
package com.dorrerio.agate.utils;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.mvp.presenters.BasePresenter;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.WeakHandler;

public class CheckCodePresenter extends BasePresenter implements IWeakHandler {

    private TextView tvGetCode;
    /**
     * Seconds left in the countdown. It goes back to 60 when a countdown ends and is set to 0 to
     * end one early.
     */
    private int maxCount = 60;
    private BaseActivity baseActivity;
    private WeakHandler mHandler;
    /**
     * The value of the current VerifyCodeType, which is also the suffix of the preference key that
     * holds the last send time.
     */
    private String verifyCode;

    public CheckCodePresenter(BaseActivity activity, TextView textView) {
        super(activity);
        this.baseActivity = activity;
        this.tvGetCode = textView;
        mHandler = new WeakHandler(this);
    }

    /*
     * 获取验证码
     * */
    public void getCode(String phone, VerifyCodeType verifyCodeType) {
        // The type is recorded before the empty-phone check, so getVerifyCode reports it even when
        // no request is sent.
        verifyCode = verifyCodeType.getValue();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        tvGetCode.setText(baseActivity.getString(R.string.wait));
        tvGetCode.setEnabled(false);
        NetService.getInstance().sendVerifyCode(phone, verifyCodeType)
                .compose(baseActivity.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Setting the count to zero makes the next tick restore the default text
                        // and re-enable the view immediately.
                        maxCount = 0;
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onNext(String o) {
                        showToast("验证码发送成功");
                        mHandler.sendEmptyMessage(0);
                        // Saves the send time so that initCountDown for the same type can continue
                        // the countdown.
                        DataSharedPreferences.saveLong(String.format("count_down_%s", verifyCode), System.currentTimeMillis());
                    }
                });
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each tick reschedules itself one second later, shows the current count and then
        // decrements it. Starting from 60, the view shows 60s, then 59s, down to 1s, and the tick
        // after that resets the view.
        if (maxCount <= 0) {
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
            maxCount = 60;
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000);
            tvGetCode.setText((maxCount--) + "s");
        }
    }

    public void initCountDown(VerifyCodeType codeType) {
        verifyCode = codeType.getValue();
        long time = DataSharedPreferences.getLong(String.format("count_down_%s", verifyCode), 0);
        long currentTime = System.currentTimeMillis();
        // Works out the seconds still left from the stored send time. A missing time, or one in
        // the future, gives 60 - 6000, which is negative. A code sent 15 s ago gives 45.
        long diff = 60 - (time == 0 || currentTime <= time ? 6000 : (currentTime - time) / 1000);
        // Any value out of range becomes 0, so the first tick just resets the view. A value of 45
        // starts a countdown shown as 45s.
        maxCount = diff <= 0 || diff >= 60 ? 0 : (int) diff;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        // Cancels pending tick messages before the presenter is torn down.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Each constant's value keys its own stored send time, so countdowns for different types do
     * not interfere.
     */
    public enum VerifyCodeType {
        REGISTER("REGISTER"),                   //注册
        LONGIN("LONGIN"),                       //登陆
        PERFECTION("PERFECTION"),               //完善用户信息
        RESET_PASSWORD("RESET_PASSWORD"),       //忘记密码
        MODIFY_OLD_PHONE("MODIFY_OLD_PHONE"),    //修改原始手机号
        MODIFY_NEW_PHONE("MODIFY_NEW_PHONE");    //修改新手机号
        private final String value;

        VerifyCodeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
