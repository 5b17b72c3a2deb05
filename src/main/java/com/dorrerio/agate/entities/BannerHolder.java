/*
 * Wraps a list of banners as one item; the constructor keeps the given list reference.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class BannerHolder {
    private List<BannerEntity> banners;

    public BannerHolder(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }
}
