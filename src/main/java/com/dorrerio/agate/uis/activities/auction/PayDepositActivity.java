/*
 * Lets the user pay an auction deposit with Alipay or WeChat Pay, and closes the screen once
 * payment is confirmed or succeeds. The auction id, deposit and name arrive as intent extras. A
 * click on either pay button calls pay, which disables both buttons, asks the server for a payment
 * order and hands the returned data to the matching payment helper. handleMessage passes handler
 * messages with what == 1 to aliPayUtils for checking, and onWxPayResult does the same for WeChat
 * status events received over EventBus. A two-second timer re-enables the buttons as a fallback,
 * and setPayEnable cancels that timer whenever a result arrives first.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.alipay.AliPayUtils;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.dorrerio.paylibrary.wechatpay.WxPayStatusEntity;
import com.dorrerio.paylibrary.wechatpay.WxPayUtils;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.entities.WxPayEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.PayApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.WeakHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PayDepositActivity extends BaseSwipeBackActivity implements IWeakHandler {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;

    /**
     * Read from the "value_1" extra in getTitleText, 0 if the extra is absent, and passed to
     * auctionDepositPay.
     */
    private long auctionId;
    /**
     * Shown in initViews and sent as the amount in pay; it defaults to 0 when the "value_2" extra
     * is missing.
     */
    private double deposit;
    private String auctionName;
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;
    /**
     * The pending two-second re-enable timer started by pay. setPayEnable and onDestroy cancel it
     * so it does not fire after a result has arrived or after the activity is gone.
     */
    private Subscription delaySubscribe;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected String getTitleText() {
        // The extras are read here because initViews and pay use these fields. Missing extras give
        // 0 for the numbers and null for the name.
        auctionId = getIntent().getLongExtra("value_1", 0);
        deposit = getIntent().getDoubleExtra("value_2", 0);
        auctionName = getIntent().getStringExtra("value_3");
        return "支付保证金";
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled. obj is cast to a String-to-String map, so a message carrying
        // any other type would fail the cast.
        if (msg.what == 1) {
            aliPayUtils.checkResult((Map<String, String>) msg.obj, new PayListener() {
                @Override
                public void onPayConfirm(PayWay payWay) {
                    // Confirm and success both close the screen. Failure and cancel only re-enable
                    // the buttons, so the user can pick a payment method again.
                    setPayEnable();
                    showToast(getString(R.string.pay_on_ensure));
                    finish();
                }

                @Override
                public void onPaySuccess(PayWay payWay) {
                    setPayEnable();
                    showToast(getString(R.string.pay_Success));
                    finish();
                }

                @Override
                public void onPayFailure(PayWay payWay, String msg) {
                    setPayEnable();
                    // Shows the helper's message when one is given, and the generic failure string
                    // otherwise.
                    showToast(TextUtils.isEmpty(msg) ? getString(R.string.pay_failed) : msg);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    setPayEnable();
                    showToast(getString(R.string.pay_canceled));
                }
            });
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This must pair with the unregister in onDestroy; onWxPayResult receives events only
        // while the activity is registered.
        EventBus.getDefault().register(this);
        // The handler is given to AliPayUtils, and handleMessage is this activity's IWeakHandler
        // callback for it.
        WeakHandler weakHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, weakHandler);
        wxPayUtils = new WxPayUtils(this);
        tvName.setText(auctionName);
        tvPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(deposit)));
    }

    @OnClick({R.id.tv_ali_pay, R.id.tv_wx_pay})
    public void onViewClicked(View view) {
        // Alipay maps to 0 and WeChat Pay to 1. The same number is sent to the server and decides
        // which helper onNext calls.
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                pay(0);
                break;
            case R.id.tv_wx_pay:
                pay(1);
                break;
        }
    }

    private void pay(int payType) {
        showProgressDialog(getString(R.string.wait));
        // Both buttons are disabled so a second order cannot start while one is in flight.
        // setPayEnableDelay re-enables them after two seconds even if no result has arrived.
        tvAliPay.setEnabled(false);
        tvWxPay.setEnabled(false);
        setPayEnableDelay();
        NetService.getInstance().auctionDepositPay(auctionId, payType, deposit)
                .compose(this.<WxPayEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WxPayEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A PayApiException that carries a payment entity still leads to a
                        // payment. Code 8001 sends the entity as Gson JSON to WeChat Pay, and 8002
                        // sends its sign to Alipay. Both paths return early, so the buttons stay
                        // disabled until a payment result arrives or the timer fires.
                        if (ex instanceof PayApiException) {
                            WxPayEntity data = ((PayApiException) ex).getPayEntity();
                            if (data != null) {
                                hideProgress();
                                switch (ex.getCode()) {
                                    case 8001:
                                        wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(data));
                                        return;
                                    case 8002:
                                        aliPayUtils.pay(data.getSign());
                                        return;
                                }
                            }
                            // Reached for a PayApiException with no entity, or for a code other
                            // than 8001 or 8002.
                            showToast("返回参数异常");
                        } else {
                            showToast(ex.getDisplayMessage());
                        }
                        hideProgress();
                        setPayEnable();
                    }

                    @Override
                    public void onNext(WxPayEntity data) {
                        // A null body becomes a ResultException rather than being passed on to a
                        // payment helper.
                        if (data == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        hideProgress();
                        // For example, a click on tv_wx_pay gives payType 1, so the entity is
                        // serialised to JSON and given to WeChat Pay.
                        if (payType == 0) {
                            aliPayUtils.pay(data.getSign());
                        } else if (payType == 1) {
                            wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(data));
                        }
                    }
                });
    }

    private void setPayEnable() {
        // Cancelling first stops the pending timer from firing later, after a result has already
        // re-enabled the buttons.
        if (null != delaySubscribe && !delaySubscribe.isUnsubscribed()) {
            delaySubscribe.unsubscribe();
        }
        tvAliPay.setEnabled(true);
        tvWxPay.setEnabled(true);
    }

    private void setPayEnableDelay() {
        // Emits one item after 2000 ms and observes it on the main thread, because the view calls
        // in onNext must run there.
        delaySubscribe = Observable.just("")
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(String data) {
                        tvAliPay.setEnabled(true);
                        tvWxPay.setEnabled(true);
                    }
                });
    }

    @Subscribe
    public void onWxPayResult(WxPayStatusEntity result) {
        // Null events are ignored. The outcomes mirror the Alipay listener in handleMessage:
        // confirm and success finish the screen, while failure and cancel allow a retry.
        if (result != null) {
            wxPayUtils.checkResult(result, new PayListener() {
                @Override
                public void onPayConfirm(PayWay payWay) {
                    setPayEnable();
                    showToast(getString(R.string.pay_on_ensure));
                    finish();
                }

                @Override
                public void onPaySuccess(PayWay payWay) {
                    setPayEnable();
                    showToast(getString(R.string.pay_Success));
                    finish();
                }

                @Override
                public void onPayFailure(PayWay payWay, String msg) {
                    showToast(TextUtils.isEmpty(msg) ? getString(R.string.pay_failed) : msg);
                    setPayEnable();
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                    setPayEnable();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling the timer keeps it from touching the buttons once the activity is destroyed.
        if (null != delaySubscribe && !delaySubscribe.isUnsubscribed()) {
            delaySubscribe.unsubscribe();
        }
        super.onDestroy();
    }

}
