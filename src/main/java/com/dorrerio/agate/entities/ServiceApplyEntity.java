/*
 * Plain data holder for an order: orderId, orderNum and orderTime describe the order, and
 * commodityList holds one CommodityListBean per item. Neither this class nor its nested bean has
 * constructors or logic, so every field keeps Java's default (0, false or null) until a setter
 * assigns it. CommodityListBean is a static nested class, so it can be created without an
 * enclosing instance.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class ServiceApplyEntity {
    /**
     * Null until setCommodityList runs, so code that iterates it must handle null.
     */
    private List<CommodityListBean> commodityList;
    private long orderId;
    private String orderNum;
    private long orderTime;

    /**
     * ServiceRecordEntity declares its own nested class with the same simple name but different
     * fields. Code that uses both must qualify the name with its outer class so it picks the
     * intended one. This version has reviewId, but no orderId, recordId or step.
     */
    public static class CommodityListBean {
        private String cover;
        private String intro;
        private String name;
        private int number;
        private long objectId;
        private double price;
        private long raiseId;
        private long reviewId;
        /**
         * Like type, this is a bare int code; no values are defined in this class.
         */
        private int status;
        private int type;

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public long getObjectId() {
            return objectId;
        }

        public double getPrice() {
            return price;
        }

        public long getRaiseId() {
            return raiseId;
        }

        public long getReviewId() {
            return reviewId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRaiseId(long raiseId) {
            this.raiseId = raiseId;
        }

        public void setReviewId(long reviewId) {
            this.reviewId = reviewId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
}
