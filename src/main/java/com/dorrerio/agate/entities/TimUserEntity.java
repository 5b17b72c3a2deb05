/*
 * Describes a chat user by object id, avatar link, nickname, integer type and an identifier
 * string, and makes it Parcelable for Android Parcels. The five-argument constructor, the Parcel
 * constructor and writeToParcel all use the same field order, objectId, headLink, nickName, type,
 * imIdentifier, which differs from the declaration order of the fields. Instances from the
 * no-argument constructor have null strings and zero numbers until the setters run.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TimUserEntity implements Parcelable {

    private String imIdentifier;
    private String nickName;
    private int type;
    private long objectId;
    private String headLink;

    public TimUserEntity() {
    }

    public TimUserEntity(long objectId, String headLink, String nickName, int type, String imIdentifier) {
        this.objectId = objectId;
        this.headLink = headLink;
        this.nickName = nickName;
        this.type = type;
        this.imIdentifier = imIdentifier;
    }

    /**
     * The reads follow writeToParcel exactly: long objectId, then strings headLink and nickName,
     * int type, string imIdentifier. A mismatch in order or type between the two methods corrupts
     * every field after it.
     */
    protected TimUserEntity(Parcel in) {
        objectId = in.readLong();
        headLink = in.readString();
        nickName = in.readString();
        type = in.readInt();
        imIdentifier = in.readString();
    }

    /**
     * Android finds this static CREATOR to rebuild TimUserEntity objects and arrays from a Parcel.
     */
    public static final Creator<TimUserEntity> CREATOR = new Creator<TimUserEntity>() {
        @Override
        public TimUserEntity createFromParcel(Parcel in) {
            return new TimUserEntity(in);
        }

        @Override
        public TimUserEntity[] newArray(int size) {
            return new TimUserEntity[size];
        }
    };

    public String getHeadLink() {
        return headLink;
    }

    public String getImIdentifier() {
        return imIdentifier;
    }

    public String getNickName() {
        return nickName;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing objectId first, rather than following field declaration order, is required
        // because the Parcel constructor reads it first.
        dest.writeLong(objectId);
        dest.writeString(headLink);
        dest.writeString(nickName);
        dest.writeInt(type);
        dest.writeString(imIdentifier);
    }
}
