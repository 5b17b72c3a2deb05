/*
 * Describes one coupon for a chooser built on OnChoosedInterface and makes it Parcelable: name,
 * detail text, two prices, a time window, status and type codes, plus lists of products and types
 * it refers to. getStringName is overridden to return the coupon name. ProductBean and TypeBean
 * are small parcelable id and name pairs, so both lists can be parceled with writeTypedList. The
 * Parcel constructor and writeToParcel share one field sequence, which differs from the
 * declaration order.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrerio.agate.others.OnChoosedInterface;

import java.util.List;

public class CouponsItemEnity extends OnChoosedInterface implements Parcelable {

    private String detail;
    /**
     * duration and the start and end times are plain longs; their units are not fixed here.
     */
    private long duration;
    private long endTime;
    private double fullPrice;
    private String name;
    private long objectId;
    private double price;
    private long startTime;
    /**
     * status, useType, timeType and couponType are int codes that this class stores but never
     * interprets.
     */
    private int status;
    private int useType;
    private int timeType;
    private int couponType;
    private List<ProductBean> product;
    /**
     * Holds TypeBean entries rather than a single code; couponType is the separate int field.
     */
    private List<TypeBean> type;

    public String getDetail() {
        return detail;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public String getName() {
        return name;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public int getUseType() {
        return useType;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * Product reference by id and name, parceled as id then name.
     */
    public static class ProductBean implements Parcelable {

        private long productId;
        private String productName;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public ProductBean() {
        }

        protected ProductBean(Parcel in) {
            productId = in.readLong();
            productName = in.readString();
        }

        /**
         * Lets createTypedArrayList build ProductBean entries when a coupon is read back.
         */
        public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
            @Override
            public ProductBean createFromParcel(Parcel in) {
                return new ProductBean(in);
            }

            @Override
            public ProductBean[] newArray(int size) {
                return new ProductBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(productId);
            dest.writeString(productName);
        }
    }

    /**
     * Type reference, parceled as name then id, the reverse of ProductBean's order.
     */
    public static class TypeBean implements Parcelable {

        private String name;
        private long objectId;

        public String getName() {
            return name;
        }

        public long getObjectId() {
            return objectId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public TypeBean() {
        }

        protected TypeBean(Parcel in) {
            name = in.readString();
            objectId = in.readLong();
        }

        public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
            @Override
            public TypeBean createFromParcel(Parcel in) {
                return new TypeBean(in);
            }

            @Override
            public TypeBean[] newArray(int size) {
                return new TypeBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeLong(objectId);
        }
    }

    /**
     * Returns the coupon name as the base class's string, which is null if setName was never
     * called.
     */
    @Override
    public String getStringName() {
        return name;
    }

    /**
     * No-arg constructor for building coupons field by field.
     */
    public CouponsItemEnity() {
    }

    /**
     * Must read in the same order writeToParcel writes, with timeType and couponType before status
     * and useType rather than in declaration order. Moving one read without its matching write
     * shifts every later field; for example, status would receive the couponType value.
     */
    protected CouponsItemEnity(Parcel in) {
        detail = in.readString();
        duration = in.readLong();
        endTime = in.readLong();
        fullPrice = in.readDouble();
        name = in.readString();
        objectId = in.readLong();
        price = in.readDouble();
        startTime = in.readLong();
        timeType = in.readInt();
        couponType = in.readInt();
        status = in.readInt();
        useType = in.readInt();
        // Null lists written by writeTypedList come back as null, not empty.
        product = in.createTypedArrayList(ProductBean.CREATOR);
        type = in.createTypedArrayList(TypeBean.CREATOR);
    }

    /**
     * Android uses this to rebuild coupons from a Parcel, including when they are passed in an
     * Intent or Bundle.
     */
    public static final Creator<CouponsItemEnity> CREATOR = new Creator<CouponsItemEnity>() {
        @Override
        public CouponsItemEnity createFromParcel(Parcel in) {
            return new CouponsItemEnity(in);
        }

        @Override
        public CouponsItemEnity[] newArray(int size) {
            return new CouponsItemEnity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the coupon's wire order; keep it in step with the Parcel constructor, which
        // needs the ProductBean and TypeBean CREATORs for the two lists.
        dest.writeString(detail);
        dest.writeLong(duration);
        dest.writeLong(endTime);
        dest.writeDouble(fullPrice);
        dest.writeString(name);
        dest.writeLong(objectId);
        dest.writeDouble(price);
        dest.writeLong(startTime);
        dest.writeInt(timeType);
        dest.writeInt(couponType);
        dest.writeInt(status);
        dest.writeInt(useType);
        dest.writeTypedList(product);
        dest.writeTypedList(type);
    }
}
