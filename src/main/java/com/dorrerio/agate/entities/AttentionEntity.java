/*
 * Holds one UserEntity together with that user's follower count and publish count. It has plain
 * getters and setters: the counts default to 0 and the user is null until set.
 */
package com.dorrerio.agate.entities;

public class AttentionEntity {

    private long fansNum;
    private long publishNum;
    private UserEntity user;

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public long getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(long publishNum) {
        this.publishNum = publishNum;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

}
