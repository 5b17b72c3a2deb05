/*
 * Carries one share-detail record: a user's head link, mobile and nickname, two integral amounts
 * each with a long time, a reward string and an int type. It has only the implicit no-argument
 * constructor, so it is filled through setters, and any field never set keeps the Java default of
 * null, 0 or 0.0.
 */
package com.dorrerio.agate.entities;

public class MyShareDetailsItemEntity {
    private String headLink;
    private String mobile;
    private String nickName;
    private long objectId;
    /**
     * registerIntegral pairs with registerTime, and seeIntegral with seeTime; each value is set
     * and read separately, so nothing keeps a pair in step.
     */
    private double registerIntegral;
    private long registerTime;
    private String reward;
    private double seeIntegral;
    private long seeTime;
    /**
     * Stored as a plain int with no range check anywhere in this class.
     */
    private int type;

    public String getHeadLink() {
        return headLink;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getRegisterIntegral() {
        return registerIntegral;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getReward() {
        return reward;
    }

    public double getSeeIntegral() {
        return seeIntegral;
    }

    public long getSeeTime() {
        return seeTime;
    }

    public int getType() {
        return type;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setRegisterIntegral(double registerIntegral) {
        this.registerIntegral = registerIntegral;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSeeIntegral(double seeIntegral) {
        this.seeIntegral = seeIntegral;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
