/*
 * Result of submitting an order, made Parcelable so it can be passed through an Android Parcel,
 * for example between components. The protected constructor and writeToParcel must read and write
 * the same fields in the same order: long, long, String, double.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSubmitResultEntity implements Parcelable {
    private long leftTime;
    private long orderId;
    private String orderNum;
    private double price;

    public OrderSubmitResultEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means changing both places
     * at the same position, or later values are read from the wrong bytes.
     */
    protected OrderSubmitResultEntity(Parcel in) {
        leftTime = in.readLong();
        orderId = in.readLong();
        orderNum = in.readString();
        price = in.readDouble();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<OrderSubmitResultEntity> CREATOR = new Creator<OrderSubmitResultEntity>() {
        @Override
        public OrderSubmitResultEntity createFromParcel(Parcel in) {
            return new OrderSubmitResultEntity(in);
        }

        @Override
        public OrderSubmitResultEntity[] newArray(int size) {
            return new OrderSubmitResultEntity[size];
        }
    };

    public long getLeftTime() {
        return leftTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public double getPrice() {
        return price;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(leftTime);
        dest.writeLong(orderId);
        dest.writeString(orderNum);
        dest.writeDouble(price);
    }

    public static class OrderIdBean {

    }
}
