/*
 * Minimal ScanleImageUrl implementation pairing a url with a video flag; getImageUrl and getUrl
 * return the same field, so setUrl changes both results.
 */
package com.dorrerio.agate.entities;

import com.gerry.scaledelete.ScanleImageUrl;

public class ImageScan implements ScanleImageUrl {
    private String url;
    private boolean video;

    /**
     * The only constructor sets both fields, so each instance starts with a given url and flag.
     */
    public ImageScan(String url, boolean video) {
        this.url = url;
        this.video = video;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
