package com.dorrerio.agate.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads facts about local media files.
 */
public class MediaUtils {
    private static final MediaUtils INSTANCE = new MediaUtils();

    public static MediaUtils getInstance() {
        return INSTANCE;
    }

    /** Width over height of the video as shown (rotation applied); 0 when it can't be read. */
    public float getVideoRatio(String localPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            float width = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            float height = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width <= 0 || height <= 0) {
                return 0;
            }
            return "90".equals(rotation) || "270".equals(rotation) ? height / width : width / height;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Newer Android declares an IOException here; nothing is left to free.
            }
        }
    }
}
