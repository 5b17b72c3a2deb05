/*
 * Holds a VIP center summary, made of a price, a float value and the nested user, and makes it
 * Parcelable. The nested UserEntity is written and read through its own Parcelable code, so this
 * parcel format also depends on UserEntity's field order. The constructor and writeToParcel must
 * keep the same order: price, user, value.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class VipCenterEntity implements Parcelable {

    /**
     * price : 298
     * user : {"meiqiaId":"","qrCode":"","fansNum":0,"publishNum":0,"isAttention":false,"title":"","authentication":"","background":"","birth":0,"headLink":"","hobby":"","imIdentifier":"","imUserSig":"","intro":"","isRedVip":false,"mobile":"","nickName":"","objectId":0,"sex":"","sign":"","type":0,"uId":"","wechatId":""}
     * value : 24150
     */

    private double price;
    private UserEntity user;
    /**
     * Stored as a float, so it has less precision than the double price.
     */
    private float value;

    public double getPrice() {
        return price;
    }

    public UserEntity getUser() {
        return user;
    }

    public float getValue() {
        return value;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public VipCenterEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: a double, the nested parcelable, then a float.
     */
    protected VipCenterEntity(Parcel in) {
        this.price = in.readDouble();
        // Uses UserEntity's class loader so the nested object can be found and rebuilt by its
        // CREATOR. A null user written by writeParcelable is read back as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.value = in.readFloat();
    }

    public static final Creator<VipCenterEntity> CREATOR = new Creator<VipCenterEntity>() {
        @Override
        public VipCenterEntity createFromParcel(Parcel in) {
            return new VipCenterEntity(in);
        }

        @Override
        public VipCenterEntity[] newArray(int size) {
            return new VipCenterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.price);
        // Passes the flags on to the nested write, which UserEntity then ignores.
        dest.writeParcelable(this.user, flags);
        dest.writeFloat(this.value);
    }
}
