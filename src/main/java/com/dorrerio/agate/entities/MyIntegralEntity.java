/*
 * Holds a user's integral page data: a banner list, a list of PointItemEntity entries and four
 * double totals, each read and written through plain accessors.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class MyIntegralEntity {
    private List<BannerEntity> banner;
    /**
     * currentIntegral, getNum, saveIntegral and userNum are separate doubles; none is computed
     * from the others or from content here.
     */
    private double currentIntegral;
    private double getNum;
    private double saveIntegral;
    private double userNum;
    /**
     * The getter returns this list itself, not a copy, and it is null until set.
     */
    private List<PointItemEntity> content;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<PointItemEntity> getContent() {
        return content;
    }

    public double getCurrentIntegral() {
        return currentIntegral;
    }

    public double getGetNum() {
        return getNum;
    }

    public double getSaveIntegral() {
        return saveIntegral;
    }

    public double getUserNum() {
        return userNum;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setContent(List<PointItemEntity> content) {
        this.content = content;
    }

    public void setCurrentIntegral(double currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public void setGetNum(double getNum) {
        this.getNum = getNum;
    }

    public void setSaveIntegral(double saveIntegral) {
        this.saveIntegral = saveIntegral;
    }

    public void setUserNum(double userNum) {
        this.userNum = userNum;
    }
}
