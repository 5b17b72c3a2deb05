package com.dorrerio.agate.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image at its original size and caches the source data rather than a resized copy.
 * A video shows its first frame.
 */
public class GlideSourceUtils {

    public static void loadAgateImage(Context context, String url, boolean isVideo, ImageView imageView) {
        if (canLoad(context)) {
            RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(url).apply(isVideo ? options.frame(0) : options).into(imageView);
        }
    }

    /** Glide refuses a missing context or a finishing activity. */
    static boolean canLoad(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}
