/*
 * Holds a set of counts and one money figure as plain get/set pairs, with no logic between them.
 * The boxed Long and Double fields stay null until they are set. browserShare and unreadSystem are
 * primitive longs that read 0 when never set, so callers need to null-check only the boxed fields
 * before using them as numbers.
 */
package com.dorrerio.agate.entities;

public class CraftsmanMineEntity {

    private Long browserProduct;
    private long browserShare;
    private Long paidOrder;
    /**
     * Unboxing todayMoney into a double throws a NullPointerException if the field was never set.
     * The same holds for the Long fields.
     */
    private Double todayMoney;
    private long unreadSystem;
    private Long waitReturn;
    private Long waitSend;

    public Long getBrowserProduct() {
        return browserProduct;
    }

    public long getBrowserShare() {
        return browserShare;
    }

    public Long getPaidOrder() {
        return paidOrder;
    }

    public Double getTodayMoney() {
        return todayMoney;
    }

    public long getUnreadSystem() {
        return unreadSystem;
    }

    public Long getWaitReturn() {
        return waitReturn;
    }

    public Long getWaitSend() {
        return waitSend;
    }

    public void setBrowserProduct(Long browserProduct) {
        this.browserProduct = browserProduct;
    }

    public void setBrowserShare(long browserShare) {
        this.browserShare = browserShare;
    }

    public void setPaidOrder(Long paidOrder) {
        this.paidOrder = paidOrder;
    }

    public void setTodayMoney(Double todayMoney) {
        this.todayMoney = todayMoney;
    }

    public void setUnreadSystem(long unreadSystem) {
        this.unreadSystem = unreadSystem;
    }

    public void setWaitReturn(Long waitReturn) {
        this.waitReturn = waitReturn;
    }

    public void setWaitSend(Long waitSend) {
        this.waitSend = waitSend;
    }
}
