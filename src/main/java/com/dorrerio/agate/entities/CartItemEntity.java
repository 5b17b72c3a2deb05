/*
 * Holds one cart line: two ids, cover, name, intro, a double price, and flags for video,
 * effectiveness and two kinds of selection; values pass through setters and getters unchanged.
 */
package com.dorrerio.agate.entities;

public class CartItemEntity {
    private long objectId;
    private String cover;
    private String name;
    /**
     * A double, so summing prices of several items can carry binary rounding error, for example
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double price;
    private String intro;
    private boolean video;
    private boolean effective;
    /**
     * editChoosed and boughtChoosed are separate flags; setting one never changes the other, so an
     * item can be chosen in one mode and not in the other.
     */
    private boolean editChoosed;
    private boolean boughtChoosed;
    /**
     * Stored apart from objectId; the two ids are never compared or kept equal here.
     */
    private long goodsId;

    public String getCover() {
        return cover;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getPrice() {
        return price;
    }

    public boolean isBoughtChoosed() {
        return boughtChoosed;
    }

    public boolean isEditChoosed() {
        return editChoosed;
    }

    public boolean isEffective() {
        return effective;
    }

    public boolean isVideo() {
        return video;
    }

    public void setBoughtChoosed(boolean boughtChoosed) {
        this.boughtChoosed = boughtChoosed;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditChoosed(boolean editChoosed) {
        this.editChoosed = editChoosed;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
