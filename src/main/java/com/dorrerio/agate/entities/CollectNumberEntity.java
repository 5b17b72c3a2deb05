/*
 * Holds three independent long counts, for commodity, information and share, each defaulting to 0
 * and set or read without any summing or checks.
 */
package com.dorrerio.agate.entities;

public class CollectNumberEntity {
    private long commodityNum;
    private long informationNum;
    private long shareNum;

    public long getCommodityNum() {
        return commodityNum;
    }

    public long getInformationNum() {
        return informationNum;
    }

    public long getShareNum() {
        return shareNum;
    }

    public void setCommodityNum(long commodityNum) {
        this.commodityNum = commodityNum;
    }

    public void setInformationNum(long informationNum) {
        this.informationNum = informationNum;
    }

    public void setShareNum(long shareNum) {
        this.shareNum = shareNum;
    }
}
