/*
 * Answers WeChat requests that arrive through ShareSDK's handler activity: a get-message request
 * reopens the app's launch activity, and a show-message request shows a toast with extra text.
 */
package com.dorrerio.agate.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only an app-extension payload carries extInfo, so a null message or any other media type
        // produces no toast.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) wxMediaMessage.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
