/*
 * Holds one entry of a user's auction list: the item's cover, title and serial number, its prices,
 * a set of time values, bid and join counts, an int state, and the linked order with its status
 * and paid amounts. Each method only reads or writes one field, so no value is derived or checked
 * here, and fields start as 0, false or null.
 */
package com.dorrerio.agate.entities;

public class MyAuctionEntity {
    private String cover;
    /**
     * Prices and paid amounts are doubles, so sums use floating-point arithmetic; adding 0.1 and
     * 0.2 yields 0.30000000000000004, which matters if amounts are compared for equality.
     */
    private double currentPrice;
    /**
     * dealTime, endTime, fromTime, remainTime, startTime and totalTime are raw longs; this class
     * applies or converts no unit.
     */
    private long dealTime;
    /**
     * Read through isDepositReturn; false until set.
     */
    private boolean depositReturn;
    private long endTime;
    private long fromTime;
    /**
     * Read through isHasVideo, which keeps the has prefix of the field name.
     */
    private boolean hasVideo;
    private long joinNum;
    private long objectId;
    private long offerNum;
    /**
     * A plain long; nothing here ties it to orderStatus, and the two are set separately.
     */
    private long orderId;
    private int orderStatus;   // 0， 等付款，1，等发货，2，等收货，3，等评价，4，已完成，5，已作废
    private double payables;       //应付金额
    private double paymented;       //已付金额
    private double paymentedDeposit;       //已付定金
    /**
     * Stored as given and never recomputed from endTime or the current time.
     */
    private long remainTime;
    private String serialNumber;
    private double startPrice;
    private long startTime;
    /**
     * An int code separate from orderStatus; this class checks none of its values.
     */
    private int state;
    private String title;
    private double topPrice;
    private long totalTime;
    /**
     * Read through isRedVip and written through setRedVip, without the is prefix.
     */
    private boolean isRedVip;
    /**
     * Read through isOrderWrited and written through setOrderWrited; false until set.
     */
    private boolean orderWrited;

    public String getCover() {
        return cover;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public long getDealTime() {
        return dealTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getOfferNum() {
        return offerNum;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Returns the raw int; a value outside 0 to 5 comes back unchanged, since nothing here
     * validates it.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public double getPayables() {
        return payables;
    }

    public double getPaymented() {
        return paymented;
    }

    public double getPaymentedDeposit() {
        return paymentedDeposit;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public double getTopPrice() {
        return topPrice;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public boolean isDepositReturn() {
        return depositReturn;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public boolean isOrderWrited() {
        return orderWrited;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public void setDepositReturn(boolean depositReturn) {
        this.depositReturn = depositReturn;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setJoinNum(long joinNum) {
        this.joinNum = joinNum;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setOfferNum(long offerNum) {
        this.offerNum = offerNum;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderWrited(boolean orderWrited) {
        this.orderWrited = orderWrited;
    }

    public void setPayables(double payables) {
        this.payables = payables;
    }

    public void setPaymented(double paymented) {
        this.paymented = paymented;
    }

    public void setPaymentedDeposit(double paymentedDeposit) {
        this.paymentedDeposit = paymentedDeposit;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopPrice(double topPrice) {
        this.topPrice = topPrice;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


}
