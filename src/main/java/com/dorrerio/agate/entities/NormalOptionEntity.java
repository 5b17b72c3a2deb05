/*
 * Holds a named option with a nullable Long id, supplies getStringName for OnChoosedInterface, and
 * implements Parcelable. Only name and objectId cross a Parcel.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrerio.agate.others.OnChoosedInterface;

public class NormalOptionEntity extends OnChoosedInterface implements Parcelable {
    protected String name;
    protected Long objectId;

    public NormalOptionEntity() {
    }

    protected NormalOptionEntity(Parcel in) {
        name = in.readString();
        // readValue pairs with writeValue below and brings a null objectId back as null, which a
        // plain readLong could not do.
        objectId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<NormalOptionEntity> CREATOR = new Creator<NormalOptionEntity>() {
        @Override
        public NormalOptionEntity createFromParcel(Parcel in) {
            return new NormalOptionEntity(in);
        }

        @Override
        public NormalOptionEntity[] newArray(int size) {
            return new NormalOptionEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public Long getObjectId() {
        return objectId;
    }

    public NormalOptionEntity(String name, Long objectId) {
        this.name = name;
        this.objectId = objectId;
    }

    @Override
    public String getStringName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The write order must stay name then objectId to match the Parcel constructor.
        dest.writeValue(objectId);
    }
}
