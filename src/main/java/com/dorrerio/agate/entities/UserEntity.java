/*
 * Holds one user's profile as mutable fields and lets Android pass it between components as a
 * Parcelable. The Parcel constructor and writeToParcel copy all 24 fields in exactly the same
 * order and with the same types, so the CREATOR can rebuild an equal object from the written
 * bytes. The other entities in this package embed it as their user field, and VipCenterEntity
 * carries it through its own parcel. Apart from the Parcel path, all state is set through setters
 * after the no-argument constructor.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    /**
     * meiqiaId :
     * qrCode :
     * fansNum : 0
     * publishNum : 0
     * isAttention : false
     * title :
     * authentication :
     * background :
     * birth : 0
     * headLink :
     * hobby :
     * imIdentifier :
     * imUserSig :
     * intro :
     * isRedVip : false
     * mobile :
     * nickName :
     * objectId : 0
     * sex :
     * sign :
     * type : 0
     * uId :
     * wechatId :
     */

    private String meiqiaId;
    private String qrCode;
    private long fansNum;
    private long publishNum;
    private boolean isAttention;
    private String title;
    private String authentication;
    private String background;
    private long birth;
    private String headLink;
    private String hobby;
    private String imIdentifier;
    private String imUserSig;
    private String intro;
    private boolean isRedVip;
    private String mobile;
    private String nickName;
    private long objectId;
    private String sex;
    private String sign;
    private int type;
    private String uId;
    private String wechatId;
    /**
     * Not listed in the sample above; it is still parcelled, as the last long in both directions.
     */
    private long RedVipEndTime;

    public String getAuthentication() {
        return authentication;
    }

    public String getBackground() {
        return background;
    }

    public long getBirth() {
        return birth;
    }

    public long getFansNum() {
        return fansNum;
    }

    public String getHeadLink() {
        return headLink;
    }

    public String getHobby() {
        return hobby;
    }

    public String getImIdentifier() {
        return imIdentifier;
    }

    public String getImUserSig() {
        return imUserSig;
    }

    public String getIntro() {
        return intro;
    }

    public String getMeiqiaId() {
        return meiqiaId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getPublishNum() {
        return publishNum;
    }

    public String getQrCode() {
        return qrCode;
    }

    public long getRedVipEndTime() {
        return RedVipEndTime;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWechatId() {
        return wechatId;
    }

    /**
     * The accessor keeps the field name uId as written, so the method is getuId rather than
     * getUId.
     */
    public String getuId() {
        return uId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public void setImUserSig(String imUserSig) {
        this.imUserSig = imUserSig;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMeiqiaId(String meiqiaId) {
        this.meiqiaId = meiqiaId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPublishNum(long publishNum) {
        this.publishNum = publishNum;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public void setRedVipEndTime(long redVipEndTime) {
        RedVipEndTime = redVipEndTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags, until
     * setters fill them.
     */
    public UserEntity() {

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a Parcel has no field names, so
     * adding, removing or reordering a field here without the same change there shifts every later
     * read and corrupts the object.
     */
    protected UserEntity(Parcel in) {
        this.meiqiaId = in.readString();
        this.qrCode = in.readString();
        this.fansNum = in.readLong();
        this.publishNum = in.readLong();
        // Booleans travel as one byte, and any nonzero byte counts as true, matching the 1 or 0
        // written for them.
        this.isAttention = in.readByte() != 0;
        this.title = in.readString();
        this.authentication = in.readString();
        this.background = in.readString();
        this.birth = in.readLong();
        this.headLink = in.readString();
        this.hobby = in.readString();
        this.imIdentifier = in.readString();
        this.imUserSig = in.readString();
        this.intro = in.readString();
        this.isRedVip = in.readByte() != 0;
        this.mobile = in.readString();
        this.nickName = in.readString();
        this.objectId = in.readLong();
        this.sex = in.readString();
        this.sign = in.readString();
        // type is read as an int, not a long, because writeToParcel writes it with writeInt;
        // mixing the widths would misalign the rest of the parcel.
        this.type = in.readInt();
        this.uId = in.readString();
        this.wechatId = in.readString();
        this.RedVipEndTime = in.readLong();
    }

    /**
     * Android uses this static field by name to rebuild objects and typed arrays when it unparcels
     * them.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meiqiaId);
        dest.writeString(this.qrCode);
        dest.writeLong(this.fansNum);
        dest.writeLong(this.publishNum);
        // Writes a single byte, 1 for true and 0 for false, which the constructor turns back into
        // a boolean.
        dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.authentication);
        dest.writeString(this.background);
        dest.writeLong(this.birth);
        dest.writeString(this.headLink);
        dest.writeString(this.hobby);
        dest.writeString(this.imIdentifier);
        dest.writeString(this.imUserSig);
        dest.writeString(this.intro);
        dest.writeByte(this.isRedVip ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobile);
        dest.writeString(this.nickName);
        dest.writeLong(this.objectId);
        dest.writeString(this.sex);
        dest.writeString(this.sign);
        dest.writeInt(this.type);
        dest.writeString(this.uId);
        dest.writeString(this.wechatId);
        // Must stay the final write so it lines up with the last read in the Parcel constructor.
        dest.writeLong(this.RedVipEndTime);
    }
}
