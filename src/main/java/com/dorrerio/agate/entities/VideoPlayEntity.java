/*
 * Describes one playable video together with its counters, flags, author and an optional order,
 * and supplies share data through ShareEntity. The share getters read from the nested order and
 * fall back to an empty string when no order is set, while the image URL is derived from vedioUrl.
 * OrderBean is an inner class, so each instance is tied to an enclosing VideoPlayEntity. All other
 * members are plain getters and setters over the fields.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

public class VideoPlayEntity implements ShareEntity {


    /**
     * collectNum : 0
     * commentNum : 0
     * isAttention : false
     * order : {"cover":"","desc":"","objectId":0,"price":0,"shareContent":"","shareLink":"","shareTitle":"","title":""}
     * playTimes : 0
     * shareNum : 0
     * thumb : false
     * thumbNum : 0
     * user : {"meiqiaId":"","qrCode":"","isAttention":false,"fansNum":0,"publishNum":0,"title":"","authentication":"","sex":"未知","background":"","birth":0,"headLink":"","hobby":"","imIdentifier":"","imUserSig":"","intro":"","isRedVip":false,"mobile":"","nickName":"","objectId":0,"type":0,"uId":"","wechatId":""}
     * vedioUrl :
     * videoId : 0
     */

    private long collectNum;
    private long commentNum;
    private boolean isAttention;
    private OrderBean order;
    private long playTimes;
    private long shareNum;
    private boolean thumb;
    private long thumbNum;
    private UserEntity user;
    private String vedioUrl;
    private long videoId;
    /**
     * These five fields are not part of the sample above.
     */
    private boolean addNumbering;
    private long time;
    private boolean collect;
    /**
     * A separate id from videoId; no code here keeps the two in step.
     */
    private long objectId;
    private int type;

    @Override
    public String[] getShareImageArray() {
        // Both this method and getShareImageData return null, so the only image this entity offers
        // for sharing is the URL from getShareImageUrl.
        return null;
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String getShareImageUrl() {
        // An empty or null vedioUrl falls back to a fixed logo image instead of a derived frame
        // URL.
        if (TextUtils.isEmpty(vedioUrl)) {
            return "http://img.brand.example/ic_logo.jpg";
        }
        // Appends a query to the video URL; for example "a.mp4" becomes
        // "a.mp4?vframe/jpg/offset/1". The 1 is passed as an argument to %s, so it is formatted as
        // text.
        return String.format("%s?vframe/jpg/offset/%s", vedioUrl, 1);
    }

    @Override
    public String getShareSiteUrl() {
        // With an order present its shareLink is returned as is, which may be null; only a missing
        // order yields "".
        if (order != null) {
            return order.getShareLink();
        }
        return "";
    }

    @Override
    public String getShareText() {
        if (order != null) {
            return order.getShareContent();
        }
        return "";
    }

    @Override
    public String getShareTitle() {
        if (order != null) {
            return order.getShareTitle();
        }
        return "";
    }

    @Override
    public String getShareTitleUrl() {
        // Returns the same shareLink as getShareSiteUrl, so both URLs are always equal.
        if (order != null) {
            return order.getShareLink();
        }
        return "";
    }

    public long getCollectNum() {
        return collectNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public long getObjectId() {
        return objectId;
    }

    public OrderBean getOrder() {
        return order;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public long getShareNum() {
        return shareNum;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public long getVideoId() {
        return videoId;
    }

    public boolean isAddNumbering() {
        return addNumbering;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setAddNumbering(boolean addNumbering) {
        this.addNumbering = addNumbering;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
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

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }

    public void setShareNum(long shareNum) {
        this.shareNum = shareNum;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * Non-static, so creating one needs an existing VideoPlayEntity instance as its outer object.
     */
    public class OrderBean {
        /**
         * cover :
         * desc :
         * objectId : 0
         * price : 0
         * shareContent :
         * shareLink :
         * shareTitle :
         * title :
         */

        private String cover;
        private String desc;
        private long objectId;
        /**
         * price is a double, so it can hold fractional amounts.
         */
        private double price;
        private String shareContent;
        private String shareLink;
        private String shareTitle;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public long getObjectId() {
            return objectId;
        }

        public double getPrice() {
            return price;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getTitle() {
            return title;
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

        public void setPrice(double price) {
            this.price = price;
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

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
