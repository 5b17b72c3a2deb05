package com.dorrerio.agate.entities;

import java.util.List;

/**
 * A page of auction groups plus the banners shown above the first page.
 */
public class AuctionListTwoEntity {
    private List<BannerEntity> banner;
    private List<AuctionGroupEntity> content;
    private int totalPages;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<AuctionGroupEntity> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
