/*
 * Describes one exchange item in a list: cover link, title, price, points, an optional VIP price,
 * a ratio, and flags for red VIP and video.
 */
package com.dorrerio.agate.entities;

public class ExchangeItemEntity {

    /**
     * A float, separate from the double price and points fields; it stays 0 unless setRatio is
     * called.
     */
    private float ratio;
    private String cover;
    private String title;
    private double price;
    private boolean redVip;
    /**
     * Boxed like the VIP price in ExchangeDetailsEntity, so null means no value was set, while
     * price and points fall back to 0.0.
     */
    private Float vipPrice;
    private double points;
    private boolean video;
    private long objectId;

    public String getCover() {
        return cover;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getPoints() {
        return points;
    }

    public double getPrice() {
        return price;
    }

    public float getRatio() {
        return ratio;
    }

    public String getTitle() {
        return title;
    }

    public Float getVipPrice() {
        return vipPrice;
    }

    public boolean isRedVip() {
        return redVip;
    }

    public boolean isVideo() {
        return video;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRedVip(boolean redVip) {
        this.redVip = redVip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVipPrice(Float vipPrice) {
        this.vipPrice = vipPrice;
    }
}
