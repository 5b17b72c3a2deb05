/* Stand-in for Tencent IM v4 (service + native SDK, not served): settings for TIMManager.init. */
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
