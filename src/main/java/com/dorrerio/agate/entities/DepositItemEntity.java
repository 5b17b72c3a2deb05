/*
 * Describes one deposit record: the auction it belongs to, an amount, a time value and an integer
 * type code, all held as plain fields with getters and setters.
 */
package com.dorrerio.agate.entities;

public class DepositItemEntity {

    private String auctionName;
    private double num;
    private long time;
    /**
     * The type code is stored as received; no set of allowed values is checked here.
     */
    private int type;

    public String getAuctionName() {
        return auctionName;
    }

    public double getNum() {
        return num;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
