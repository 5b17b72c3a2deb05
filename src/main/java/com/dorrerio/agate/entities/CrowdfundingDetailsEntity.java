/*
 * Models a crowdfunding detail response: a DetailBean with the project's texts, money figures,
 * counts and media, plus a list of ReturnBean entries read from the JSON key "return". Each of
 * these types implements Parcelable. The outer writeToParcel writes the detail with
 * writeParcelable and then the list with writeTypedList, and the outer Parcel constructor reads
 * them back in that order. DetailBean also acts as a ShareEntity: its share methods build a link,
 * text, an image URL and an image array from its own fields, turning video banner items into a
 * frame image URL. ReturnBean supplies OrderCommodityInterface with its id and a quantity.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorrerio.agate.others.OrderCommodityInterface;
import com.dorrerio.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingDetailsEntity implements Parcelable {
    private DetailBean detail;
    @SerializedName("return")
    private List<ReturnBean> returnX;

    public DetailBean getDetail() {
        return detail;
    }

    public List<ReturnBean> getReturnX() {
        return returnX;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setReturnX(List<ReturnBean> returnX) {
        this.returnX = returnX;
    }

    /**
     * One entry from the "return" list, holding a cover, a description, an amount of money, a name
     * and an id. It can be parceled, and it acts as an order commodity through getCommodityId and
     * getCommodityNumber.
     */
    public static class ReturnBean implements Parcelable, OrderCommodityInterface {

        private String cover;
        private String desc;
        private double money;
        private String name;
        private long objectId;
        /**
         * The initializer runs in every constructor, so a new ReturnBean has number 1 until
         * setNumber changes it.
         */
        private int number = 1;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public double getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public long getObjectId() {
            return objectId;
        }

        public int getNumber() {
            return number;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public ReturnBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cover);
            dest.writeString(this.desc);
            dest.writeDouble(this.money);
            dest.writeString(this.name);
            dest.writeLong(this.objectId);
        }

        /**
         * Must mirror writeToParcel field for field and in the same order, or later values are
         * misread.
         */
        protected ReturnBean(Parcel in) {
            this.cover = in.readString();
            this.desc = in.readString();
            this.money = in.readDouble();
            this.name = in.readString();
            this.objectId = in.readLong();
        }

        public static final Creator<ReturnBean> CREATOR = new Creator<ReturnBean>() {
            @Override
            public ReturnBean createFromParcel(Parcel source) {
                return new ReturnBean(source);
            }

            @Override
            public ReturnBean[] newArray(int size) {
                return new ReturnBean[size];
            }
        };

        /**
         * Adapts this entry to OrderCommodityInterface: the commodity id is objectId, and the
         * commodity number is the number field.
         */
        @Override
        public long getCommodityId() {
            return getObjectId();
        }

        @Override
        public int getCommodityNumber() {
            return getNumber();
        }

    }

    /**
     * The main project record. Its banner list drives both the image list used for display and the
     * images used for sharing. It implements ShareEntity, so sharing code can read a link, text
     * and images from it without knowing its other fields.
     */
    public static class DetailBean implements Parcelable, ShareEntity {

        private String groupId;
        private boolean overed;
        private long collectNum;
        private String shareLink;
        private String shareAwardTip;
        private String shareTitle;
        private String shareContent;
        private boolean collect;
        private long successNumber;
        /**
         * banner is the single source for getImageArray, getShareImageUrl and the first build of
         * picturesArray.
         */
        private List<PictureBean> banner;
        private String desc;
        private String detail;
        private double hasFund;
        private long joinNum;
        private long objectId;
        private String remainTime;
        private double startPrice;
        private double targetMoney;
        private String title;
        private String wechatId;
        private boolean shareAward;
        /**
         * A cache that getPicturesArray fills from banner on its first call. Once it is built,
         * later calls to setBanner do not change it.
         */
        private List<ImageEntity> picturesArray;

        /**
         * Maps each banner item to one URL at the same index. A video item with a non-empty
         * picture gets a fixed frame suffix with offset 1; for example, "v.mp4" becomes
         * "v.mp4?vframe/jpg/offset/1". Any other item keeps its picture as it is.
         */
        private String[] getImageArray() {
            // A null or empty banner gives null, not an empty array.
            if (banner == null || banner.size() <= 0)
                return null;
            String[] images = new String[banner.size()];
            for (int i = 0; i < banner.size(); i++) {
                PictureBean imageInfo = banner.get(i);
                // A video item whose picture is null or empty skips the suffix and keeps that
                // empty value.
                if (imageInfo.isIsVedio() && !TextUtils.isEmpty(imageInfo.getPicture())) {
                    images[i] = String.format("%s?vframe/jpg/offset/%s", imageInfo.getPicture(), 1);
                } else {
                    images[i] = imageInfo.getPicture();
                }
            }
            return images;
        }

        public String getGroupId() {
            return groupId;
        }

        public boolean isOvered() {
            return overed;
        }

        public long getCollectNum() {
            return collectNum;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public boolean isCollect() {
            return collect;
        }

        public long getSuccessNumber() {
            return successNumber;
        }

        public List<PictureBean> getBanner() {
            return banner;
        }

        public String getDesc() {
            return desc;
        }

        public String getDetail() {
            return detail;
        }

        public double getHasFund() {
            return hasFund;
        }

        public long getJoinNum() {
            return joinNum;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public String getTitle() {
            return title;
        }

        public String getWechatId() {
            return wechatId;
        }

        public boolean isShareAward() {
            return shareAward;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setOvered(boolean overed) {
            this.overed = overed;
        }

        public void setCollectNum(long collectNum) {
            this.collectNum = collectNum;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public void setSuccessNumber(long successNumber) {
            this.successNumber = successNumber;
        }

        public void setBanner(List<PictureBean> banner) {
            this.banner = banner;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setHasFund(double hasFund) {
            this.hasFund = hasFund;
        }

        public void setJoinNum(long joinNum) {
            this.joinNum = joinNum;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public void setTargetMoney(double targetMoney) {
            this.targetMoney = targetMoney;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public void setShareAward(boolean shareAward) {
            this.shareAward = shareAward;
        }

        /**
         * On the first call, builds one ImageEntity per banner item from its picture, video flag
         * and ratio. If banner is null, it returns an empty list rather than null. Later calls
         * return the same list.
         */
        public List<ImageEntity> getPicturesArray() {
            // After unparceling, picturesArray may already hold the list read from the parcel, and
            // in that case it is returned without rebuilding.
            if (picturesArray == null) {
                picturesArray = new ArrayList<>();
                if (banner != null) {
                    for (PictureBean imageInfo : banner) {
                        picturesArray.add(new ImageEntity(imageInfo.getPicture(), imageInfo.isIsVedio(), imageInfo.getRatio()));
                    }
                }
            }
            return picturesArray;
        }

        public void setShareAwardTip(String shareAwardTip) {
            this.shareAwardTip = shareAwardTip;
        }

        public String getShareAwardTip() {
            return shareAwardTip;
        }

        public DetailBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupId);
            // Booleans travel as one byte, 1 or 0. The constructor treats any nonzero byte as
            // true.
            dest.writeByte(this.overed ? (byte) 1 : (byte) 0);
            dest.writeLong(this.collectNum);
            dest.writeString(this.shareLink);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareContent);
            dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
            dest.writeLong(this.successNumber);
            // writeTypedList writes each PictureBean through its own writeToParcel. A null list is
            // written as a marker, so createTypedArrayList gives null back.
            dest.writeTypedList(this.banner);
            dest.writeString(this.desc);
            dest.writeString(this.detail);
            dest.writeDouble(this.hasFund);
            dest.writeLong(this.joinNum);
            dest.writeLong(this.objectId);
            dest.writeString(this.remainTime);
            dest.writeDouble(this.startPrice);
            dest.writeDouble(this.targetMoney);
            dest.writeString(this.title);
            // Written as it stands, so it is null if getPicturesArray was never called. A null
            // read back means the next getPicturesArray call rebuilds it from banner.
            dest.writeTypedList(this.picturesArray);
        }

        /**
         * Reads values in the order writeToParcel writes them. The two lists are rebuilt through
         * the PictureBean and ImageEntity creators.
         */
        protected DetailBean(Parcel in) {
            this.groupId = in.readString();
            this.overed = in.readByte() != 0;
            this.collectNum = in.readLong();
            this.shareLink = in.readString();
            this.shareTitle = in.readString();
            this.shareContent = in.readString();
            this.collect = in.readByte() != 0;
            this.successNumber = in.readLong();
            this.banner = in.createTypedArrayList(PictureBean.CREATOR);
            this.desc = in.readString();
            this.detail = in.readString();
            this.hasFund = in.readDouble();
            this.joinNum = in.readLong();
            this.objectId = in.readLong();
            this.remainTime = in.readString();
            this.startPrice = in.readDouble();
            this.targetMoney = in.readDouble();
            this.title = in.readString();
            this.picturesArray = in.createTypedArrayList(ImageEntity.CREATOR);
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        /**
         * The share link serves as both the title URL here and the site URL in getShareSiteUrl.
         */
        @Override
        public String getShareTitleUrl() {
            return shareLink;
        }

        @Override
        public String getShareText() {
            return getShareContent();
        }

        @Override
        public String getShareImageUrl() {
            // Only the first banner item is considered. For example, a first item that is a video
            // with picture "v.mp4" yields "v.mp4?vframe/jpg/offset/1", while a first image item
            // yields its picture unchanged.
            PictureBean firstImage = null;
            if (banner != null && banner.size() > 0) {
                firstImage = banner.get(0);
            }
            String imgUrl = firstImage != null ? firstImage.getPicture() : null;
            if (firstImage != null && firstImage.isIsVedio() && !TextUtils.isEmpty(imgUrl)) {
                imgUrl = String.format("%s?vframe/jpg/offset/%s", imgUrl, 1);
            }
            // When the banner is missing or empty, or the first picture is empty, a fixed default
            // image URL is returned, so this method never returns an empty value.
            return TextUtils.isEmpty(imgUrl) ? "http://img.cdn.example/ic_logo.jpg" : imgUrl;
        }

        @Override
        public String[] getShareImageArray() {
            return getImageArray();
        }

        /**
         * Returns null, so this entity supplies no local image resource for sharing.
         */
        @Override
        public Integer getShareImageData() {
            return null;
        }

        @Override
        public String getShareSiteUrl() {
            return getShareLink();
        }

        /**
         * One banner item: a picture URL, a float ratio and a flag that marks the item as a video.
         */
        public static class PictureBean implements Parcelable {

            private String picture;
            private float ratio;
            private boolean isVedio;

            public String getPicture() {
                return picture;
            }

            public float getRatio() {
                return ratio;
            }

            /**
             * The getter for isVedio is named isIsVedio, and its setter is setIsVedio.
             */
            public boolean isIsVedio() {
                return isVedio;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }

            public void setIsVedio(boolean isVedio) {
                this.isVedio = isVedio;
            }

            public PictureBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.picture);
                // The write order is picture, flag, ratio, which differs from the declaration
                // order. Only the match with the Parcel constructor's read order matters.
                dest.writeByte(this.isVedio ? (byte) 1 : (byte) 0);
                dest.writeFloat(this.ratio);
            }

            protected PictureBean(Parcel in) {
                this.picture = in.readString();
                this.isVedio = in.readByte() != 0;
                this.ratio = in.readFloat();
            }

            public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
                @Override
                public PictureBean createFromParcel(Parcel source) {
                    return new PictureBean(source);
                }

                @Override
                public PictureBean[] newArray(int size) {
                    return new PictureBean[size];
                }
            };
        }
    }

    public CrowdfundingDetailsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents. Reading it back
        // needs a class loader that can find DetailBean.
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.returnX);
    }

    protected CrowdfundingDetailsEntity(Parcel in) {
        // Uses DetailBean's own class loader to resolve the class name that writeParcelable
        // recorded. It must come before the list read to keep the order.
        this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        this.returnX = in.createTypedArrayList(ReturnBean.CREATOR);
    }

    public static final Creator<CrowdfundingDetailsEntity> CREATOR = new Creator<CrowdfundingDetailsEntity>() {
        @Override
        public CrowdfundingDetailsEntity createFromParcel(Parcel source) {
            return new CrowdfundingDetailsEntity(source);
        }

        @Override
        public CrowdfundingDetailsEntity[] newArray(int size) {
            return new CrowdfundingDetailsEntity[size];
        }
    };
}
