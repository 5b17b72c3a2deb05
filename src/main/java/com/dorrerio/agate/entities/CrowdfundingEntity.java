/*
 * Holds one crowdfunding project for list use: id, title, cover, description, counts, money
 * figures, remaining time and a video flag, all as plain get/set pairs. Unlike
 * CrowdfundingDetailsEntity.DetailBean, it has a single cover string instead of a banner list, and
 * it is not Parcelable.
 */
package com.dorrerio.agate.entities;

public class CrowdfundingEntity {
    private long objectId;
    private String title;
    private String cover;
    private String desc;
    private long successNumber;
    private long joinNum;
    private double startPrice;
    private double targetMoney;

    /**
     * remainTime is kept as a String, so it is stored exactly as received and never computed here.
     */
    private String remainTime;    //	剩余时间
    /**
     * hasFund and targetMoney are separate doubles. No progress ratio is derived in this class.
     */
    private double hasFund;

    /**
     * The accessors for isVedio are isVedio() and setVedio(boolean).
     */
    private boolean isVedio;

    public long getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public long getSuccessNumber() {
        return successNumber;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public double getTargetMoney() {
        return targetMoney;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public double getHasFund() {
        return hasFund;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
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

    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }
}
