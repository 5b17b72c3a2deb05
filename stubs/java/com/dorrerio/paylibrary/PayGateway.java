/* Stand-in for the Alipay / WeChat Pay apps (billing, not to be had here): AliPayUtils and WxPayUtils hand every
   payment to PayGateway.current. The app's only gateway answers that the user cancelled, so nothing is ever paid;
   only a test may put another gateway there. */
package com.dorrerio.paylibrary;

import com.dorrerio.paylibrary.entitys.PayWay;

public abstract class PayGateway {
    /** Alipay result codes: paid, paid but being confirmed, cancelled by the user, failed. */
    public static final String PAID = "9000", CONFIRMING = "8000", CANCELLED = "6001", FAILED = "4000";

    public static PayGateway current = new PayGateway() {
        @Override
        public String pay(PayWay way, String order) {
            return CANCELLED;
        }
    };

    /** order: the Alipay order string, or the WeChat pay request as JSON. Answers one of the codes above. */
    public abstract String pay(PayWay way, String order);
}
