/* Stand-in for the WeChat SDK via ShareSDK (not served): a message WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
