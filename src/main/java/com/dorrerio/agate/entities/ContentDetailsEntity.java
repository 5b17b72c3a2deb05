/*
 * Holds the detail payload for one content item and adapts it to the ShareEntity interface: a
 * DetailBean of counters, flags and share text, a banner list of ImageEntity, the posting user and
 * a list of other NormalDiscoverEntity items. The share getters read from two places. Image URLs
 * come from banner, while title, text and links are forwarded from detail. A video banner becomes
 * a frame-image URL by appending a query to its link. When no image link exists, the single share
 * image falls back to a fixed logo URL. Setters only store values; nothing is computed until a
 * share getter is called.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.List;

public class ContentDetailsEntity implements ShareEntity {

    private DetailBean detail;
    private List<ImageEntity> banner;
    private UserEntity user;
    private List<NormalDiscoverEntity> others;

    public List<ImageEntity> getBanner() {
        return banner;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<NormalDiscoverEntity> getOthers() {
        return others;
    }

    @Override
    public String[] getShareImageArray() {
        // Stays null when banner is null or empty, so callers get null rather than an empty array.
        String[] ret = null;
        if (banner != null && banner.size() > 0) {
            // One slot per banner entry, in banner order; entries are not filtered, so a non-video
            // image with a null link leaves a null slot.
            ret = new String[banner.size()];
            for (int index = 0; index < banner.size(); index++) {
                ImageEntity image=banner.get(index);
                // A video whose link is empty falls to the else branch and keeps its raw link.
                // Example: a video with link "clip.mp4" becomes "clip.mp4?vframe/jpg/offset/1".
                if(image.isVideo() && !TextUtils.isEmpty(image.getImgLink())){
                    // videos are shared as a snapshot of their first second
                    ret[index]=String.format("%s?vframe/jpg/offset/%s", image.getImgLink(), 1);
                }else {
                    ret[index]=image.getImgLink();
                }
            }
        }
        return ret;
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String getShareImageUrl() {
        // Only the first banner entry is considered for the single share image.
        ImageEntity image=null;
        if (banner != null && banner.size() > 0) {
            image=banner.get(0);
        }
        String ret=image!=null?image.getImgLink():null;
        // Same video rule as the array: a first image that is a video with link "v.mp4" gives
        // "v.mp4?vframe/jpg/offset/1".
        if(image!=null&&image.isVideo()&&!TextUtils.isEmpty(ret)){
            ret=String.format("%s?vframe/jpg/offset/%s", ret, 1);
        }
        // Covers no banner at all and a first entry with a null or empty link, so this method
        // never returns null or empty.
        if(TextUtils.isEmpty(ret)){
            ret="http://img.media.example/ic_logo.jpg";
        }
        return ret;
    }

    @Override
    public String getShareSiteUrl() {
        // These four share getters dereference detail, so setDetail must have been called first;
        // the site URL and the title URL both return the same shareLink.
        return detail.getShareLink();
    }

    @Override
    public String getShareText() {
        return detail.getShareContent();
    }

    @Override
    public String getShareTitle() {
        return detail.getShareTitle();
    }

    @Override
    public String getShareTitleUrl() {
        return detail.getShareLink();
    }

    public UserEntity getUser() {
        return user;
    }

    public void setBanner(List<ImageEntity> banner) {
        this.banner = banner;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setOthers(List<NormalDiscoverEntity> others) {
        this.others = others;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Plain holder for a picture link, a float ratio and the isVedio flag, with no logic of its
     * own.
     */
    public static class PictureBean {
        private boolean isVedio;
        private float ratio;
        private String picture;

        public String getPicture() {
            return picture;
        }

        public float getRatio() {
            return ratio;
        }

        public boolean isIsVedio() {
            return isVedio;
        }

        public void setIsVedio(boolean isVedio) {
            this.isVedio = isVedio;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Carries the item's counters for collects, comments, shares and thumbs, the matching per-user
     * boolean flags, and the text fields. publishTime is a long whose unit is not fixed here.
     * shareTitle, shareContent and shareLink feed the enclosing class's share getters.
     */
    public static class DetailBean {

        private long collectNum;
        private boolean collect;
        private long commentNum;
        private String detail;
        private long objectId;
        private String shareContent;
        private String shareLink;
        private String shareTitle;
        private long shareNum;
        private boolean isShared;
        private boolean thumb;
        private long thumbNum;
        private String title;
        private long publishTime;
        private String conponValue;

        public long getCollectNum() {
            return collectNum;
        }

        public long getCommentNum() {
            return commentNum;
        }

        public String getConponValue() {
            return conponValue;
        }

        public String getDetail() {
            return detail;
        }

        public long getObjectId() {
            return objectId;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareLink() {
            return shareLink;
        }

        public long getShareNum() {
            return shareNum;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCollect() {
            return collect;
        }

        public boolean isShared() {
            return isShared;
        }

        public boolean isThumb() {
            return thumb;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public void setCollectNum(long collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(long commentNum) {
            this.commentNum = commentNum;
        }

        public void setConponValue(String conponValue) {
            this.conponValue = conponValue;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public void setShareNum(long shareNum) {
            this.shareNum = shareNum;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShared(boolean shared) {
            isShared = shared;
        }

        public void setThumb(boolean thumb) {
            this.thumb = thumb;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
