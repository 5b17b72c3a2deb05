/*
 * Pays for one order: it reads the order id from the intent, loads the remaining time and price
 * from the server, shows a once-per-second countdown and, on a button press, asks the server for
 * payment parameters. It then hands them to an Alipay or a WeChat helper. Alipay results come back
 * as a handler message to handleMessage, and WeChat results come back as an EventBus event to
 * onWxPayResult. Both results lead to the same outcomes: on success the activity opens a success
 * screen, on confirm it opens order details, and on failure or cancel the buttons are enabled
 * again. The pay buttons stay disabled while a request runs, until a result arrives or a 2-second
 * timer fires.
 */
package com.dorrerio.agate.uis.activities.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.FreshOrderEntity;
import com.dorrerio.agate.entities.OrderSubmitResultEntity;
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
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.utils.WeakHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPayActivity extends BaseStateRefreshingActivity implements IWeakHandler {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;

    /**
     * Zero when the intent carries no "value_1" extra.
     */
    private long orderId;
    /**
     * Remaining time in milliseconds; each countdown tick lowers it by 1000.
     */
    private long countDownTime;
    private boolean fromEdit;
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;
    /**
     * Non-null only while a countdown runs; closeOrderCountDown sets it back to null.
     */
    private Subscription countDownSubscribe;
    /**
     * The pending 2-second re-enable started by pay(); setPayEnable cancels it.
     */
    private Subscription delaySubscribe;
    /**
     * Set on each successful load and null before it; while it is null, a successful payment skips
     * the success screen.
     */
    private OrderSubmitResultEntity resultEntity;//添加一个成功页面传报

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected String getTitleText() {
        // initViews reads fromEdit, so it relies on this method having run first.
        orderId = getIntent().getLongExtra("value_1", 0);
        fromEdit = getIntent().getBooleanExtra("value_2", false);
        return "支付订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Needed for onWxPayResult to receive events; onDestroy balances this with unregister.
        EventBus.getDefault().register(this);
        // The Alipay helper reports back through this handler, which calls handleMessage on this
        // activity.
        WeakHandler weakHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, weakHandler);
        wxPayUtils = new WxPayUtils(this);
        tvTips.setText(fromEdit ? "订单提交成功" : "支付订单");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // On error the screen ends in state 3; on success it ends in state 0 once the countdown
        // and price are set.
        NetService.getInstance().orderPayInfo(orderId).compose(this.<OrderSubmitResultEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderSubmitResultEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(OrderSubmitResultEntity orderSubmitResultEntity) {
                        if (orderSubmitResultEntity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        resultEntity = orderSubmitResultEntity;
                        // An order with no time left closes the screen before any countdown or
                        // price is shown.
                        if (orderSubmitResultEntity.getLeftTime() <= 0) {
                            showToast("订单超时");
                            finish();
                            return;
                        }
                        // Replaces any running countdown, so a refresh restarts it from the
                        // server's value.
                        startOrderCountDown(orderSubmitResultEntity.getLeftTime());
                        tvPrice.setText(String.format("￥%s", CommonUtil.getTwoFloat(orderSubmitResultEntity.getPrice())));
                        loadingComplete(0);
                    }
                });
    }

    protected void closeOrderCountDown() {
        // Can be called any number of times; it does nothing once the subscription is gone.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    private void setPayEnable() {
        // Cancels the pending delayed re-enable so it cannot fire after a result has already been
        // handled.
        if (delaySubscribe != null && !delaySubscribe.isUnsubscribed()) {
            delaySubscribe.unsubscribe();
        }
        tvAliPay.setEnabled(true);
        tvWxPay.setEnabled(true);
    }

    private void setPayEnableDelay() {
        // Enables both buttons 2000 ms after pay() starts, whether or not the request or the
        // payment has finished.
        delaySubscribe = Observable.just("").
                delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(String str) {
                        tvAliPay.setEnabled(true);
                        tvWxPay.setEnabled(true);
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void startOrderCountDown(long time) {
        closeOrderCountDown();
        countDownTime = time;
        // Fires first at once and then every second; each tick is handled on the main thread, and
        // the lifecycle binding stops it with the activity.
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tvTime.setText(String.format("请在%s内完成支付", TimeUtil.getRemainingTimeSecond(countDownTime)));
                        // The check runs after the display and before the decrement. Example: 2500
                        // shows 2500, 1500, 500 and then -500; on that fourth tick the countdown
                        // stops and the screen asks the base class to refresh.
                        if (countDownTime <= 0) {
                            closeOrderCountDown();
                            autoRefresh();
                        }
                        countDownTime -= 1000;
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1 is handled; its obj is expected to be a map of result strings from the
        // Alipay helper.
        switch (msg.what) {
            case 1:
                aliPayUtils.checkResult((Map<String, String>) msg.obj, new PayListener() {
                    @Override
                    public void onPaySuccess(PayWay way) {
                        showToast(getString(R.string.pay_Success));
                        EventBus.getDefault().post(new FreshOrderEntity());
                        if (resultEntity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("value_1", resultEntity);
                            // 0 tells PaySuccessActivity to show the Alipay label.
                            bundle.putInt("value_2", 0);
                            startActivity(PaySuccessActivity.class, bundle);
                        }
                        setPayEnable();
                        finish();
                    }

                    @Override
                    public void onPayFailure(PayWay way, String msg) {
                        showToast(TextUtils.isEmpty(msg) ? getString(R.string.pay_failed) : msg);
                        setPayEnable();
                    }

                    @Override
                    public void onPayCancel(PayWay way) {
                        showToast(getString(R.string.pay_canceled));
                        setPayEnable();
                    }

                    @Override
                    public void onPayConfirm(PayWay way) {
                        showToast(getString(R.string.pay_on_ensure));
                        EventBus.getDefault().post(new FreshOrderEntity());
                        Bundle bundle = new Bundle();
                        // On confirm, only the order id goes to the details screen, not the loaded
                        // result.
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                        setPayEnable();
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * type is 0 for Alipay and 1 for WeChat, as set by onViewClicked.
     */
    private void pay(int type) {
        tvAliPay.setEnabled(false);
        tvWxPay.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        // Buttons are disabled first, so a repeat press cannot send a second request before the
        // timer or a result re-enables them.
        setPayEnableDelay();
        NetService.getInstance().orderPay(orderId, type)
                .compose(this.<WxPayEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WxPayEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A pay error that carries parameters can still start a payment: code 8001
                        // goes to WeChat and 8002 to Alipay, whatever type was pressed.
                        if (ex instanceof PayApiException) {
                            WxPayEntity wxPayEntity = ((PayApiException) ex).getPayEntity();
                            if (wxPayEntity != null) {
                                hideProgress();
                                switch (ex.getCode()) {
                                    case 8001:
                                        wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(wxPayEntity));
                                        return;
                                    case 8002:
                                        aliPayUtils.pay(wxPayEntity.getSign());
                                        return;
                                    default:
                                        break;
                                }
                            }
                            // Reached when the parameters are null or the code is neither 8001 nor
                            // 8002.
                            setPayEnable();
                            showToast("返回参数异常");
                        } else {
                            setPayEnable();
                            showToast(ex.getDisplayMessage());
                        }
                        // Hides the progress dialog on every path that did not return early; the
                        // 8001 and 8002 paths already hid it.
                        hideProgress();
                    }

                    @Override
                    public void onNext(WxPayEntity entity) {
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        hideProgress();
                        // On this path the buttons are not enabled here; the 2-second timer or the
                        // later pay result enables them.
                        if (type == 0) {
                            aliPayUtils.pay(entity.getSign());
                        } else {
                            // WeChat gets the whole entity as Gson JSON, while Alipay gets only
                            // its sign field.
                            wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(entity));
                        }
                    }
                });
    }

    @Subscribe
    public void onWxPayResult(WxPayStatusEntity wxPayResultEntity) {
        // Null events are ignored; otherwise the outcomes match the Alipay path in handleMessage.
        if (wxPayResultEntity != null) {
            wxPayUtils.checkResult(wxPayResultEntity, new PayListener() {
                @Override
                public void onPaySuccess(PayWay way) {
                    showToast(getString(R.string.pay_Success));
                    EventBus.getDefault().post(new FreshOrderEntity());
                    if (resultEntity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("value_1", resultEntity);
                        // 1 makes PaySuccessActivity show the WeChat label.
                        bundle.putInt("value_2", 1);
                        startActivity(PaySuccessActivity.class, bundle);
                    }
                    setPayEnable();
                    finish();
                }

                @Override
                public void onPayFailure(PayWay way, String msg) {
                    showToast(TextUtils.isEmpty(msg) ? getString(R.string.pay_failed) : msg);
                    setPayEnable();
                }

                @Override
                public void onPayCancel(PayWay way) {
                    showToast(getString(R.string.pay_canceled));
                    setPayEnable();
                }

                @Override
                public void onPayConfirm(PayWay way) {
                    showToast(getString(R.string.pay_on_ensure));
                    EventBus.getDefault().post(new FreshOrderEntity());
                    Bundle bundle = new Bundle();
                    bundle.putLong("value_1", orderId);
                    startActivity(OrderDetailsActivity.class, bundle);
                    setPayEnable();
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.tv_ali_pay, R.id.tv_wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                pay(0);
                break;
            case R.id.tv_wx_pay:
                pay(1);
                break;
        }
    }
}
