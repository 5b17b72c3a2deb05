/*
 * Holds one postal address record: region ids, street address, contact name and phone, post code
 * and a default flag. It moves between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must write and read the same ten values in the same order, because a Parcel
 * stores no field names. getStringName supplies the display text that OnChoosedInterface requires,
 * built from the region name followed by the street address.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrerio.agate.others.OnChoosedInterface;

public class AddressItemEntity extends OnChoosedInterface implements Parcelable {

    private String address;
    private boolean isDefault;
    /**
     * The region and object ids are boxed Long, so they can be null. They travel through
     * writeValue and readValue, which keep a null intact.
     */
    private Long provinceId;
    private Long cityId;
    private Long countyId;
    private String nickName;
    private Long objectId;
    private String phone;
    private String postCode;
    private String regionName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getCountyId() {
        return countyId;
    }

    public void setCountyId(Long countyId) {
        this.countyId = countyId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        // The boolean is written as one byte, 1 for true and 0 for false. On reading, any non-zero
        // byte means true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        // writeValue tags each Long with its type, so a null id survives the round trip; writeLong
        // would not allow that.
        dest.writeValue(this.provinceId);
        dest.writeValue(this.cityId);
        dest.writeValue(this.countyId);
        dest.writeString(this.nickName);
        dest.writeValue(this.objectId);
        dest.writeString(this.phone);
        dest.writeString(this.postCode);
        dest.writeString(this.regionName);
    }

    public AddressItemEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field means changing both methods together, or every later value is read from
     * the wrong position.
     */
    protected AddressItemEntity(Parcel in) {
        this.address = in.readString();
        this.isDefault = in.readByte() != 0;
        this.provinceId = (Long) in.readValue(Long.class.getClassLoader());
        this.cityId = (Long) in.readValue(Long.class.getClassLoader());
        this.countyId = (Long) in.readValue(Long.class.getClassLoader());
        this.nickName = in.readString();
        this.objectId = (Long) in.readValue(Long.class.getClassLoader());
        this.phone = in.readString();
        this.postCode = in.readString();
        this.regionName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public, static, final and named as it is.
     */
    public static final Parcelable.Creator<AddressItemEntity> CREATOR = new Parcelable.Creator<AddressItemEntity>() {
        @Override
        public AddressItemEntity createFromParcel(Parcel source) {
            return new AddressItemEntity(source);
        }

        @Override
        public AddressItemEntity[] newArray(int size) {
            return new AddressItemEntity[size];
        }
    };

    @Override
    public String getStringName() {
        // The two parts are joined with no separator. For example, regionName "RegionA" and
        // address "Street 5" give "RegionAStreet 5", and a null part prints as "null".
        return String.format("%s%s", regionName, address);
    }
}
