/*
 * Holds one record linking a UserEntity to an auction id, with its own object id and an int type
 * code; setters store values as given and an unset user stays null.
 */
package com.dorrerio.agate.entities;

public class BannedEntity {
    private long objectId;
    private int type;
    private UserEntity user;
    private long auctionId;

    public long getAuctionId() {
        return auctionId;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
