/*
 * Order list entry pairing one order summary with the commodities it contains. The two parts are
 * independent: nothing here links the summary's price to the commodity prices or numbers. Neither
 * the list nor the bean is copied or checked on the way in or out. Its CommodityListBean is a
 * separate type from the one OrderEditEntity uses and from OrderLogisticsEntity's, which holds
 * price as a String.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderItemEntity {

    /**
     * commodityList : [{"originalPrice":0,"objectId":1,"name":"string","intro":"string","number":1,"cover":"string","type":1,"price":0.1,"evaluateId":1}]
     * order : {"orderId":1,"orderNum":"string","type":0,"status":1,"remainTime":1527129627244,"price":0.1,"boughtAgain":true}
     */

    private OrderBean order;
    /**
     * Null until set, so a list that was never set (null) is distinct from an order with no
     * commodities (empty list).
     */
    private List<CommodityListBean> commodityList;

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Order header: status and type are bare ints with no named values here, and boughtAgain is
     * exposed through isBoughtAgain()/setBoughtAgain().
     */
    public static class OrderBean {
        /**
         * orderId : 1
         * orderNum : string
         * type : 0
         * status : 1
         * remainTime : 1527129627244
         * price : 0.1
         * boughtAgain : true
         */

        private long orderId;
        private String orderNum;
        private int type;
        private int status;
        /**
         * A long stored as received; the class never updates it, so any change over time has to be
         * worked out by the caller.
         */
        private long remainTime;
        /**
         * Order price as a double, kept separate from the per-commodity prices below.
         */
        private double price;
        private boolean boughtAgain;

        public long getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public double getPrice() {
            return price;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public boolean isBoughtAgain() {
            return boughtAgain;
        }

        public void setBoughtAgain(boolean boughtAgain) {
            this.boughtAgain = boughtAgain;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Single commodity line. raiseId and evaluateId are longs that read 0 when not set, so a zero
     * id cannot be told from a missing one.
     */
    public static class CommodityListBean {
        /**
         * originalPrice : 0
         * objectId : 1
         * name : string
         * intro : string
         * number : 1
         * cover : string
         * type : 1
         * price : 0.1
         * evaluateId : 1
         *  raiseId: 12
         */

        private double originalPrice;
        private long objectId;
        private String name;
        private String intro;
        /**
         * number is an int, and no total is derived from number and price here.
         */
        private int number;
        private String cover;
        /**
         * type is an int with no named values in this class.
         */
        private int type;
        private double price;
        private long evaluateId;
        private long raiseId;

        public String getCover() {
            return cover;
        }

        public long getEvaluateId() {
            return evaluateId;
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

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPrice() {
            return price;
        }

        public long getRaiseId() {
            return raiseId;
        }

        public int getType() {
            return type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEvaluateId(long evaluateId) {
            this.evaluateId = evaluateId;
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

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRaiseId(long raiseId) {
            this.raiseId = raiseId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
