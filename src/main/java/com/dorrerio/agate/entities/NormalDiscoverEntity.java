/*
 * Holds one discover item (pricing, flags, counts, a user and a list of PictureBean entries) and
 * implements the library's ShareEntity so the same object can feed a share action. The share
 * methods read the entity's own fields: shareLink backs both the site URL and the title URL,
 * shareContent the text, shareTitle the title, and the first PictureBean chooses the image URL.
 * getPicturesArray caches an ImageEntity list built from picture on its first call, so picture
 * must be set before then for the list to reflect it.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class NormalDiscoverEntity implements ShareEntity {
    private long commentNum;
    private String cover;
    private String desc;
    private boolean isBuy;
    private boolean isConsultation;
    private boolean isPricePreference;
    /**
     * This is the entity-level video flag; getShareImageUrl ignores it and checks the first
     * PictureBean's own flag instead.
     */
    private boolean isVedio;
    private long objectId;
    private List<PictureBean> picture;
    private List<ImageEntity> picturesArray;
    private double price;
    private float ratio;
    private String shareContent;
    private String shareLink;
    private String shareTitle;
    private int status;
    private boolean thumb;
    private long thumbNum;
    private long time;
    private String title;
    private int type;
    private UserEntity user;
    private double vipPrice;

    public long getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<PictureBean> getPicture() {
        return picture;
    }

    /**
     * Uses the same lazy build as the picture list: a null picture gives an empty list, otherwise
     * one ImageEntity per PictureBean in order. The list is kept and is not rebuilt when
     * setPicture runs later.
     */
    public List<? extends ImageEntity> getPicturesArray() {
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (picture != null) {
                for (PictureBean pictureBean : picture) {
                    picturesArray.add(new ImageEntity(pictureBean.getCover(), pictureBean.isIsVedio()));
                }
            }
        }
        return picturesArray;
    }

    public double getPrice() {
        return price;
    }

    public float getRatio() {
        return ratio;
    }

    public String getShareContent() {
        return shareContent;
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
        // Picks the first PictureBean only when the list is non-null and non-empty; a null or
        // empty list leaves both pictureEntity and imageUrl null.
        PictureBean pictureEntity = picture != null && picture.size() > 0 ? picture.get(0) : null;
        String imageUrl = pictureEntity != null ? pictureEntity.getCover() : null;
        // videos share a frame grabbed from the first second
        if (pictureEntity != null && pictureEntity.isIsVedio() && !TextUtils.isEmpty(imageUrl)) {
            // With a cover of a.mp4 this yields a.mp4?vframe/jpg/offset/1. The check above skips
            // covers that are null or empty, so a bare query string is never produced.
            imageUrl = String.format("%s?vframe/jpg/offset/%s", imageUrl, 1);
        }
        // TextUtils.isEmpty treats null and empty alike, so a missing list, a null cover or an
        // empty cover all fall back to the fixed logo URL, and the method never returns null.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://img.cdn.example/ic_logo.jpg";
        }
        return imageUrl;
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
        return shareContent;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareTitleUrl() {
        return shareLink;
    }

    public int getStatus() {
        return status;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isConsultation() {
        return isConsultation;
    }

    public boolean isPricePreference() {
        return isPricePreference;
    }

    public boolean isThumb() {
        return thumb;
    }

    public boolean isVedio() {
        return isVedio;
    }

    /**
     * Boolean fields named isX are set through setX without the prefix; for example, setBuy writes
     * isBuy.
     */
    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setConsultation(boolean consultation) {
        isConsultation = consultation;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPicture(List<PictureBean> picture) {
        this.picture = picture;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPricePreference(boolean pricePreference) {
        isPricePreference = pricePreference;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public void setThumbNum(long thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Per-picture data: a cover string and a flag. getShareImageUrl reads the flag on the first
     * entry to decide whether to append the frame query.
     */
    public static class PictureBean {
        private String cover;
        private boolean isVedio;

        public String getCover() {
            return cover;
        }

        public boolean isIsVedio() {
            return isVedio;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIsVedio(boolean isVedio) {
            this.isVedio = isVedio;
        }
    }
}
