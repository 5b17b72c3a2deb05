/*
 * Models one comment with text, counts, picture strings, poster, an optional CommodityBean and a
 * reply list of further CommentEntity objects, so replies form a tree. pictures is the source list
 * and getPicturesArray lazily wraps it into ImageEntity objects on first call. Both CommentEntity
 * and CommodityBean implement Parcelable, each with a writeToParcel and a protected Parcel
 * constructor that must keep the same field order.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentEntity implements Parcelable {
    private String detail;//描述
    private long commentNum;
    private List<String> pictures;
    /**
     * Cache derived from pictures; no setter and not the Parcel constructor assigns it, so it is
     * filled only inside getPicturesArray.
     */
    private List<ImageEntity> picturesArray;
    private long browser;//浏览量
    private long objectId;
    private boolean isAuthor;//是否是楼主
    private boolean moreStatus;//是否展开
    private boolean thumb;//是否点赞
    private long thumbNum;
    private long time;
    private UserEntity user;//用户信息
    private CommodityBean commodity;
    /**
     * Each reply is itself a CommentEntity, so it can carry its own reply list.
     */
    private List<CommentEntity> reply;

    public CommentEntity() {
    }

    public long getBrowser() {
        return browser;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public CommodityBean getCommodity() {
        return commodity;
    }

    public String getDetail() {
        return detail;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Builds the cache only while picturesArray is null, then returns the same list on every later
     * call. Example: pictures ["a", "b"] gives two ImageEntity objects built with ("a", false) and
     * ("b", false). If pictures is null on the first call the cache becomes an empty list and
     * stays empty, because later setPictures calls never reset it. The wildcard return type lets
     * callers read ImageEntity values but not add to the list.
     */
    public List<? extends ImageEntity> getPicturesArray() {
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (pictures != null) {
                for (String str : pictures) {
                    ImageEntity imageEntity = new ImageEntity(str, false);
                    picturesArray.add(imageEntity);
                }
            }
        }
        return picturesArray;
    }

    public List<CommentEntity> getReply() {
        return reply;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public long getTime() {
        return time;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isMoreStatus() {
        return moreStatus;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setBrowser(long browser) {
        this.browser = browser;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommodity(CommodityBean commodity) {
        this.commodity = commodity;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMoreStatus(boolean moreStatus) {
        this.moreStatus = moreStatus;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setReply(List<CommentEntity> reply) {
        this.reply = reply;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public void setThumbNum(long thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: detail, commentNum, pictures, browser, objectId, three flag bytes for
        // isAuthor, moreStatus and thumb, thumbNum, time, then user; the Parcel constructor must
        // read exactly this sequence.
        dest.writeString(this.detail);
        dest.writeLong(this.commentNum);
        dest.writeStringList(this.pictures);
        dest.writeLong(this.browser);
        dest.writeLong(this.objectId);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.moreStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.thumb ? (byte) 1 : (byte) 0);
        dest.writeLong(this.thumbNum);
        dest.writeLong(this.time);
        // writeParcelable records the class name before the user's own fields, which is why the
        // reader passes a class loader able to find UserEntity.
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; picturesArray is not read, so after
     * unparcelling it is rebuilt from pictures on the first getPicturesArray call.
     */
    protected CommentEntity(Parcel in) {
        this.detail = in.readString();
        this.commentNum = in.readLong();
        this.pictures = in.createStringArrayList();
        this.browser = in.readLong();
        this.objectId = in.readLong();
        // Each flag was written as byte 1 or 0; any nonzero byte reads back as true.
        this.isAuthor = in.readByte() != 0;
        this.moreStatus = in.readByte() != 0;
        this.thumb = in.readByte() != 0;
        this.thumbNum = in.readLong();
        this.time = in.readLong();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    /**
     * Returns the same CREATOR instance as the public static field below.
     */
    public static Creator<CommentEntity> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    /**
     * Nested Parcelable holding the commodity attached to a comment: title, cover, desc,
     * returnName, returnId, price and objectId, with its own CREATOR.
     */
    public static class CommodityBean implements Parcelable {
        private String title;
        private String cover;
        private String desc;
        private String returnName;
        private long returnId;
        private double price;
        private long objectId;

        public CommodityBean() {
        }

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

        public long getReturnId() {
            return returnId;
        }

        public String getReturnName() {
            return returnName;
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

        public void setReturnId(long returnId) {
            this.returnId = returnId;
        }

        public void setReturnName(String returnName) {
            this.returnName = returnName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes four strings then returnId, price and objectId; the Parcel constructor below
         * reads them back in this same order, and changing one side alone misaligns every later
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.cover);
            dest.writeString(this.desc);
            dest.writeString(this.returnName);
            dest.writeLong(this.returnId);
            dest.writeDouble(this.price);
            dest.writeLong(this.objectId);
        }

        protected CommodityBean(Parcel in) {
            this.title = in.readString();
            this.cover = in.readString();
            this.desc = in.readString();
            this.returnName = in.readString();
            this.returnId = in.readLong();
            this.price = in.readDouble();
            this.objectId = in.readLong();
        }

        /**
         * Public static final CREATOR for this nested class, separate from the outer
         * CommentEntity.CREATOR.
         */
        public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
            @Override
            public CommodityBean createFromParcel(Parcel source) {
                return new CommodityBean(source);
            }

            @Override
            public CommodityBean[] newArray(int size) {
                return new CommodityBean[size];
            }
        };
    }
}
