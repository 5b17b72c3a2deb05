/* Stand-in for Luban 1.1 (not served on Maven Central): scales an image down (long side at most 1280)
   and writes it as JPEG (quality 60) into the app's cache dir; a file that can't be decoded is returned as is. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Only load and get exist on this Builder; Luban's own Builder can also compress in the
     * background, through launch, and report the result to an OnCompressListener.
     */
    public static class Builder {
        private final Context mContext;
        private File mFile;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        public File get() throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mFile.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return mFile;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
            if (bitmap == null) {
                return mFile;
            }
            File out = new File(mContext.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)) {
                    throw new IOException("could not compress " + mFile);
                }
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
