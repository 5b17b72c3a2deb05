/*
 * Bundles one user's profile with counters and values for that user's page. The nested UserEntity
 * is held by reference, and the rest are plain fields set through setters.
 */
package com.dorrerio.agate.entities;

public class UserPageEntity {
    /**
     * user : {"meiqiaId":"","qrCode":"","isAttention":false,"fansNum":0,"publishNum":0,"title":"","authentication":"","sex":"男","background":"","birth":1528714379044,"headLink":"","hobby":"","imIdentifier":"","imUserSig":"","intro":"","isRedVip":true,"mobile":"","nickName":"","objectId":0,"type":0,"uId":"","wechatId":""}
     * browseNum : 0.0
     * buyNum : 0.0
     * consultationNum : 0.0
     * couponValue : 0.0
     * isRedVip : false
     * shopValue : 0.0
     * taskValue : 0.0
     */

    private UserEntity user;
    /**
     * The sample lists these counts as decimals, but they are stored as whole numbers.
     */
    private long browseNum;
    private long buyNum;
    private long consultationNum;
    private long couponValue;
    /**
     * A page-level flag that sits apart from user.isRedVip; changing one does not update the
     * other.
     */
    private boolean isRedVip;
    /**
     * shopValue and taskValue are doubles, so they keep fractions, unlike the long fields above.
     */
    private double shopValue;
    private double taskValue;

    public long getBrowseNum() {
        return browseNum;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public long getConsultationNum() {
        return consultationNum;
    }

    public long getCouponValue() {
        return couponValue;
    }

    public double getShopValue() {
        return shopValue;
    }

    public double getTaskValue() {
        return taskValue;
    }

    /**
     * Returns null until setUser has been called.
     */
    public UserEntity getUser() {
        return user;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setBrowseNum(long browseNum) {
        this.browseNum = browseNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public void setConsultationNum(long consultationNum) {
        this.consultationNum = consultationNum;
    }

    public void setCouponValue(long couponValue) {
        this.couponValue = couponValue;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public void setShopValue(double shopValue) {
        this.shopValue = shopValue;
    }

    public void setTaskValue(double taskValue) {
        this.taskValue = taskValue;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
