/* Stand-in for Tencent IM v4 (service + native SDK, not served): result of an IM call with a value. */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
