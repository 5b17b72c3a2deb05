/* Stand-in for the WeChat SDK via ShareSDK (not served): app data inside a WeChat message. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
