/* Stand-in for ShareSDK's WeChat callback screen (WeChat is not present here): the intent that starts it is the
   request. A string extra "extInfo" is a show-message request, handed to onShowMessageFromWXReq as a message with a
   WXAppExtendObject holding that extInfo; without it, a get-message request goes to onGetMessageFromWXReq. Then the
   screen closes. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extInfo = getIntent().getStringExtra("extInfo");
        WXMediaMessage msg = new WXMediaMessage();
        if (extInfo == null) {
            onGetMessageFromWXReq(msg);
        } else {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            msg.mediaObject = object;
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
