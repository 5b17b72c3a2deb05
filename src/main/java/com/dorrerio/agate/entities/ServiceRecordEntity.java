/*
 * Plain holder for one service record: the apply time, order id, service number and a list of
 * commodity lines. The lines use the CommodityListBean nested at the end of this class. Nothing is
 * computed, and every field keeps its Java default until a setter assigns it.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class ServiceRecordEntity {
    private long applyTime;
    /**
     * Refers to the nested class declared below, not to ServiceApplyEntity's class of the same
     * simple name.
     */
    private List<CommodityListBean> commodityList;
    /**
     * Nothing keeps this equal to the orderId held in each CommodityListBean, so the two can
     * differ.
     */
    private long orderId;
    private String serviveNum;

    public long getApplyTime() {
        return applyTime;
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getServiveNum() {
        return serviveNum;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setServiveNum(String serviveNum) {
        this.serviveNum = serviveNum;
    }

    /**
     * Same simple name as ServiceApplyEntity.CommodityListBean, but a different field set. This
     * one adds orderId, recordId and step, and drops reviewId. Outside this class, refer to it as
     * ServiceRecordEntity.CommodityListBean to avoid mixing the two up.
     */
    public static class CommodityListBean {
        private String cover;
        private String intro;
        private String name;
        private int number;
        private long objectId;
        /**
         * Set independently of the outer record's orderId.
         */
        private long orderId;
        private double price;
        private long raiseId;
        private long recordId;
        private int status;
        /**
         * step, status and type are bare int codes whose values are not defined here.
         */
        private int step;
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

        public long getOrderId() {
            return orderId;
        }

        public double getPrice() {
            return price;
        }

        public long getRaiseId() {
            return raiseId;
        }

        public long getRecordId() {
            return recordId;
        }

        public int getStatus() {
            return status;
        }

        public int getStep() {
            return step;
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

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRaiseId(long raiseId) {
            this.raiseId = raiseId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
