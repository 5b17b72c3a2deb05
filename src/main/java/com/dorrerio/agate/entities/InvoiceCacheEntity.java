/*
 * Holds invoice details (a type, title, content id and text, phone and email) and makes them
 * Parcelable so they can be passed between Android components. writeToParcel writes the six fields
 * in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceCacheEntity implements Parcelable {
    private int type;
    private String title;
    private long contentId;
    private String contentText;
    private String phone;
    private String email;

    public InvoiceCacheEntity() {
    }

    /**
     * Reads must mirror writeToParcel field for field: int, String, long, String, String, String.
     * Adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong value.
     */
    protected InvoiceCacheEntity(Parcel in) {
        type = in.readInt();
        title = in.readString();
        contentId = in.readLong();
        contentText = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    /**
     * Parcelable needs this: it rebuilds one instance through the Parcel constructor, or makes an
     * empty array of the given size.
     */
    public static final Creator<InvoiceCacheEntity> CREATOR = new Creator<InvoiceCacheEntity>() {
        @Override
        public InvoiceCacheEntity createFromParcel(Parcel in) {
            return new InvoiceCacheEntity(in);
        }

        @Override
        public InvoiceCacheEntity[] newArray(int size) {
            return new InvoiceCacheEntity[size];
        }
    };

    public long getContentId() {
        return contentId;
    }

    public String getContentText() {
        return contentText;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeLong(contentId);
        dest.writeString(contentText);
        dest.writeString(phone);
        dest.writeString(email);
    }
}
