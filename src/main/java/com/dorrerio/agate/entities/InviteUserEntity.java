/*
 * Holds one invited user's details as plain fields, each with a getter and setter: avatar link,
 * nickname, id, phone, a time value and an int type.
 */
package com.dorrerio.agate.entities;

public class InviteUserEntity {
    private String headLink;
    private String nickName;
    private long objectId;
    private String phone;
    /**
     * Kept as a raw long; no unit or format is applied here.
     */
    private long time;
    /**
     * A plain int with no set of allowed values checked in this class; it defaults to 0.
     */
    private int type;

    public String getHeadLink() {
        return headLink;
    }

    public String getNickName() {
        return nickName;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
