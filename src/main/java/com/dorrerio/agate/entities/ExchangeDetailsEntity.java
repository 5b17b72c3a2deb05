/*
 * Holds the details of one exchange item: texts, an id, a points cost, a price, an optional VIP
 * price and a list of pictures as ImageEntity objects.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class ExchangeDetailsEntity {

    private String desc;
    private String intro;
    private long objectId;
    private double points;
    private double price;
    private String title;
    /**
     * A boxed Float, unlike price, so it stays null when no VIP price is set; callers must check
     * for null before unboxing it into a float.
     */
    private Float vipPrice;
    /**
     * Stored as given, and getPictures returns the same list reference, so changes made to that
     * list are seen through this object.
     */
    private List<ImageEntity> pictures;

    public String getDesc() {
        return desc;
    }

    public String getIntro() {
        return intro;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<ImageEntity> getPictures() {
        return pictures;
    }

    public double getPoints() {
        return points;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public Float getVipPrice() {
        return vipPrice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPictures(List<ImageEntity> pictures) {
        this.pictures = pictures;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipPrice(Float vipPrice) {
        this.vipPrice = vipPrice;
    }
}
