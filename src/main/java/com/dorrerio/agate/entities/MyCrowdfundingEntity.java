/*
 * Holds one crowdfunding record of a user: the project in CrowdFundBean, a list of ReturnBean
 * entries and a time value. Gson's SerializedName maps the JSON key return onto the returns field,
 * because return is a Java keyword and cannot be a field name. Both nested classes are static, so
 * they can be built without an outer instance, and every member only reads or writes one field.
 */
package com.dorrerio.agate.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCrowdfundingEntity {
    private CrowdFundBean crowdFund;
    /**
     * Without this annotation Gson would look for a key named returns and leave the list null when
     * the data uses return.
     */
    @SerializedName("return")
    private List<ReturnBean> returns;
    /**
     * A raw long; no unit is applied here.
     */
    private long time;

    public CrowdFundBean getCrowdFund() {
        return crowdFund;
    }

    public List<ReturnBean> getReturns() {
        return returns;
    }

    public long getTime() {
        return time;
    }

    public void setCrowdFund(CrowdFundBean crowdFund) {
        this.crowdFund = crowdFund;
    }

    public void setReturns(List<ReturnBean> returns) {
        this.returns = returns;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Project data: title, cover, description, money figures, counts and timing. Fields start as 0
     * or null until set.
     */
    public static class CrowdFundBean {
        private String cover;
        private String desc;
        private long endTime;
        /**
         * hasFund and targetMoney are doubles; nothing here derives one from the other or checks
         * that hasFund stays at or below targetMoney.
         */
        private double hasFund;
        private long joinNum;
        /**
         * number is a String while successNumber below is a long count.
         */
        private String number;
        private long objectId;
        /**
         * A float stored as given; this class does not compute it from hasFund and targetMoney.
         */
        private float ratio;
        /**
         * A String here, unlike the long time values, so it is held as text and not counted down.
         */
        private String remainTime;
        private double startPrice;
        private long successNumber;
        private double targetMoney;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getHasFund() {
            return hasFund;
        }

        public long getJoinNum() {
            return joinNum;
        }

        public String getNumber() {
            return number;
        }

        public long getObjectId() {
            return objectId;
        }

        public float getRatio() {
            return ratio;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public long getSuccessNumber() {
            return successNumber;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public String getTitle() {
            return title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHasFund(double hasFund) {
            this.hasFund = hasFund;
        }

        public void setJoinNum(long joinNum) {
            this.joinNum = joinNum;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public void setSuccessNumber(long successNumber) {
            this.successNumber = successNumber;
        }

        public void setTargetMoney(double targetMoney) {
            this.targetMoney = targetMoney;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One return entry with its name, description, cover and money, plus an objectId and an
     * orderId.
     */
    public static class ReturnBean {
        private String cover;
        private String desc;
        /**
         * A double, so totals over several entries use floating-point arithmetic.
         */
        private double money;
        private String name;
        private long objectId;
        private long orderId;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public double getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public long getObjectId() {
            return objectId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
