/*
 * Represents one node of a tree: each CityEntity holds a name, pingYin, shortCode, type and
 * nullable Long id plus a list of child CityEntity objects. It implements Parcelable, writing
 * children recursively so a whole subtree crosses a Parcel in one call, and toString returns the
 * name alone.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityEntity implements Parcelable {
    private List<CityEntity> children;
    private String name;
    private String pingYin;
    private String shortCode;
    private String type;
    private Long id;

    public CityEntity() {
    }

    public CityEntity(String name) {
        this.name = name;
    }

    public List<CityEntity> getChildren() {
        return children;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPingYin() {
        return pingYin;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getType() {
        return type;
    }

    public void setChildren(List<CityEntity> children) {
        this.children = children;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPingYin(String pingYin) {
        this.pingYin = pingYin;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Returns name directly, which is null for a node built with the no-arg constructor and
        // never named.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls writeToParcel on each child, recursing down the tree; a null list
        // is written as a marker that createTypedArrayList reads back as null, so null and empty
        // children stay distinct.
        dest.writeTypedList(this.children);
        dest.writeString(this.name);
        dest.writeString(this.pingYin);
        dest.writeString(this.shortCode);
        dest.writeString(this.type);
        // writeValue tags the value with its type, so a null id survives and reads back as null
        // rather than 0.
        dest.writeValue(this.id);
    }

    protected CityEntity(Parcel in) {
        this.children = in.createTypedArrayList(CityEntity.CREATOR);
        this.name = in.readString();
        this.pingYin = in.readString();
        this.shortCode = in.readString();
        this.type = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<CityEntity> CREATOR = new Parcelable.Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel source) {
            return new CityEntity(source);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
