/*
 * Holds a trade summary as an order count, a double income and a list of StatisticsItemEntity
 * entries. All values are plain fields with getters and setters, and the list stays null until
 * setStatistics is called.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class TradeStaisticsEntity {

    private long orderNum;
    private double income;
    private List<StatisticsItemEntity> statistics;

    public double getIncome() {
        return income;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public List<StatisticsItemEntity> getStatistics() {
        return statistics;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setStatistics(List<StatisticsItemEntity> statistics) {
        this.statistics = statistics;
    }

}
