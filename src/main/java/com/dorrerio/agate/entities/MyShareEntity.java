/*
 * Holds one share item with counts, an integral amount, a title and a list of PictureBean entries
 * in picture. getPicturesArray turns those entries into ImageEntity objects on its first call and
 * keeps the result in picturesArray, so picture should be set before that first read. The nested
 * PictureBean holds a cover string and a video flag.
 */
package com.dorrerio.agate.entities;

import java.util.ArrayList;
import java.util.List;

public class MyShareEntity {
    private long correlationId;
    private double integral;
    private long newUserCount;
    private long objectId;
    private List<PictureBean> picture;
    private List<ImageEntity> picturesArray;
    private long seeNum;
    private String title;
    private int type;

    public long getCorrelationId() {
        return correlationId;
    }

    public double getIntegral() {
        return integral;
    }

    public long getNewUserCount() {
        return newUserCount;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<PictureBean> getPicture() {
        return picture;
    }

    /**
     * Builds the list only while picturesArray is null. A null picture yields an empty list; three
     * PictureBeans yield three ImageEntity objects in the same order, each made from its cover and
     * isIsVedio flag. Later calls return the same list even after setPicture, because setPicture
     * does not clear the cached list.
     */
    public List<? extends ImageEntity> getPicturesArray() {
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (picture != null) {
                for (PictureBean pictureBean : picture) {
                    picturesArray.add(new ImageEntity(pictureBean.getCover(), pictureBean.isIsVedio()));
                }
            }
        }
        return picturesArray;
    }

    public long getSeeNum() {
        return seeNum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCorrelationId(long correlationId) {
        this.correlationId = correlationId;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public void setNewUserCount(long newUserCount) {
        this.newUserCount = newUserCount;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPicture(List<PictureBean> picture) {
        this.picture = picture;
    }

    public void setSeeNum(long seeNum) {
        this.seeNum = seeNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class PictureBean {
        private String cover;
        private boolean isVedio;

        public String getCover() {
            return cover;
        }

        /**
         * The getter keeps the isIs prefix taken from the field name isVedio, so callers must use
         * this exact name.
         */
        public boolean isIsVedio() {
            return isVedio;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIsVedio(boolean isVedio) {
            this.isVedio = isVedio;
        }
    }
}
