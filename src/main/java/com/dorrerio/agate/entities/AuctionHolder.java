/*
 * Wraps a list of auction items as one value; the constructor keeps the given list reference.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class AuctionHolder {
    private List<AuctionEntity> auctions;

    public AuctionHolder(List<AuctionEntity> auctions) {
        this.auctions = auctions;
    }

    public List<AuctionEntity> getAuctions() {
        return auctions;
    }
}
