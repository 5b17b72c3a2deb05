/*
 * Carries the id of the next auction to jump to and a fromAutioneer flag, both set in the
 * constructor and changeable later by setters. There is no no-argument constructor, so both values
 * must be given at creation.
 */
package com.dorrerio.agate.entities;

public class JumpNextAuction {
    private long nextAuctionId;
    private boolean fromAutioneer;

    public JumpNextAuction(long nextAuctionId, boolean fromAutioneer) {
        this.nextAuctionId = nextAuctionId;
        this.fromAutioneer = fromAutioneer;
    }

    public long getNextAuctionId() {
        return nextAuctionId;
    }

    public boolean isFromAutioneer() {
        return fromAutioneer;
    }

    public void setFromAutioneer(boolean fromAutioneer) {
        this.fromAutioneer = fromAutioneer;
    }

    public void setNextAuctionId(long nextAuctionId) {
        this.nextAuctionId = nextAuctionId;
    }
}
