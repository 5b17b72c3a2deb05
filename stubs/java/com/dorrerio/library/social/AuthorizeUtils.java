/* Stand-in for the WeChat sign-in (ShareSDK / WeChat OAuth, a service not to be had here): authorisation always
   fails, so the callers take their failure path ("授权失败"). */
package com.dorrerio.library.social;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class AuthorizeUtils {
    private AuthorizeListener authorizeListener;

    public AuthorizeUtils(Context context, PlatformActionListener platformActionListener) {
    }

    public void setAuthorizeListener(AuthorizeListener authorizeListener) {
        this.authorizeListener = authorizeListener;
    }

    public void authWechat() {
        if (authorizeListener != null)
            authorizeListener.onError();
    }

    /** May be called off the main thread. */
    public interface AuthorizeListener {
        void onComplete(AuthorizeUser user);

        void onError();
    }
}
