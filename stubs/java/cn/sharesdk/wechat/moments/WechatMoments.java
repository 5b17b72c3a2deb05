/* Stand-in for ShareSDK's WeChat Moments platform (a share service, not served): its name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
