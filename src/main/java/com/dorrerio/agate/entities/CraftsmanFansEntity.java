/*
 * Holds a user together with two long counts, fansNum and publishNum; the setters store values as
 * given, with no range checks.
 */
package com.dorrerio.agate.entities;

public class CraftsmanFansEntity {

    private long fansNum;
    private long publishNum;
    private UserEntity user;

    public long getFansNum() {
        return fansNum;
    }

    public long getPublishNum() {
        return publishNum;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setPublishNum(long publishNum) {
        this.publishNum = publishNum;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
