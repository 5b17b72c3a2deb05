/*
 * Holds a push message's type, title, content and nested NormalMessageEntity. It passes them
 * across Android components as a Parcelable. Fields are only read through getters, and the only
 * constructor rebuilds them from a Parcel, reading in the same order writeToParcel writes.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom content of a push (JSON): type 0 service, 1 system, 2 agate message.
 */
public class PushMessageEntity implements Parcelable {
    private int type;
    private String title;
    private String content;
    private NormalMessageEntity message;

    protected PushMessageEntity(Parcel in) {
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        // readParcelable needs the nested class's loader to recreate a custom Parcelable. A null
        // message written by writeParcelable comes back as null.
        message = in.readParcelable(NormalMessageEntity.class.getClassLoader());
    }

    public static final Creator<PushMessageEntity> CREATOR = new Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel in) {
            return new PushMessageEntity(in);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            return new PushMessageEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NormalMessageEntity getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        // The last write pairs with the readParcelable in the constructor; a new field must keep
        // the same relative order on both sides.
        dest.writeParcelable(message, flags);
    }
}
