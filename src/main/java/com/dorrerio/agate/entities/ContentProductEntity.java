/*
 * Holds one product linked to content and makes it Parcelable so it can travel inside
 * ContentManageEntity's products list: cover, description, id, price, VIP price, title and a video
 * flag. All seven fields are written and read in one fixed sequence.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentProductEntity implements Parcelable {

    private double vipPrice;
    private String cover;
    private String desc;
    private long objectId;
    private double price;
    private String title;
    private boolean video;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public ContentProductEntity() {
    }

    /**
     * Reads in the exact order writeToParcel writes, starting with vipPrice; changing one side
     * alone misaligns all following fields.
     */
    protected ContentProductEntity(Parcel in) {
        vipPrice = in.readDouble();
        cover = in.readString();
        desc = in.readString();
        objectId = in.readLong();
        price = in.readDouble();
        title = in.readString();
        // The video flag is a single byte; any non-zero value reads as true.
        video = in.readByte() != 0;
    }

    public static final Creator<ContentProductEntity> CREATOR = new Creator<ContentProductEntity>() {
        @Override
        public ContentProductEntity createFromParcel(Parcel in) {
            return new ContentProductEntity(in);
        }

        @Override
        public ContentProductEntity[] newArray(int size) {
            return new ContentProductEntity[size];
        }
    };

    /**
     * Returns the same static CREATOR instance, for callers that use a getter instead of the
     * field.
     */
    public static Creator<ContentProductEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor; video goes out as 1 or 0.
        dest.writeDouble(vipPrice);
        dest.writeString(cover);
        dest.writeString(desc);
        dest.writeLong(objectId);
        dest.writeDouble(price);
        dest.writeString(title);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
