/*
 * Plain holder for sign-in data: the continuous day count, a refresh day, whether signing in has
 * happened, a value, the per-day sign entries and a list of share items. It has no logic, and both
 * lists stay null until set.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class SignInEntity {
    private int continueDay;
    /**
     * The field is named isSignIn, and its accessors are isSignIn and setSignIn.
     */
    private boolean isSignIn;
    private int refreshDay;
    /**
     * Null until setShare runs, so callers must handle a missing list.
     */
    private List<NormalDiscoverEntity> share;
    private List<SignInItemEntity> signData;
    private double signValue;

    public int getContinueDay() {
        return continueDay;
    }

    public int getRefreshDay() {
        return refreshDay;
    }

    public List<NormalDiscoverEntity> getShare() {
        return share;
    }

    public List<SignInItemEntity> getSignData() {
        return signData;
    }

    public double getSignValue() {
        return signValue;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }

    public void setRefreshDay(int refreshDay) {
        this.refreshDay = refreshDay;
    }

    public void setShare(List<NormalDiscoverEntity> share) {
        this.share = share;
    }

    public void setSignData(List<SignInItemEntity> signData) {
        this.signData = signData;
    }

    public void setSignIn(boolean signIn) {
        isSignIn = signIn;
    }

    public void setSignValue(double signValue) {
        this.signValue = signValue;
    }
}
