/*
 * Holds one banner: a picture string, an int type, an object id, a correlation id and a web link,
 * built either empty or through the four-argument constructor and then adjusted with setters.
 */
package com.dorrerio.agate.entities;

public class BannerEntity {
    private String picture;
    private int type;
    private long objectId;
    private long correlationId;
    private String webLink;

    public BannerEntity() {
    }

    /**
     * Arguments run correlationId, objectId, picture, type; webLink is not among them and stays
     * null until setWebLink is called.
     */
    public BannerEntity(long correlationId, long objectId, String picture, int type) {
        this.correlationId = correlationId;
        this.objectId = objectId;
        this.picture = picture;
        this.type = type;
    }

    public long getCorrelationId() {
        return correlationId;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getPicture() {
        return picture;
    }

    public int getType() {
        return type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setCorrelationId(long correlationId) {
        this.correlationId = correlationId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
