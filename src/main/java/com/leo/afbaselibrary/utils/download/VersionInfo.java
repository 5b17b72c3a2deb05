/*
 * An offered update; DownloadApkUtil uses its code, name, content, url and mandatory flag.
 */
package com.leo.afbaselibrary.utils.download;

public interface VersionInfo {
    String getContent();

    long getObjectId();

    long getUpdateTime();

    String getUrl();

    int getVersionCode();

    String getVersionName();

    boolean isMandatory();
}
