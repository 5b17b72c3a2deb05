/*
 * Starts PickActivity with the media type, the most files wanted and whether to crop, as value_1,
 * value_2 and value_3. PickActivity opens the system content picker and copies each chosen item
 * into the cache folder. It can also crop each picture to a centred JPEG square. It finishes with
 * the paths, or with RESULT_CANCELED when no file was produced.
 */
package com.dorrerio.agate.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user choose pictures or videos with the system picker. The caller's onActivityResult
 * gets RESULT_OK with the local file paths in the string list "select_result" (files copied into
 * the cache folder, so they can be read and uploaded as plain files).
 */
public class PictureSelectorUtil {

    /** One picture, cropped to a centred square (avatar, QR code). */
    public static void showPictureSelector(Activity activity, int requestCode) {
        // Cropping is only asked for together with a single picture.
        start(activity, requestCode, "image/*", 1, true);
    }

    public static void showPictureSelectorNoCrop(Activity activity, int requestCode) {
        start(activity, requestCode, "image/*", 1, false);
    }

    public static void showPictureSelectorNoCrop(Activity activity, int requestCode, int maxCount) {
        start(activity, requestCode, "image/*", maxCount, false);
    }

    public static void showVideoSelector(Activity activity, int requestCode, int maxCount) {
        start(activity, requestCode, "video/*", maxCount, false);
    }

    /**
     * PickActivity reads these extras back by the same keys, so both sides must change together.
     */
    private static void start(Activity activity, int requestCode, String type, int maxCount, boolean crop) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra("value_1", type);
        intent.putExtra("value_2", maxCount);
        intent.putExtra("value_3", crop);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Invisible screen between the caller and the system picker: it turns the picked content
     * into files and answers with their paths. Declared in the manifest.
     */
    public static class PickActivity extends Activity {
        private int maxCount;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A count of 0 or less becomes 1. The count is read before the saved-state check
            // because onActivityResult needs it after recreation too.
            maxCount = Math.max(1, getIntent().getIntExtra("value_2", 1));
            // After recreation the picker is already open and its result comes back here, so
            // launching it again would open a second one.
            if (savedInstanceState != null) {
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(getIntent().getStringExtra("value_1"));
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE exists from API 18. A picker may still return more items than
            // asked for; the loop below caps them.
            if (maxCount > 1 && Build.VERSION.SDK_INT >= 18) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<String> paths = new ArrayList<>();
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                // ClipData takes precedence when present; otherwise the single getData uri is
                // used.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // Only successful paths count toward maxCount. With maxCount 2 and three items
                // where the first fails, items two and three are returned.
                for (int i = 0; i < uris.size() && paths.size() < maxCount; i++) {
                    String path = copy(uris.get(i), i);
                    if (path != null && getIntent().getBooleanExtra("value_3", false)) {
                        path = crop(path);
                    }
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            // A cancelled pick, a back press or every copy failing all give RESULT_CANCELED with
            // no data.
            if (paths.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            }
            finish();
        }

        private String copy(Uri uri, int index) {
            // An unknown type gives a file name without an extension.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            // The time plus the item index keeps the names from one pick distinct.
            File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index
                    + (extension != null ? "." + extension : ""));
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContentResolver().openInputStream(uri);
                // A null stream is treated like a failed copy, and the item is skipped.
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Closing here lets a write error surface as an IOException and return null. The
                // quiet close in finally is then harmless.
                out.close();
                return file.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                return null;
            } finally {
                closeQuietly(out);
                closeQuietly(in);
            }
        }

        private static void closeQuietly(Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }

        /** Centred square of the picture, scaled down to about 1080 px, saved as JPEG. */
        private String crop(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the size, not the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The shorter side, integer-divided by 1080, sets the sample size. For a 4000×3000
            // picture, 3000/1080 = 2, so it decodes at 2000×1500. A shorter side under 2160 gives
            // 1, which means full size.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 1080);
            options.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            // An undecodable file gives null, and that item is dropped.
            if (source == null) {
                return null;
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square: from 2000×1500 it takes 1500×1500 starting at x 250,
            // y 0.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
