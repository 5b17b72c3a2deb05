/*
 * Read-only row data in which objectId and type pick the entry. Title, cover, the video flag, a
 * double price and two long browse counts go with it. The class has no setters or constructor
 * arguments, so the values come only from how the object is filled.
 */
package com.dorrerio.agate.entities;

/**
 * A content (type 0), product (1) or topic (2) row of the statistics details.
 */
public class NormalFlowEntity {
    private long objectId;
    private int type;
    private String title;
    private String cover;
    private boolean video;
    private double price;
    private long browserNum;
    private long browserPerson;

    public long getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isVideo() {
        return video;
    }

    public double getPrice() {
        return price;
    }

    public long getBrowserNum() {
        return browserNum;
    }

    public long getBrowserPerson() {
        return browserPerson;
    }
}
