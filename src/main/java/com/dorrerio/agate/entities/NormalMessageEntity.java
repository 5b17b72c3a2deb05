/*
 * Holds one message (ids, a time, title, detail, cover, an int type and an unread flag) and
 * implements Parcelable so it can pass through an Android Parcel. writeToParcel and the Parcel
 * constructor move all nine fields in one fixed order, and CREATOR is how the platform rebuilds
 * instances from a Parcel.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalMessageEntity implements Parcelable {
    private long correspond;
    private String detail;
    private long objectId;
    private long time;
    private String title;
    private int type;
    private boolean unRead;

    private long informationId;
    private String cover;

    public NormalMessageEntity() {
    }

    /**
     * Reads must follow the exact order and types used in writeToParcel. A new field has to be
     * added at the same position in both methods, or every later read picks up the wrong bytes.
     */
    protected NormalMessageEntity(Parcel in) {
        correspond = in.readLong();
        detail = in.readString();
        objectId = in.readLong();
        time = in.readLong();
        title = in.readString();
        type = in.readInt();
        // The flag travels as a byte, and any nonzero value is read back as true.
        unRead = in.readByte() != 0;
        informationId = in.readLong();
        cover = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<NormalMessageEntity> CREATOR = new Creator<NormalMessageEntity>() {
        @Override
        public NormalMessageEntity createFromParcel(Parcel in) {
            return new NormalMessageEntity(in);
        }

        @Override
        public NormalMessageEntity[] newArray(int size) {
            return new NormalMessageEntity[size];
        }
    };

    public long getCorrespond() {
        return correspond;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail() {
        return detail;
    }

    public long getInformationId() {
        return informationId;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setCorrespond(long correspond) {
        this.correspond = correspond;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(correspond);
        dest.writeString(detail);
        dest.writeLong(objectId);
        dest.writeLong(time);
        dest.writeString(title);
        dest.writeInt(type);
        // Writes 1 for true and 0 for false, matching the byte read in the Parcel constructor.
        dest.writeByte((byte) (unRead ? 1 : 0));
        dest.writeLong(informationId);
        dest.writeString(cover);
    }
}
