/* Stand-in for ShareSDK (a share service with the WeChat SDK, not served): a share goes to Android's share sheet
   (ACTION_SEND chooser) with the title, text, link and image given, then the listener hears onComplete. */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = ShareSDK.context;
        try {
            if (context == null)
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            Intent send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            if (params.shareType != SHARE_IMAGE)
                send.putExtra(Intent.EXTRA_TEXT, params.text == null ? params.url
                        : params.url == null ? params.text : params.text + "\n" + params.url);
            Uri image = params.imagePath != null ? Uri.fromFile(new File(params.imagePath))
                    : params.imageData != null ? save(context, params.imageData)
                    : params.imageUrl != null ? Uri.parse(params.imageUrl) : null;
            send.setType(image != null ? "image/*" : "text/plain");
            if (image != null)
                send.putExtra(Intent.EXTRA_STREAM, image);
            context.startActivity(Intent.createChooser(send, params.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            report(e);
            return;
        }
        // Here onComplete follows as soon as the chooser is started, whatever the user then picks,
        // and nothing in this stub calls onCancel. ShareSDK itself reports the outcome of the
        // actual share.
        report(null);
    }

    private void report(final Throwable error) {
        final PlatformActionListener l = listener;
        if (l != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error == null)
                        l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                    else
                        l.onError(Platform.this, ACTION_SHARE, error);
                }
            });
    }

    private static Uri save(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static class ShareParams {
        int shareType;
        String title, text, url, imageUrl, imagePath;
        Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
