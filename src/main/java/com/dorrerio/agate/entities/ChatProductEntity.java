/*
 * Holds a product summary (title, cover, video flag, price, VIP price, id) and implements Android
 * Parcelable so it can travel in a Parcel. writeToParcel and the protected Parcel constructor are
 * a matched pair: the constructor reads fields in exactly the order they were written.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatProductEntity implements Parcelable {
    private String title;
    private String cover;
    private boolean video;
    private double price;
    private double vipPrice;
    private long objectId;

    public ChatProductEntity() {
    }

    public String getCover() {
        return cover;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public boolean isVideo() {
        return video;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Order must match writeToParcel: strings title and cover, a byte for video, doubles price and
     * vipPrice, then objectId; adding or reordering a field on one side only shifts every later
     * read.
     */
    protected ChatProductEntity(Parcel in) {
        this.title = in.readString();
        this.cover = in.readString();
        this.video = in.readByte() != 0;
        this.price = in.readDouble();
        this.vipPrice = in.readDouble();
        this.objectId = in.readLong();
    }

    /**
     * Android looks this up by the exact name CREATOR, which must be public static final;
     * createFromParcel delegates to the Parcel constructor above.
     */
    public static final Creator<ChatProductEntity> CREATOR = new Creator<ChatProductEntity>() {
        @Override
        public ChatProductEntity createFromParcel(Parcel source) {
            return new ChatProductEntity(source);
        }

        @Override
        public ChatProductEntity[] newArray(int size) {
            return new ChatProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.cover);
        // video is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
        dest.writeLong(this.objectId);
    }
}
