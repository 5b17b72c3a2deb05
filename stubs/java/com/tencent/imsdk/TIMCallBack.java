/* Stand-in for Tencent IM v4 (service + native SDK, not served): result of an IM call. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
