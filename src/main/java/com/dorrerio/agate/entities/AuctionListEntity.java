/*
 * Pairs a list of BannerEntity objects with a list of AuctionGroupEntity objects kept as period;
 * setters store the given references as-is, and a list never set stays null.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class AuctionListEntity {
    private List<BannerEntity> banner;
    private List<AuctionGroupEntity> period;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<AuctionGroupEntity> getPeriod() {
        return period;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setPeriod(List<AuctionGroupEntity> period) {
        this.period = period;
    }
}
