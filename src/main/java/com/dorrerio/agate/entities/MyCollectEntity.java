/*
 * Holds one collected item: its text, price and VIP price, counts for comments, views and likes,
 * several flags, the owning UserEntity and its picture URLs. getPicturesArray turns the URL list
 * into ImageEntity objects on its first call and keeps that list for later calls. Every other
 * member just reads or writes one field.
 */
package com.dorrerio.agate.entities;

import java.util.ArrayList;
import java.util.List;

public class MyCollectEntity {
    private long commentNumber;//评论数量
    private String desc;
    private boolean isAsk;//是否发起求购
    private boolean isBuy;//是否支持购买
    private long objectId;
    private UserEntity user;
    /**
     * Raw URLs; getPicturesArray builds its ImageEntity list from these.
     */
    private List<String> picture;
    /**
     * Has no setter; only getPicturesArray fills it, and the list is then kept.
     */
    private List<ImageEntity> picturesArray;
    private double price;
    private double vipPrice;
    /**
     * Read through isPricePreference and set through setPricePreference.
     */
    private boolean isPricePreference;
    /**
     * Kept as a float, unlike the double prices.
     */
    private float ratio;
    private long seeHistory;//浏览量
    private int status;
    private boolean thumb;//是否点赞过
    private long thumbNum;//点赞数量
    private String title;
    private int type;
    /**
     * Read through isVedio and written through setVedio, which drop the is prefix.
     */
    private boolean isVedio;

    public long getCommentNumber() {
        return commentNumber;
    }

    public String getDesc() {
        return desc;
    }

    public long getObjectId() {
        return objectId;
    }

    public List<String> getPicture() {
        return picture;
    }

    /**
     * Builds the list only while picturesArray is null. For picture = ["a", "b"] it returns two
     * ImageEntity objects made with ("a", false) and ("b", false), in that order; a null or empty
     * picture gives an empty list. The result is cached, so a later setPicture call does not
     * change what this returns, and each call hands out the same list object.
     */
    public List<ImageEntity> getPicturesArray() {
        if (picturesArray == null) {
            picturesArray = new ArrayList<>();
            if (picture != null) {
                for (String url : picture) {
                    picturesArray.add(new ImageEntity(url, false));
                }
            }
        }
        return picturesArray;
    }

    public double getPrice() {
        return price;
    }

    public float getRatio() {
        return ratio;
    }

    public long getSeeHistory() {
        return seeHistory;
    }

    public int getStatus() {
        return status;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean isAsk() {
        return isAsk;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isPricePreference() {
        return isPricePreference;
    }

    public boolean isThumb() {
        return thumb;
    }

    public boolean isVedio() {
        return isVedio;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setAsk(boolean ask) {
        isAsk = ask;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCommentNumber(long commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPricePreference(boolean pricePreference) {
        isPricePreference = pricePreference;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSeeHistory(long seeHistory) {
        this.seeHistory = seeHistory;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public void setThumbNum(long thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
