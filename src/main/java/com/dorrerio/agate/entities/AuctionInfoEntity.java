/*
 * Holds the full data of one auction: prices and deposit, participant and offer counts, timing
 * values, pause, payment and remind flags, a share link, a currentUser and an optional order. It
 * is a plain holder with getters and setters and no logic. No relation between fields, such as
 * currentPrice lying between startPrice and topPrice, is checked here. The nested OrderBean
 * carries the order attached to the auction.
 */
package com.dorrerio.agate.entities;

public class AuctionInfoEntity{
    /**
     * The flag is spelt beAuctionner as it stands. Its accessors, isBeAuctionner and
     * setBeAuctionner, are declared last in the class.
     */
    private boolean beAuctionner;
    private String cover;
    /**
     * currentPrice, deposit, startPrice, stepPrice and topPrice are all held as double.
     */
    private double currentPrice;
    private UserEntity currentUser;
    private long dealTime;
    private double deposit;
    private long fromTime;
    private boolean hasVideo;
    private boolean isRedVip;
    private long joinNum;
    private long objectId;
    private long offerNum;
    /**
     * Null until set, so code reading getOrder().getOrderId() must check getOrder() for null
     * first.
     */
    private OrderBean order;
    private boolean paused;
    private boolean payment;
    private long remainTime;
    private boolean remind;
    private String shareLink;
    private double startPrice;
    /**
     * state is a bare int. This class defines no constants or range for it, so its meaning rests
     * with whatever sets it.
     */
    private int state;
    private double stepPrice;
    private String title;
    private double topPrice;
    private long totalTime;
    private String wechatId;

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

    public UserEntity getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserEntity currentUser) {
        this.currentUser = currentUser;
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

    /**
     * The accessor pair drops the "is" prefix of the field. By JavaBeans naming the property is
     * therefore redVip, while the field is isRedVip, so mapping by field name and mapping by
     * accessor name see different keys.
     */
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

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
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

    public double getStepPrice() {
        return stepPrice;
    }

    public void setStepPrice(double stepPrice) {
        this.stepPrice = stepPrice;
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

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isBeAuctionner() {
        return beAuctionner;
    }

    public void setBeAuctionner(boolean beAuctionner) {
        this.beAuctionner = beAuctionner;
    }

    /**
     * A static nested class, so it can be created without an AuctionInfoEntity instance and holds
     * no reference to one.
     */
    public static class OrderBean {

        /**
         * orderId : 93465243374157860
         * orderStatus : 0
         * orderWrited : true
         */

        private long orderId;
        private int orderStatus;
        /**
         * orderWrited is false until set. The name is used as it stands in both accessors.
         */
        private boolean orderWrited;

        /**
         * The id is a long on purpose. The sample id above, 93465243374157860, is larger than
         * 2^53, so it fits a long exactly but would lose its last digits as a double.
         */
        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public boolean isOrderWrited() {
            return orderWrited;
        }

        public void setOrderWrited(boolean orderWrited) {
            this.orderWrited = orderWrited;
        }
    }
}
