/*
 * Holds income totals as doubles, total, balance and sevenTotal, plus a list of
 * StatisticsItemEntity entries; each value is stored as given, and none is computed from the list
 * or checked against the others.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class IncomeStaisticsEntity {

    private double total;
    private double balance;
    private double sevenTotal;
    /**
     * Stays null until setStatistics is called, so callers must check before iterating.
     */
    private List<StatisticsItemEntity> statistics;

    public double getBalance() {
        return balance;
    }

    public double getSevenTotal() {
        return sevenTotal;
    }

    public List<StatisticsItemEntity> getStatistics() {
        return statistics;
    }

    public double getTotal() {
        return total;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setSevenTotal(double sevenTotal) {
        this.sevenTotal = sevenTotal;
    }

    public void setStatistics(List<StatisticsItemEntity> statistics) {
        this.statistics = statistics;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
