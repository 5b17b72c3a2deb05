/*
 * Mutable holder grouping a nick name, head link and user id, an auction id, platform and app
 * version strings, a refresh flag, a time, a message id, an int type and an optional next auction
 * id. Getters and setters pass values through without checks.
 */
package com.dorrerio.agate.entities;

public class AuctionTimEntity {
    private String nickName;
    private String headLink;
    private long userId;
    private long auctionId;
    private String platform;
    private String appVersion;
    private boolean refresh;
    private long time;
    private long messageId;
    private int type;
    /**
     * Boxed Long, unlike the other ids, so it can hold null; it stays null until setNextAuctionId
     * is called, and auto-unboxing a null into a long throws NullPointerException.
     */
    private Long nextAuctionId;

    public AuctionTimEntity() {
    }

    /**
     * Sets only auctionId; every other field keeps its default, so the strings and nextAuctionId
     * are null, numbers are zero and refresh is false.
     */
    public AuctionTimEntity(long auctionId) {
        this.auctionId = auctionId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public String getHeadLink() {
        return headLink;
    }

    public long getMessageId() {
        return messageId;
    }

    public Long getNextAuctionId() {
        return nextAuctionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlatform() {
        return platform;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setNextAuctionId(Long nextAuctionId) {
        this.nextAuctionId = nextAuctionId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
