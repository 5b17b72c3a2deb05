/*
 * Wraps invite share data as a ShareEntity, keeping the title, text, link and logo given at
 * construction and changeable through setters. The share getters fall back to fixed defaults when
 * the title, text or logo is empty. The link serves as both the site URL and the title URL, and no
 * image array or image resource is supplied.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

public class InviteShareEntity implements ShareEntity {
    private String title;
    private String text;
    private String shareLink;
    private String logo;

    public InviteShareEntity(String title, String text, String shareLink, String logo) {
        this.title = title;
        this.text = text;
        this.shareLink = shareLink;
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String[] getShareImageArray() {
        return null;
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String getShareImageUrl() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either case gives
        // the built-in image address; a logo of only spaces is returned as is.
        if (TextUtils.isEmpty(logo)) {
            return "http://img.cdn.example/ic_logo.jpg";
        } else {
            return logo;
        }
    }

    public String getShareLink() {
        return shareLink;
    }

    @Override
    public String getShareSiteUrl() {
        return shareLink;
    }

    @Override
    public String getShareText() {
        if (TextUtils.isEmpty(text)) {
            return "一个目前醉具匠心的中式珠宝交易平台，赶快下载获得我送出的2019元红包购物券吧！";
        } else {
            return text;
        }
    }

    @Override
    public String getShareTitle() {
        if (TextUtils.isEmpty(title)) {
            return "土特产";
        } else {
            return title;
        }
    }

    @Override
    public String getShareTitleUrl() {
        return shareLink;
    }

    /**
     * Unlike getShareText, this returns the raw field with no default, so it can be null.
     */
    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
