/*
 * Carries one app version record and serves it through the VersionInfo interface of the base
 * library. The overridden getters are that interface's whole contract here, while the setters
 * belong only to this class and fill the fields.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.utils.download.VersionInfo;

public class VersionEntity implements VersionInfo {

    /**
     * content :
     * mandatory : true
     * objectId : 0
     * updateTime : 0
     * url :
     * versionCode : 0
     * versionName :
     */

    private String content;
    /**
     * Defaults to false when not set, even though the sample above shows true.
     */
    private boolean mandatory;
    private long objectId;
    private long updateTime;
    private String url;
    /**
     * Held as an int, unlike objectId and updateTime, which are longs.
     */
    private int versionCode;
    private String versionName;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getObjectId() {
        return objectId;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
