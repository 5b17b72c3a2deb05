/*
 * Holds a gift item with prices, pictures, reward text, a user and share texts, and implements
 * ShareEntity so the share library can read its title, text, link and cover. Pictures are stored
 * as plain URL strings, and getPicturesArray turns them into ImageEntity objects and caches the
 * result. The share image is the first picture, or a fixed logo URL when there is none.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareGiftItemEntity implements ShareEntity {
    private String detail;
    private long objectId;
    private double originalPrice;
    /**
     * Raw picture strings. getShareImageUrl uses the first entry, and getPicturesArray wraps all
     * of them.
     */
    private List<String> pictures;
    /**
     * Has no setter and is filled only on the first getPicturesArray call. Later calls return the
     * same list, so a setPictures after that first call is not reflected here.
     */
    private List<ImageEntity> picturesArray;
    private String reward;
    private String shareContent;
    private String shareLink;
    private String shareTitle;
    private long time;
    private String title;
    private UserEntity user;
    private double vipPrice;

    public String getDetail() {
        return detail;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<ImageEntity> getPicturesArray() {
        // Builds the list once. With null pictures the cached list is empty rather than null, so
        // callers can iterate it directly.
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (pictures != null) {
                for (String picture : pictures) {
                    // One ImageEntity per picture string, in the same order, each built with false
                    // as its second argument.
                    picturesArray.add(new ImageEntity(picture, false));
                }
            }
        }
        return picturesArray;
    }

    public String getReward() {
        return reward;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public UserEntity getUser() {
        return user;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setReward(String reward) {
        this.reward = reward;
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    @Override
    public String getShareImageUrl() {
        // Takes the first picture only when the list is non-null and non-empty. Unlike
        // ProductManageEntity, no video frame suffix is ever added.
        String shareImgUrl = pictures != null && pictures.size() > 0 ? pictures.get(0) : null;
        // A null or empty first picture falls back to the fixed logo image URL.
        return TextUtils.isEmpty(shareImgUrl) ? "http://img.shop.example/ic_logo.jpg" : shareImgUrl;
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        // Only the single image URL is offered, and this returns null instead of an array.
        return null;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }

    @Override
    public String getShareTitleUrl() {
        // The title URL and the site URL both return shareLink.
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
