/*
 * Shares a ContentManageEntity to WeChat Moments as a web page through ShareSDK. The entity comes
 * from intent extra value_1 and is read while the title is requested, which happens before the
 * share button can be tapped. A tap builds ShareParams from the entity's share fields and starts
 * the share, with this activity as the result listener. Cancel and error results show a toast, and
 * completion does nothing.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentManageEntity;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.HashMap;

/**
 * Description : 分享内容
 */

public class ContentShareActivity extends BaseSwipeBackActivity implements PlatformActionListener {

    private AgateShareDialog agateShareDialog;

    private ContentManageEntity contentEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_share;
    }

    @Override
    protected String getTitleText() {
        // The entity is read here, as part of title setup, and the method returns an empty title.
        // If the extra is absent the field stays null, and the share button then does nothing.
        contentEntity = getIntent().getParcelableExtra("value_1");
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Toast is posted through runOnUiThread because the callback's thread is not guaranteed to
        // be the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContentShareActivity.this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onComplete(Platform arg0, int stype, final HashMap<String, Object> arg2) {

    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContentShareActivity.this, getResources().getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        // With no entity, the tap is ignored and no platform is looked up.
        if (contentEntity == null)
            return;
        Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
        circle.setPlatformActionListener(this);

        Platform.ShareParams cc = new Platform.ShareParams();
        if (contentEntity != null) {
            cc.setShareType(Platform.SHARE_WEBPAGE);
            cc.setTitle(contentEntity.getShareTitle());
            cc.setText(contentEntity.getShareText());
            // The image data is a boxed resource id handed to decodeResource. The null check
            // avoids unboxing a null and leaves the bitmap unset when there is no image.
            if (contentEntity.getShareImageData() != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), contentEntity.getShareImageData());
                cc.setImageData(bitmap);
            }
            // The image URL and site URL are set whether or not bitmap data was set.
            cc.setImageUrl(contentEntity.getShareImageUrl());
            cc.setUrl(contentEntity.getShareSiteUrl());
        }

        // The share is asynchronous. Its outcome arrives later in onComplete, onCancel or onError
        // on this activity.
        circle.share(cc);
    }
}
