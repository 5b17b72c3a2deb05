/*
 * Holds a login result: an object id, a token, an int type, a needFill flag and the UserEntity,
 * each read and written through plain accessors.
 */
package com.dorrerio.agate.entities;

public class LoginResultEntity {
    private long objectId;
    private String token;
    private int type;
    /**
     * Exposed as isNeedFill and setNeedFill; it is false until set.
     */
    private boolean needFill;
    private UserEntity user;

    public long getObjectId() {
        return objectId;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean isNeedFill() {
        return needFill;
    }

    public void setNeedFill(boolean needFill) {
        this.needFill = needFill;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
