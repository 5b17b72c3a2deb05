/*
 * Shares one product to WeChat Moments through ShareSDK when the share button is tapped. The
 * product comes from the "value_1" parcelable extra, read in getTitleText, which returns an empty
 * title. The share parameters are filled from the product's share fields and then sent, with this
 * activity as the platform's listener. Errors and cancellations show a toast, and a completed
 * share does nothing.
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
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.HashMap;

public class ProductShareActivity extends BaseSwipeBackActivity implements PlatformActionListener {

    private ProductManageEntity productEntity;
    private AgateShareDialog agateShareDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_share;
    }

    @Override
    protected String getTitleText() {
        productEntity = getIntent().getParcelableExtra("value_1");
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_share})
    public void onViewClicked() {
        // Without a product there is nothing to share, so the tap is ignored.
        if (null == productEntity) {
            return;
        }
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(this);
        Platform.ShareParams params = new Platform.ShareParams();
        if (null != productEntity) {
            params.setShareType(4);//非常重要：一定要设置分享属性
            params.setTitle(productEntity.getShareTitle());
            params.setText(productEntity.getShareText());//分享文本
            // The image field may be null; when it is present it is decoded as a drawable resource
            // id into a bitmap, and the image URL is set either way.
            if (productEntity.getShareImageData() != null) {
                Bitmap imageData = BitmapFactory.decodeResource(getResources(), productEntity.getShareImageData());
                params.setImageData(imageData);//图片资源
            }
            params.setImageUrl(productEntity.getShareImageUrl());

            params.setUrl(productEntity.getShareSiteUrl());

        }
        weChat.share(params);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast is posted through runOnUiThread so it is shown on the main thread, whatever
        // thread delivers this callback.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ProductShareActivity.this, getResources().getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Same main-thread posting as onError, with the cancel message instead.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ProductShareActivity.this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
