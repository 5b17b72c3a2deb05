package com.dorrerio.agate.entities;

/**
 * One points record: amount (negative when spent), time and how it was earned or spent.
 */
public class PointItemEntity {
    private double num;
    private long time;
    private String way;

    public double getNum() {
        return num;
    }

    public long getTime() {
        return time;
    }

    public String getWay() {
        return way;
    }
}
