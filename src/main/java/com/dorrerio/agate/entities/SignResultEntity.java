/*
 * Holds a sign-in result as an integer day count and a double value; both stay at zero until their
 * setters are called.
 */
package com.dorrerio.agate.entities;

public class SignResultEntity {

    private int moreRewardDay;
    private double value;

    public int getMoreRewardDay() {
        return moreRewardDay;
    }

    public double getValue() {
        return value;
    }

    public void setMoreRewardDay(int moreRewardDay) {
        this.moreRewardDay = moreRewardDay;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
