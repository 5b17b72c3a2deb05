/* Stand-in for Tencent IM v4 (service + native SDK, not served): told when the login ends from outside. */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
