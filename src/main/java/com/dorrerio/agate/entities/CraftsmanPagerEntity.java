/*
 * Carries a list of classify entries and one user profile. ClassifyBean is a plain holder of a
 * count, a name and an int type. UserBean also implements Parcelable, so a profile can be written
 * into an Android Parcel and rebuilt from it. Its writeToParcel and its Parcel constructor handle
 * the same eighteen fields in the same order, and CREATOR is the hook Android uses to reach that
 * constructor. Only UserBean is parcelable; the outer class and ClassifyBean are not.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CraftsmanPagerEntity {

    /**
     * classify is null until setClassify is called. getClassify hands back that same list, not a
     * copy.
     */
    private List<ClassifyBean> classify;
    private UserBean user;

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public UserBean getUser() {
        return user;
    }

    public void setClassify(List<ClassifyBean> classify) {
        this.classify = classify;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Each entry pairs a display name with a long count and an int type. count and type read 0
     * when they are never set.
     */
    public static class ClassifyBean {

        private long count;
        private String name;
        private int type;

        public long getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A profile of text fields, counters, a praise rate and a follow flag. It can be parceled so
     * it can travel between Android components.
     */
    public static class UserBean implements Parcelable {
        private String hobby;
        private String sex;
        private String nickName;
        private String back;
        private long fansNum;
        private String headLink;
        private String intro;
        /**
         * The field keeps its "is" prefix, but its accessors are isAttention() and
         * setAttention(boolean). Under JavaBeans naming the property is therefore "attention", not
         * "isAttention".
         */
        private boolean isAttention;
        private long objectId;
        private float praiseRate;
        private long thumbNum;
        private String title;
        private String wechat;
        private String wechatQr;
        private String wechatId;
        private String qrCode;
        private String imIdentifier;
        private int type;

        /**
         * Needed because the class declares a Parcel constructor. Without an explicit no-arg
         * constructor, new UserBean() would not compile.
         */
        public UserBean() {

        }

        public String getHobby() {
            return hobby;
        }

        public String getSex() {
            return sex;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBack() {
            return back;
        }

        public long getFansNum() {
            return fansNum;
        }

        public String getHeadLink() {
            return headLink;
        }

        public String getIntro() {
            return intro;
        }

        public boolean isAttention() {
            return isAttention;
        }

        public long getObjectId() {
            return objectId;
        }

        public float getPraiseRate() {
            return praiseRate;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public String getTitle() {
            return title;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatQr() {
            return wechatQr;
        }

        public String getWechatId() {
            return wechatId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getImIdentifier() {
            return imIdentifier;
        }

        public int getType() {
            return type;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public void setFansNum(long fansNum) {
            this.fansNum = fansNum;
        }

        public void setHeadLink(String headLink) {
            this.headLink = headLink;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setAttention(boolean attention) {
            isAttention = attention;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPraiseRate(float praiseRate) {
            this.praiseRate = praiseRate;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWechatQr(String wechatQr) {
            this.wechatQr = wechatQr;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setImIdentifier(String imIdentifier) {
            this.imIdentifier = imIdentifier;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Parcel stores values without names, so this constructor must read the fields in exactly
         * the order writeToParcel writes them. If a field is added, removed or moved in one method
         * but not the other, every value after it is misread, for example a long slot being read
         * as a string.
         */
        protected UserBean(Parcel in) {
            hobby = in.readString();
            sex = in.readString();
            nickName = in.readString();
            back = in.readString();
            fansNum = in.readLong();
            headLink = in.readString();
            intro = in.readString();
            // The boolean travels as one byte. writeToParcel only writes 1 or 0, and any nonzero
            // byte reads back as true.
            isAttention = in.readByte() != 0;
            objectId = in.readLong();
            praiseRate = in.readFloat();
            thumbNum = in.readLong();
            title = in.readString();
            wechat = in.readString();
            wechatQr = in.readString();
            wechatId = in.readString();
            qrCode = in.readString();
            imIdentifier = in.readString();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hobby);
            dest.writeString(sex);
            dest.writeString(nickName);
            dest.writeString(back);
            dest.writeLong(fansNum);
            dest.writeString(headLink);
            dest.writeString(intro);
            dest.writeByte((byte) (isAttention ? 1 : 0));
            dest.writeLong(objectId);
            dest.writeFloat(praiseRate);
            dest.writeLong(thumbNum);
            dest.writeString(title);
            dest.writeString(wechat);
            dest.writeString(wechatQr);
            dest.writeString(wechatId);
            dest.writeString(qrCode);
            dest.writeString(imIdentifier);
            dest.writeInt(type);
        }

        /**
         * Android locates this public static final field by the name CREATOR. createFromParcel
         * delegates to the protected Parcel constructor, and newArray supplies arrays when typed
         * arrays of UserBean are unparceled.
         */
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }
}
