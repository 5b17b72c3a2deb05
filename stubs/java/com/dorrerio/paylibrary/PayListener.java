/* Stand-in for the Alipay / WeChat Pay wrapper (billing, not to be had here): outcome of a payment. */
package com.dorrerio.paylibrary;

import com.dorrerio.paylibrary.entitys.PayWay;

public interface PayListener {
    void onPaySuccess(PayWay payWay);

    void onPayFailure(PayWay payWay, String msg);

    void onPayCancel(PayWay payWay);

    /** Paid but still being confirmed. */
    void onPayConfirm(PayWay payWay);
}
