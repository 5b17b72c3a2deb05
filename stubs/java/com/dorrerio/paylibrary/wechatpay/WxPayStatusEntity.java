/* Stand-in for the WeChat Pay wrapper (billing, not to be had here): result of a WeChat payment, posted on EventBus. */
package com.dorrerio.paylibrary.wechatpay;

public class WxPayStatusEntity {
    /** WeChat's codes: 0 paid, -1 failed, -2 cancelled. */
    private final int errCode;

    public WxPayStatusEntity(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
