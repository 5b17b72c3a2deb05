/*
 * Describes a tag placed at a left/top point with its text, id and orientation code, and makes it
 * Parcelable so it can pass through Android Parcels. writeToParcel and the Parcel constructor
 * handle the fields in the same order. CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TagPointEntity implements Parcelable {
    private float left;
    private float top;
    private String tagText;
    private long tagId;
    private int orientation;

    public TagPointEntity() {
    }

    public TagPointEntity(float left, float top, String tagText, long tagId, int orientation) {
        this.left = left;
        this.top = top;
        this.tagText = tagText;
        this.tagId = tagId;
        this.orientation = orientation;
    }

    /**
     * The reads must keep the same order and types as writeToParcel: float left, float top, string
     * tagText, long tagId, int orientation. Reordering either side shifts every later field.
     */
    protected TagPointEntity(Parcel in) {
        left = in.readFloat();
        top = in.readFloat();
        tagText = in.readString();
        tagId = in.readLong();
        orientation = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild TagPointEntity objects and arrays
     * from a Parcel.
     */
    public static final Creator<TagPointEntity> CREATOR = new Creator<TagPointEntity>() {
        @Override
        public TagPointEntity createFromParcel(Parcel in) {
            return new TagPointEntity(in);
        }

        @Override
        public TagPointEntity[] newArray(int size) {
            return new TagPointEntity[size];
        }
    };

    public float getLeft() {
        return left;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public float getTop() {
        return top;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTop(float top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, so adding a
        // field means changing both methods together.
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeString(tagText);
        dest.writeLong(tagId);
        dest.writeInt(orientation);
    }
}
