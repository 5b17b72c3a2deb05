/*
 * Mutable holder for one message: the sending UserEntity, an id, text, a long time, an int type
 * code, a float ratio and two origin flags. Setters store values as given and getters return them
 * unchanged, with no validation or derived state.
 */
package com.dorrerio.agate.entities;

public class AuctionMessageEntity {
    private UserEntity from;
    private long objectId;
    private String text;
    private long time;
    private int type;
    private float ratio;
    /**
     * fromAuctioneer and fromMyself are independent flags; nothing here keeps them exclusive, so
     * both can be true or both false.
     */
    private boolean fromAuctioneer;
    private boolean fromMyself;

    public UserEntity getFrom() {
        return from;
    }

    public long getObjectId() {
        return objectId;
    }

    public float getRatio() {
        return ratio;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isFromAuctioneer() {
        return fromAuctioneer;
    }

    public boolean isFromMyself() {
        return fromMyself;
    }

    public void setFrom(UserEntity from) {
        this.from = from;
    }

    public void setFromAuctioneer(boolean fromAuctioneer) {
        this.fromAuctioneer = fromAuctioneer;
    }

    public void setFromMyself(boolean fromMyself) {
        this.fromMyself = fromMyself;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
