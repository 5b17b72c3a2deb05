/*
 * Bundles the home page data as six lists, banners, auctions, crowdfunding items, recommendations,
 * shares and title entries, and defines nested bean types for auctions, crowdfunding and
 * recommendations. Each list is stored and returned by reference, stays null until set, and is not
 * checked for emptiness here. The nested beans are plain static classes with getters and setters
 * and share no state with the outer object or with each other.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class HomepageDataEntity {

    private List<BannerEntity> banner;
    private List<AuctionBean> auction;
    private List<CrowdFundBean> crowdFund;
    private List<RecommendBean> recommend;
    private List<NormalDiscoverEntity> share;
    /**
     * title holds OperateEntity items, not the nested TitleBean defined below, so changes to
     * TitleBean do not affect what getTitle returns.
     */
    private List<OperateEntity> title;

    public List<AuctionBean> getAuction() {
        return auction;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<CrowdFundBean> getCrowdFund() {
        return crowdFund;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<NormalDiscoverEntity> getShare() {
        return share;
    }

    public List<OperateEntity> getTitle() {
        return title;
    }

    public void setAuction(List<AuctionBean> auction) {
        this.auction = auction;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setCrowdFund(List<CrowdFundBean> crowdFund) {
        this.crowdFund = crowdFund;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setShare(List<NormalDiscoverEntity> share) {
        this.share = share;
    }

    public void setTitle(List<OperateEntity> title) {
        this.title = title;
    }

    /**
     * One auction card: prices, counters, times and state are primitives, so fields left unset
     * read as 0 or false, while cover and title read as null.
     */
    public static class AuctionBean {
        private long browserNum;
        private String cover;
        /**
         * currentPrice, startPrice and topPrice are separate doubles; nothing here keeps
         * currentPrice between the other two or updates it.
         */
        private double currentPrice;
        private long fromTime;
        private boolean isRedVip;
        private long joinNum;
        private long objectId;
        private long offerNum;
        private float ratio;
        /**
         * remainTime is a long here, whereas CrowdFundBean keeps its remainTime as a String, so
         * the two cannot be handled by the same code without conversion.
         */
        private long remainTime;
        private double startPrice;
        private long startTime;
        /**
         * state is an int code stored as received; no allowed values are defined or checked in
         * this class.
         */
        private int state;
        private String title;
        private double topPrice;
        /**
         * The four time values, fromTime, remainTime, startTime and totalTime, are independent
         * longs; no method derives one from another, so remainTime does not change as time passes
         * unless setRemainTime is called.
         */
        private long totalTime;

        public long getBrowserNum() {
            return browserNum;
        }

        public String getCover() {
            return cover;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public long getFromTime() {
            return fromTime;
        }

        public long getJoinNum() {
            return joinNum;
        }

        public long getObjectId() {
            return objectId;
        }

        public long getOfferNum() {
            return offerNum;
        }

        public float getRatio() {
            return ratio;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public double getTopPrice() {
            return topPrice;
        }

        public long getTotalTime() {
            return totalTime;
        }

        /**
         * The getter is named after the field isRedVip while the setter is setRedVip; the
         * assignment there needs no this because the parameter is named redVip.
         */
        public boolean isRedVip() {
            return isRedVip;
        }

        public void setBrowserNum(long browserNum) {
            this.browserNum = browserNum;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setFromTime(long fromTime) {
            this.fromTime = fromTime;
        }

        public void setJoinNum(long joinNum) {
            this.joinNum = joinNum;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setOfferNum(long offerNum) {
            this.offerNum = offerNum;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setRedVip(boolean redVip) {
            isRedVip = redVip;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopPrice(double topPrice) {
            this.topPrice = topPrice;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }

    /**
     * One crowdfunding card with funding amounts, counts, a cover and texts; all primitives stay 0
     * or false until set.
     */
    public static class CrowdFundBean {
        private String cover;
        private String desc;
        /**
         * hasFund and targetMoney are separate doubles and no funding ratio is computed here, so a
         * caller wanting progress must divide them itself and handle a targetMoney of 0.
         */
        private double hasFund;
        private boolean isVedio;
        private long joinNum;
        private long objectId;
        /**
         * A String rather than a number, so it is kept exactly as supplied and cannot be compared
         * or counted down without parsing.
         */
        private String remainTime;
        private double startPrice;
        private long successNumber;
        private double targetMoney;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public double getHasFund() {
            return hasFund;
        }

        public long getJoinNum() {
            return joinNum;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public long getSuccessNumber() {
            return successNumber;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Accessors are named after the field isVedio as spelled; renaming them changes the names
         * callers must use.
         */
        public boolean isVedio() {
            return isVedio;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHasFund(double hasFund) {
            this.hasFund = hasFund;
        }

        public void setJoinNum(long joinNum) {
            this.joinNum = joinNum;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public void setSuccessNumber(long successNumber) {
            this.successNumber = successNumber;
        }

        public void setTargetMoney(double targetMoney) {
            this.targetMoney = targetMoney;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVedio(boolean vedio) {
            isVedio = vedio;
        }
    }

    /**
     * One recommended entry: cover, description, title, an id and an int type code that is stored
     * as received and not checked here.
     */
    public static class RecommendBean {
        private String cover;
        private String desc;
        private long objectId;
        private String title;
        private int type;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A title entry with an int objectId, unlike the long ids in the other nested beans, so ids
     * beyond the int range cannot be held here.
     */
    public static class TitleBean {
        private int objectId;
        private String subTitle;
        private String title;

        public int getObjectId() {
            return objectId;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
