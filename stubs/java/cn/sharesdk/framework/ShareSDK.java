/* Stand-in for ShareSDK (a share service with the WeChat SDK, not served): the platforms the app shares to. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static Context context;

    /** Called once by the Application. */
    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** null for a platform other than WeChat friends / Moments. */
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name) ? new Platform() : null;
    }
}
