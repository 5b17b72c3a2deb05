/*
 * Orders image entities so that videos come before non-videos; pairs with the same video status,
 * or with a null side, compare as equal, so a stable sort keeps their relative order.
 */
package com.dorrerio.agate.others;

import com.dorrerio.agate.entities.ImageEntity;

import java.util.Comparator;

/**
 * 视频排在图片前面
 */
public class ImageComparator implements Comparator<ImageEntity> {
    @Override
    public int compare(ImageEntity o1, ImageEntity o2) {
        int result = 0;
        if (o1 != null && o2 != null) {
            if (o1.isVideo() && !o2.isVideo()) {
                result = -1;
            } else if (o2.isVideo() && !o1.isVideo()) {
                result = 1;
            }
        }
        return result;
    }
}
