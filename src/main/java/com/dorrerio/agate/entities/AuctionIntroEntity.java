/*
 * Holds the introduction-page data for one auction: prices, counts, timing, text, image and video
 * lists, related auctions and evaluations. It also acts as the ShareEntity used to share that
 * auction. The share title, text and links come straight from shareTitle, shareContent and
 * shareLink. The share image URL and image array are built from images, with a frame suffix added
 * to video entries. Each share method reads the current field values on every call, and no setter
 * rebuilds anything.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.List;

public class AuctionIntroEntity implements ShareEntity {

    /**
     * announcements : string
     * auctions : [{"beTop":true,"browserNum":0,"cover":"string","currentPrice":2,"endTime":0,"evaluate":{"author":{"signature":"string","focused":true,"phone":135xxxxxxxx,"interestsTags":[{}],"levelId":0,"carVip":true,"objectId":0,"mobile":135xxxxxxxx,"levelName":"string","levelNum":0,"growth":0,"followedTotal":0,"nickName":"string","sex":1,"avatar":{"imgLink":"string","video":true},"publishTotal":0,"status":-1,"字段描述":"string","address":"string","vip":true},"content":"string","evaluateId":0,"pictures":["string"],"thumb":true,"thumbNum":0,"time":0},"fromTime":0,"hasVideo":true,"isRedVip":true,"joinNum":0,"objectId":0,"offerNum":0,"paused":true,"remainTime":0,"showType":1,"startPrice":2,"startTime":0,"state":-1,"title":"string","topPrice":2,"totalTime":0}]
     * collectNum : 0
     * cover : string
     * currentPrice : 2
     * dealTime : 0
     * deposit : 2
     * detailVideos : [{"imgId":0,"imgLink":"string","田":true}]
     * evaluates : [{"authorId":0,"authorInfo":{"signature":"string","focused":true,"phone":135xxxxxxxx,"interestsTags":[{}],"levelId":0,"carVip":true,"objectId":0,"mobile":135xxxxxxxx,"levelName":"string","levelNum":0,"growth":0,"followedTotal":0,"nickName":"string","sex":1,"avatar":{"imgLink":"string","video":true},"publishTotal":0,"status":-1,"字段描述":"string","address":"string","vip":true},"content":"string","evaluateId":0,"publishTime":0,"thumbNum":0,"thumbed":true}]
     * fromTime : 0
     * hasVideo : true
     * images : [{"imgId":0,"imgLink":"string","田":true}]
     * intro : string
     * isRedVip : true
     * joinNum : 0
     * objectId : 0
     * offerNum : 0
     * payment : true
     * remainTime : 0
     * shareAward : true
     * shareAwardTip : string
     * shareContent : string
     * shareLink : string
     * shareTitle : string
     * startPrice : 2
     * state : -1
     * title : string
     * topPrice : 2
     * totalTime : 0
     */

    private String announcements;
    /**
     * The scalar fields mirror the keys of the sample JSON above: prices as double, counts and
     * times as long, state as int.
     */
    private long collectNum;
    private String cover;
    private double currentPrice;
    private long dealTime;
    private double deposit;
    private long fromTime;
    private boolean hasVideo;
    private String intro;
    /**
     * The accessors isRedVip() and setRedVip() drop the field's "is" prefix, so by JavaBeans
     * naming the property is redVip.
     */
    private boolean isRedVip;
    private long joinNum;
    private long objectId;
    private long offerNum;
    private boolean payment;
    private long remainTime;
    private boolean shareAward;
    private String shareAwardTip;
    private String shareContent;
    private String shareLink;
    private String shareTitle;
    private double startPrice;
    private int state;
    private String title;
    private double topPrice;
    private long totalTime;
    /**
     * All four lists stay null until set. The share image methods guard against a null or empty
     * images list; they do not read the other lists.
     */
    private List<AuctionItemEntity> auctions;
    private List<ImageEntity> detailVideos;
    private List<CommentEntity> evaluates;
    private List<ImageEntity> images;

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(long joinNum) {
        this.joinNum = joinNum;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(long offerNum) {
        this.offerNum = offerNum;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isShareAward() {
        return shareAward;
    }

    public void setShareAward(boolean shareAward) {
        this.shareAward = shareAward;
    }

    public String getShareAwardTip() {
        return shareAwardTip;
    }

    public void setShareAwardTip(String shareAwardTip) {
        this.shareAwardTip = shareAwardTip;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * This field's getter is the ShareEntity override getShareTitle at the end of the class, not a
     * method beside this setter.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTopPrice() {
        return topPrice;
    }

    public void setTopPrice(double topPrice) {
        this.topPrice = topPrice;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public List<AuctionItemEntity> getAuctions() {
        return auctions;
    }

    public void setAuctions(List<AuctionItemEntity> auctions) {
        this.auctions = auctions;
    }

    public List<ImageEntity> getDetailVideos() {
        return detailVideos;
    }

    public void setDetailVideos(List<ImageEntity> detailVideos) {
        this.detailVideos = detailVideos;
    }

    public List<CommentEntity> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<CommentEntity> evaluates) {
        this.evaluates = evaluates;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    @Override
    public String getShareTitleUrl() {
        // Returns shareLink unchanged, the same value getShareSiteUrl returns, so both share
        // targets point at one link.
        return shareLink;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }

    @Override
    public String getShareImageUrl() {
        // Only the first image is considered. When images is null or empty, both imageEntity and
        // url start as null.
        ImageEntity imageEntity = images != null && images.size() > 0 ? images.get(0):null;
        String url = imageEntity != null ? imageEntity.getImgLink():null;
        // A video entry with a non-empty link gets the suffix: for example, link "v.mp4" becomes
        // "v.mp4?vframe/jpg/offset/1". A non-video entry keeps its link as it is.
        if (imageEntity != null && imageEntity.isVideo() && !TextUtils.isEmpty(url)) {
            url = String.format("%s?vframe/jpg/offset/%s", url, 1);
        }
        // TextUtils.isEmpty covers both null and "". So a missing list, a null link or an empty
        // link all end with the fixed fallback image URL, and this method never returns null or an
        // empty string.
        if (TextUtils.isEmpty(url)) {
            url = "http://img.assets.example/ic_logo.jpg";
        }
        return url;
    }

    @Override
    public Integer getShareImageData() {
        // Supplies no image resource; callers always get null and must use the URL or the array
        // instead.
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        // Stays null when images is null or empty, so callers get null rather than an empty array.
        String[] array = null;
        if (images != null && images.size() > 0) {
            // The array has one slot per image, in list order. isVideo is called on each element
            // directly, so every element of images must be non-null.
            array = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                ImageEntity imageEntity = images.get(i);
                // Applies the same suffix rule as getShareImageUrl, but with no fallback image. A
                // video with an empty link, or any entry with a null link, is copied as it is, so
                // a slot can hold null or "".
                if (imageEntity.isVideo() && !TextUtils.isEmpty(imageEntity.getImgLink())) {
                    array[i] = String.format("%s?vframe/jpg/offset/%s", imageEntity.getImgLink(), 1);
                } else {
                    array[i] = imageEntity.getImgLink();
                }
            }
        }
        return array;
    }

    @Override
    public String getShareSiteUrl() {
        // Returns the same shareLink as getShareTitleUrl.
        return shareLink;
    }

    @Override
    public String getShareTitle() {
        // Returns shareTitle as stored, possibly null. Unlike getShareImageUrl, no fallback is
        // applied.
        return shareTitle;
    }

}
