/*
 * Carries one point of trade statistics (order count, paying-person count, a sum and a timestamp)
 * and exposes it to chart code through StatisticsChartEntity. The x label is monthly or daily
 * depending on the month flag, and the y value is the order count.
 */
package com.dorrerio.agate.entities;

import com.dorrerio.agate.uis.others.StatisticsChartEntity;
import com.dorrerio.agate.utils.TimeUtil;

public class StatisticsTradeEntity implements StatisticsChartEntity {

    private boolean month;
    private long orderNum;
    private long paidPerson;
    private long time;
    /**
     * Neither getXValue nor getYValue reads sum or paidPerson; they are only reachable through
     * their getters.
     */
    private double sum;

    public long getOrderNum() {
        return orderNum;
    }

    public long getPaidPerson() {
        return paidPerson;
    }

    public double getSum() {
        return sum;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getXValue() {
        if (month) {
            return TimeUtil.getYmChart(time);
        } else {
            return TimeUtil.getYmdChart(time);
        }
    }

    @Override
    public float getYValue() {
        // The long order count is widened to float, so values above 16,777,216 may be rounded in
        // the chart.
        return orderNum;
    }

    public boolean isMonth() {
        return month;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaidPerson(long paidPerson) {
        this.paidPerson = paidPerson;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
