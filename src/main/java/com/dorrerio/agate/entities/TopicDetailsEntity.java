/*
 * Holds a topic's content, counters, author and banner media, and implements ShareEntity so
 * sharing code can read a title, text, link and images from it. getPicturesArray turns the banner
 * list into ImageEntity objects once and caches the result. getShareImageUrl and
 * getShareImageArray build image URLs from the banner, adding a frame suffix to video entries.
 * getShareImageUrl falls back to a fixed logo URL when no usable first picture exists.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsEntity implements ShareEntity {

    private boolean collect;
    private long collectNum;
    private long commentNum;
    private String detail;
    private String maxPrice;
    private long objectId;
    private String shareContent;
    private String shareLink;
    private long shareNum;
    private String shareTitle;
    private boolean allowShare;
    private boolean thumb;
    private long thumbNum;
    private long time;
    private String title;
    private UserEntity user;
    private List<PictureBean> banner;
    private List<CommentEntity> comments;

    /**
     * Built lazily from banner by getPicturesArray and never set from outside, so it reflects the
     * banner as it was on the first call.
     */
    private List<ImageEntity> picturesArray;

    public List<PictureBean> getBanner() {
        return banner;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public String getDetail() {
        return detail;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<ImageEntity> getPicturesArray() {
        // Builds the list only on the first call. A null banner gives an empty list that is still
        // cached, and setBanner afterwards does not rebuild it. For example, two banner entries
        // give two ImageEntity objects carrying the same picture, video flag and ratio.
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (banner != null) {
                for (PictureBean bean : banner) {
                    picturesArray.add(new ImageEntity(bean.getPicture(), bean.isVedio(), bean.getRatio()));
                }
            }
        }
        return picturesArray;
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

    @Override
    public String getShareTitle() {
        return shareTitle;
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

    public UserEntity getUser() {
        return user;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setBanner(List<PictureBean> banner) {
        this.banner = banner;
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

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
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

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * One banner item holding a picture URL, a video flag and a float ratio, read by
     * getPicturesArray and by both share-image methods.
     */
    public static class PictureBean {

        private boolean isVedio;
        private String picture;
        private float ratio;

        public String getPicture() {
            return picture;
        }

        public float getRatio() {
            return ratio;
        }

        public boolean isVedio() {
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

    @Override
    public String getShareImageUrl() {
        // Only the first banner entry is used, and a null or empty banner leaves pictureBean and
        // result null.
        PictureBean pictureBean = banner != null && banner.size() > 0 ? banner.get(0) : null;
        String result = pictureBean == null ? null : pictureBean.getPicture();
        // For a video with a non-empty URL, appends the formatted suffix with offset 1, so "a.mp4"
        // becomes "a.mp4?vframe/jpg/offset/1".
        if (pictureBean != null && pictureBean.isVedio() && !TextUtils.isEmpty(result)) {
            result = String.format("%s?vframe/jpg/offset/%s", result, 1);
        }
        // Any null or empty result, whether from no banner or a blank picture, is replaced by the
        // fixed logo URL, so this method never returns null.
        if (TextUtils.isEmpty(result)) {
            result = "http://img.static-host.example/ic_logo.jpg";
        }
        return result;
    }

    @Override
    public String[] getShareImageArray() {
        // Returns null rather than an empty array when the banner is null or empty. Otherwise each
        // slot matches its banner index.
        if (banner != null && banner.size() > 0) {
            String[] result = new String[banner.size()];
            for (int i = 0; i < banner.size(); i++) {
                PictureBean pictureBean = banner.get(i);
                // Video entries with a non-empty picture get the frame suffix with offset 1; other
                // entries pass the picture through as is, so a null picture leaves a null slot.
                if (pictureBean.isVedio() && !TextUtils.isEmpty(pictureBean.getPicture())) {
                    result[i] = String.format("%s?vframe/jpg/offset/%s", pictureBean.getPicture(), 1);
                } else {
                    result[i] = pictureBean.getPicture();
                }
            }
            return result;
        } else {
            return null;
        }

    }

    @Override
    public String getShareSiteUrl() {
        // The site URL and the title URL both come from shareLink, so changing the link changes
        // both.
        return shareLink;
    }

    @Override
    public String getShareTitleUrl() {
        return shareLink;
    }

    @Override
    public Integer getShareImageData() {
        // Always null, so no local image resource is offered for sharing.
        return null;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }
}
