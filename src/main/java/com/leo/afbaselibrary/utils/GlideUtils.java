/*
 * Each public loader first checks the context with usable, then builds a Glide request through
 * load and adds its options. The result goes into an ImageView or, for loadAgateDrawable, into a
 * callback. agateUrl rewrites video urls before loading.
 */
package com.leo.afbaselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leo.afbaselibrary.R;

/**
 * Image loading. A null or empty url shows the placeholder; a missing or destroyed context loads nothing.
 */
public class GlideUtils {

    /**
     * Receives the result of loadAgateDrawable: onBitmapReady on success, onExceptoin on failure.
     */
    public interface BitmapReadyCallBack {
        void onBitmapReady(Drawable drawable, int width, int height);

        void onExceptoin(Exception e);
    }

    /**
     * Null gives false; an Activity counts only while it isn't finishing and, from API 17 where
     * isDestroyed exists, isn't destroyed; any other context is accepted.
     */
    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
        }
        return true;
    }

    /** A video is shown by its first frame, which the storage serves under the vframe suffix. */
    private static String agateUrl(String url, boolean isVideo) {
        // A url u with isVideo becomes u plus the suffix; a non-video or empty url passes
        // unchanged.
        return isVideo && !TextUtils.isEmpty(url) ? url + "?vframe/jpg/offset/1" : url;
    }

    /**
     * Takes Object so urls and resource ids share one path.
     */
    private static RequestBuilder<Drawable> load(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            load(context, url).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (usable(context)) {
            // placeholderRes is shown while loading, errorRes after a failure.
            load(context, url).apply(new RequestOptions().placeholder(placeholderRes).error(errorRes)).into(imageView);
        }
    }

    public static void loadLocalImage(Context context, int resId, ImageView imageView) {
        if (usable(context)) {
            load(context, resId).into(imageView);
        }
    }

    public static void loadAgateImage(Context context, String url, boolean isVideo, ImageView imageView) {
        if (usable(context)) {
            load(context, agateUrl(url, isVideo)).into(imageView);
        }
    }

    public static void loadAvatarImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            // Circle crop; the default avatar covers loading, failure and a null url (fallback).
            load(context, url).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.af_default_avatar)
                    .error(R.drawable.af_default_avatar).fallback(R.drawable.af_default_avatar)).into(imageView);
        }
    }

    /** Decoded very small and stretched by the view, which blurs it. */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            // override(24) decodes at 24 by 24 pixels.
            load(context, url).apply(new RequestOptions().override(24)).into(imageView);
        }
    }

    public static void loadAgateDrawable(Context context, String url, boolean isVideo, final BitmapReadyCallBack callBack) {
        if (!usable(context)) {
            return;
        }
        // A SimpleTarget not tied to a view: success passes the drawable with its intrinsic size,
        // and failure passes a new Exception with a fixed message.
        load(context, agateUrl(url, isVideo)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callBack.onBitmapReady(resource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callBack.onExceptoin(new Exception("图片加载失败"));
            }
        });
    }
}
