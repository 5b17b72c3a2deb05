/* Stand-in for ShareSDK's WeChat platform (a share service, not served): its name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
