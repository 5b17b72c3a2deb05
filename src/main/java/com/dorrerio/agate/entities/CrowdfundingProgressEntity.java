/*
 * Holds one progress entry as detail text, a time value and picture link strings, and converts
 * those strings into ImageEntity objects on demand.
 */
package com.dorrerio.agate.entities;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingProgressEntity {
    private String detail;
    private List<String> pictures;
    private List<ImageEntity> picturesArray;
    private long time;

    public String getDetail() {
        return detail;
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * The first call builds and caches the list, wrapping each string as a non-video ImageEntity,
     * or leaves the list empty when pictures is null; later calls return the cached list, so a
     * setPictures made afterwards is not reflected.
     */
    public List<? extends ImageEntity> getPicturesArray() {
        if (picturesArray == null){
            picturesArray = new ArrayList<>();

            if (pictures != null) {
                for (String picture : pictures){
                    picturesArray.add(new ImageEntity(picture,false));
                }
            }
        }
        return picturesArray;
    }

    public long getTime() {
        return time;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }


    public void setTime(long time) {
        this.time = time;
    }
}
