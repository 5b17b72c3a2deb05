/*
 * Plain holder for one service entry, holding the order's commodity lines, the amounts paid and
 * returned, contact and reason text, timing values, and state and type codes. It has no logic, so
 * every field keeps its Java default until a setter assigns it.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class ServiceItemEntity {
    private long applyTime;
    /**
     * Uses OrderItemEntity's nested CommodityListBean, not the bean nested in ServiceApplyEntity
     * or ServiceRecordEntity. A list from one of those classes cannot be assigned here.
     */
    private List<OrderItemEntity.CommodityListBean> commodityList;
    private long objectId;
    /**
     * paidMoney and returnSum are plain doubles. Nothing here links or compares them.
     */
    private double paidMoney;
    private String phone;
    private String reason;
    private long remainTime;
    private String remark;
    private double returnSum;
    /**
     * Spelled the same way as in ServiceRecordEntity, and the accessor names follow that spelling.
     */
    private String serviveNum;
    /**
     * state and type are bare int codes, and this class defines none of their values.
     */
    private int state;
    private int type;

    public long getApplyTime() {
        return applyTime;
    }

    public List<OrderItemEntity.CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public long getObjectId() {
        return objectId;
    }

    public double getPaidMoney() {
        return paidMoney;
    }

    public String getPhone() {
        return phone;
    }

    public String getReason() {
        return reason;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getRemark() {
        return remark;
    }

    public double getReturnSum() {
        return returnSum;
    }

    public String getServiveNum() {
        return serviveNum;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setCommodityList(List<OrderItemEntity.CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setPaidMoney(double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturnSum(double returnSum) {
        this.returnSum = returnSum;
    }

    public void setServiveNum(String serviveNum) {
        this.serviveNum = serviveNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
