package com.dorrerio.agate.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a cover with no loading placeholder, for views that already show something beneath
 * (video pages, the discovery feed). A video shows its first frame.
 */
public class GlideNoLoadingUtils {

    public static void loadAgateImage(Context context, String url, boolean isVideo, ImageView imageView) {
        if (GlideSourceUtils.canLoad(context)) {
            Glide.with(context).load(url).apply(isVideo ? RequestOptions.frameOf(0) : new RequestOptions()).into(imageView);
        }
    }
}
