/*
 * Holds one shareable link with its cover, text and title, and implements ShareEntity for the
 * share library. The only derived value is the share image, which depends on cover and the isVideo
 * flag.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

public class ShareLinkEntity implements ShareEntity {
    private String cover;
    private String shareContent;
    private String shareLink;
    private String shareTitle;
    /**
     * Read through isVideo and written through setVideo. getShareImageUrl checks it only when
     * cover is non-empty.
     */
    private boolean isVideo;

    public String getCover() {
        return cover;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public String getShareImageUrl() {
        // An empty or null cover gives the fixed logo URL. For a video, cover "c.mp4" becomes
        // "c.mp4?vframe/jpg/offset/1". Any other cover is returned unchanged.
        return TextUtils.isEmpty(cover) ? "http://img.shop.example/ic_logo.jpg" : (isVideo ? String.format("%s?vframe/jpg/offset/%s", cover, 1) : cover);
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        // No image array is offered, so callers get null.
        return null;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }

    @Override
    public String getShareTitleUrl() {
        return shareLink;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareSiteUrl() {
        return shareLink;
    }
}
