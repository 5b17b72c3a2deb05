/*
 * One craftsman income record: a name, the amount as a double and a long time value.
 */
package com.dorrerio.agate.entities;

public class CraftsmanIncomeRecordEntity {
    private String name;
    private double sum;
    private long time;

    public String getName() {
        return name;
    }

    public double getSum() {
        return sum;
    }

    public long getTime() {
        return time;
    }
}
