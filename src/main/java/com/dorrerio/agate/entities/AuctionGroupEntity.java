/*
 * Holds one group of auction items: its name, id, state and timing values, and the list of
 * AuctionItemEntity entries it contains. It has only getters and setters and computes or checks
 * nothing. Any consistency between the group's times and state and those of its items is left to
 * the code that fills it.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class AuctionGroupEntity {
    private String name;
    /**
     * endTime has no key in the sample JSON in the comment below, while fromTime, remainingTime,
     * startTime and state do. Every time value is a plain long, and the class does not fix its
     * unit.
     */
    private long endTime;
    private long objectId;
    /**
     * auctions : [{"beTop":true,"browserNum":10,"cover":"ceshi12","currentPrice":3,"endTime":3,"evaluate":{"author":{"address":"address","avatar":{"imgLink":"headImgLink","video":false},"carVip":true,"followedTotal":12,"interestsTags":[{"objectId":11,"tagName":"tagName","tagStatus":133}],"levelId":10,"levelName":"levelName","levelNum":2,"growth":2,"mobile":"mobile","nickName":"nickName","objectId":321,"phone":"phone","publishTotal":3,"sex":4,"signature":"signature","status":22,"vип":false},"content":"content","evaluateId":14,"pictures":["pictures","pictures"],"thumb":false,"thumbNum":213,"time":512},"fromTime":2,"hasVideo":false,"isRedVip":true,"joinNum":5,"objectId":10,"offerNum":4,"paused":true,"remainTime":6,"showType":1,"startPrice":3,"startTime":6,"state":8,"title":"title","topPrice":5,"totalTime":9}]
     * fromTime : 0
     * remainingTime : 12
     * startTime : 13
     * state : 14
     */

    private long fromTime;
    /**
     * This field is spelt remainingTime, whereas AuctionItemEntity and AuctionInfoEntity use
     * remainTime. Code that maps by name must use each class's own spelling.
     */
    private long remainingTime;
    private long startTime;
    private int state;
    /**
     * Null until setAuctions is called. The getter returns the stored list itself, so changes made
     * through it change this group.
     */
    private List<AuctionItemEntity> auctions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<AuctionItemEntity> getAuctions() {
        return auctions;
    }

    public void setAuctions(List<AuctionItemEntity> auctions) {
        this.auctions = auctions;
    }
}
