/*
 * Holds the figures for a user's own profile page: nickname, avatar and background, order counts
 * by stage, comment and collect counts, bond, integral, coupon, unread message and cart counts, an
 * apply status, a banner list and a red-VIP flag. Each member is a plain getter or setter for one
 * field with no checks, so numbers start at 0, references at null and the flag at false.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class MineEntity {
    private String nickName;
    private long collectNum;           //关注数量
    private long myOrderNum;           //我的订单数量
    private long waitPayNum;            //待付款订单数
    private long notSendNum;            //未发货订单数
    private long waitGetNum;            //待收货订单数
    private long waitCommentNum;        //待评论订单数
    private long commentNum;            //评论数量
    /**
     * A double, so sums of bond values use floating-point arithmetic; for example 0.1 + 0.2 gives
     * 0.30000000000000004, not exactly 0.3.
     */
    private double bond;                 //保证金
    private String headLink;
    /**
     * auctionNum and crowdFundNum are long counts with no upper bound checked; both start at 0.
     */
    private long auctionNum;
    private long crowdFundNum;
    /**
     * Integral is a double while coupon below is a long count, so integral can hold fractional
     * values.
     */
    private double integral;
    private long coupon;
    private long unredMessageNum;
    private String background;
    private long shopCarNum;          //购物车数量
    /**
     * An int code; this class checks no allowed values.
     */
    private int applyStatus;
    /**
     * Declared int here, so values above 2147483647 cannot be stored, and the setter also takes an
     * int.
     */
    private int objectId;
    private List<BannerEntity> banner;          //广告位
    /**
     * Read through isRedVip and written through setRedVip, which drops the is prefix of the field
     * name.
     */
    private boolean isRedVip;

    public int getApplyStatus() {
        return applyStatus;
    }

    public long getAuctionNum() {
        return auctionNum;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show in this
     * object; it is null if never set.
     */
    public List<BannerEntity> getBanner() {
        return banner;
    }

    public double getBond() {
        return bond;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public long getCoupon() {
        return coupon;
    }

    public long getCrowdFundNum() {
        return crowdFundNum;
    }

    public String getHeadLink() {
        return headLink;
    }

    public double getIntegral() {
        return integral;
    }

    public long getMyOrderNum() {
        return myOrderNum;
    }

    public String getNickName() {
        return nickName;
    }

    public long getNotSendNum() {
        return notSendNum;
    }

    public int getObjectId() {
        return objectId;
    }

    public long getShopCarNum() {
        return shopCarNum;
    }

    public long getUnredMessageNum() {
        return unredMessageNum;
    }

    public long getWaitCommentNum() {
        return waitCommentNum;
    }

    public long getWaitGetNum() {
        return waitGetNum;
    }

    public long getWaitPayNum() {
        return waitPayNum;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setAuctionNum(long auctionNum) {
        this.auctionNum = auctionNum;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setCoupon(long coupon) {
        this.coupon = coupon;
    }

    public void setCrowdFundNum(long crowdFundNum) {
        this.crowdFundNum = crowdFundNum;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public void setMyOrderNum(long myOrderNum) {
        this.myOrderNum = myOrderNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotSendNum(long notSendNum) {
        this.notSendNum = notSendNum;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public void setShopCarNum(long shopCarNum) {
        this.shopCarNum = shopCarNum;
    }

    public void setUnredMessageNum(long unredMessageNum) {
        this.unredMessageNum = unredMessageNum;
    }

    public void setWaitCommentNum(long waitCommentNum) {
        this.waitCommentNum = waitCommentNum;
    }

    public void setWaitGetNum(long waitGetNum) {
        this.waitGetNum = waitGetNum;
    }

    public void setWaitPayNum(long waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

}
