/*
 * Plain holder for one search result: a nested UserEntity plus a fan count, a praise rate, a thumb
 * count and a thumb flag. All fields are read and written through get/set pairs with no checks.
 */
package com.dorrerio.agate.entities;

public class CraftsmanSearchEntity {

    private long fansNum;
    private float praiseRate;
    private boolean thumb;
    private long thumbNum;
    /**
     * user stays null until setUser is called, and getUser returns that same reference.
     */
    private UserEntity user;

    public long getFansNum() {
        return fansNum;
    }

    public float getPraiseRate() {
        return praiseRate;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setPraiseRate(float praiseRate) {
        this.praiseRate = praiseRate;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public void setThumbNum(long thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
