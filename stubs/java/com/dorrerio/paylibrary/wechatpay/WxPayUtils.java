/* Stand-in for the WeChat Pay wrapper (billing, not to be had here): the payment goes to PayGateway.current and
   its result is posted on EventBus as a WxPayStatusEntity on the main thread, as WeChat's callback would. */
package com.dorrerio.paylibrary.wechatpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorrerio.paylibrary.PayGateway;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.entitys.PayWay;

import org.greenrobot.eventbus.EventBus;

public class WxPayUtils {

    public WxPayUtils(Activity activity) {
    }

    public void payOrder(String payJson) {
        String status = PayGateway.current.pay(PayWay.WX_PAY, payJson);
        final WxPayStatusEntity result = new WxPayStatusEntity(PayGateway.PAID.equals(status) ? 0
                : PayGateway.CANCELLED.equals(status) ? -2 : -1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(result);
            }
        });
    }

    public void checkResult(WxPayStatusEntity result, PayListener listener) {
        if (result.getErrCode() == 0)
            listener.onPaySuccess(PayWay.WX_PAY);
        else if (result.getErrCode() == -2)
            listener.onPayCancel(PayWay.WX_PAY);
        else
            listener.onPayFailure(PayWay.WX_PAY, null);
    }
}
