package com.dorrerio.library.social;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;

/**
 * Holds the entity being shared and turns it into ShareSDK web-page share parameters.
 */
public class BaseSharePramsProvider<T extends ShareEntity> {
    private final Context context;
    private T shareEntity;

    public BaseSharePramsProvider(Context context) {
        this.context = context;
    }

    public T getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(T shareEntity) {
        this.shareEntity = shareEntity;
    }

    public Platform.ShareParams getShareParams() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        if (shareEntity != null) {
            params.setTitle(shareEntity.getShareTitle());
            params.setText(shareEntity.getShareText());
            // A drawable resource id is sent as image data next to the image url.
            if (shareEntity.getShareImageData() != null) {
                params.setImageData(BitmapFactory.decodeResource(context.getResources(), shareEntity.getShareImageData()));
            }
            params.setImageUrl(shareEntity.getShareImageUrl());
            params.setUrl(shareEntity.getShareSiteUrl());
        }
        return params;
    }
}
