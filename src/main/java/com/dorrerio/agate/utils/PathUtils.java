/*
 * Gives app-specific external download and cache directories from the application context, plus
 * private helpers that build a file name from a URL.
 */
package com.dorrerio.agate.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.dorrerio.agate.application.App;

import java.io.File;

public class PathUtils {

    public static File getDownloadPath() {
        return App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getCachePath() {
        return App.getContext().getExternalCacheDir();
    }

    private static String getFileName(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            int start = downloadUrl.lastIndexOf("/");
            int end = downloadUrl.lastIndexOf(".");
            if ((start >= 0) && (end >= 0) && (start < end)) {
                return downloadUrl.substring(start, end);
            }
        }
        return "";
    }

    private static String getFileName(String url, String suffix) {
        // Appends an underscore and the suffix; for example, "/pic" with "thumb" gives
        // "/pic_thumb".
        return getFileName(url) + "_" + suffix;
    }
}
