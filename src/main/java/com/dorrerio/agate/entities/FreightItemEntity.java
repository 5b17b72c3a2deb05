/*
 * Extends NormalOptionEntity with a freight sum that is shown in its display text and carried
 * through Parcel after the parent's fields.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrerio.agate.utils.CommonUtil;

public class FreightItemEntity extends NormalOptionEntity {

    private double sum;

    public FreightItemEntity() {
    }

    protected FreightItemEntity(Parcel in) {
        super(in);
        this.sum = in.readDouble();
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    @Override
    public String toString() {
        // A sum of zero or less shows just the name; otherwise the name is followed by ￥ and the
        // sum formatted by CommonUtil.getMayTwoFloat, in brackets.
        if (sum <= 0)
            return name;
        return String.format("%s(￥%s)", name, CommonUtil.getMayTwoFloat(sum));
    }

    @Override
    public String getStringName() {
        // Same rule as toString; keep the two in step so both texts agree.
        if (sum <= 0)
            return name;
        return String.format("%s(￥%s)", name, CommonUtil.getMayTwoFloat(sum));
    }

    public static final Parcelable.Creator<FreightItemEntity> CREATOR = new Parcelable.Creator<FreightItemEntity>() {
        @Override
        public FreightItemEntity createFromParcel(Parcel source) {
            return new FreightItemEntity(source);
        }

        @Override
        public FreightItemEntity[] newArray(int size) {
            return new FreightItemEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the parent's data, matching the constructor, which reads through
        // super first and the sum last.
        dest.writeDouble(this.sum);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
