/*
 * Wraps a single amount, inUserSum, which is 0.0 until set.
 */
package com.dorrerio.agate.entities;

public class DepositUsedEntity {

    private double inUserSum;

    public double getInUserSum() {
        return inUserSum;
    }

    public void setInUserSum(double inUserSum) {
        this.inUserSum = inUserSum;
    }
}
