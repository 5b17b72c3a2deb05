/*
 * Describes one image or video by link, ratio, video flag, optional id and a list of
 * TagPointEntity points. It serves three roles: an Android Parcelable that writes and reads these
 * fields in one fixed order, an image source for ScanleImageUrl and ImageUrlInterface through
 * getImageUrl, isVideo and beVideo, and a toString that renders the object as JSON with the Gson
 * instance from AppContent.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.gerry.scaledelete.ScanleImageUrl;
import com.dorrerio.agate.application.AppContent;

import java.util.List;

import wobiancao.nice9.lib.ImageUrlInterface;

public class ImageEntity implements Parcelable, ScanleImageUrl, ImageUrlInterface {

    private String imgLink;
    private float ratio;
    private boolean video;
    private Long objectId;
    private List<TagPointEntity> points;

    public ImageEntity() {
    }

    /**
     * Leaves ratio at 0 and objectId and points at null.
     */
    public ImageEntity(String imgLink, boolean video) {
        this.imgLink = imgLink;
        this.video = video;
    }

    public ImageEntity(String imgLink, boolean video,float ratio) {
        this.imgLink = imgLink;
        this.video = video;
        this.ratio = ratio;
    }
    /**
     * Reads fields in the exact order writeToParcel writes them: link, ratio, video byte, boxed
     * objectId, then the typed point list; any change to one method must be mirrored in the other.
     */
    protected ImageEntity(Parcel in) {
        this.imgLink = in.readString();
        this.ratio = in.readFloat();
        this.video = in.readByte() != 0;
        // readValue pairs with writeValue so a null objectId survives the round trip, which a
        // plain readLong could not express.
        this.objectId = (Long) in.readValue(Long.class.getClassLoader());
        this.points = in.createTypedArrayList(TagPointEntity.CREATOR);
    }

    public String getImgLink() {
        return imgLink;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public List<TagPointEntity> getPoints() {
        return points;
    }

    public void setPoints(List<TagPointEntity> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // Serializes this object, points included, with the Gson instance from AppContent rather
        // than building the text by hand.
        return AppContent.getInstance().getGson().toJson(this);
    }

    /**
     * Delegates to isVideo so both interface methods report the same flag.
     */
    @Override
    public boolean beVideo() {
        return isVideo();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgLink);
        dest.writeFloat(this.ratio);
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
        dest.writeValue(this.objectId);
        dest.writeTypedList(this.points);
    }


    /**
     * Returns imgLink unchanged for both image interfaces.
     */
    @Override
    public String getImageUrl() {
        return imgLink;
    }
}
