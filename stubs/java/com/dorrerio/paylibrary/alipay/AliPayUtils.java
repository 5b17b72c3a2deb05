/* Stand-in for the Alipay wrapper (billing, not to be had here): the payment goes to PayGateway.current and its
   result map comes back to the handler as message 1, as the Alipay SDK's would. */
package com.dorrerio.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;

import com.dorrerio.paylibrary.PayGateway;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.entitys.PayWay;

import java.util.HashMap;
import java.util.Map;

public class AliPayUtils {
    private final Handler handler;

    public AliPayUtils(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public void pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayGateway.current.pay(PayWay.ALI_PAY, orderInfo));
        handler.sendMessage(handler.obtainMessage(1, result));
    }

    public void checkResult(Map<String, String> result, PayListener listener) {
        String status = result != null ? result.get("resultStatus") : null;
        if (PayGateway.PAID.equals(status))
            listener.onPaySuccess(PayWay.ALI_PAY);
        else if (PayGateway.CONFIRMING.equals(status))
            listener.onPayConfirm(PayWay.ALI_PAY);
        else if (PayGateway.CANCELLED.equals(status))
            listener.onPayCancel(PayWay.ALI_PAY);
        else
            listener.onPayFailure(PayWay.ALI_PAY, result != null ? result.get("memo") : null);
    }
}
