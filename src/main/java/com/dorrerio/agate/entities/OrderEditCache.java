/*
 * Pairs an OrderEditEntity with a list of CouponsItemEnity entries, keeping the exact references
 * passed to the constructor or setters without copying them.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderEditCache {
    private OrderEditEntity editEntity;
    private List<CouponsItemEnity> coupons;

    /**
     * Either argument may be null; nothing here checks it.
     */
    public OrderEditCache(OrderEditEntity editEntity, List<CouponsItemEnity> coupons) {
        this.editEntity = editEntity;
        this.coupons = coupons;
    }

    public List<CouponsItemEnity> getCoupons() {
        return coupons;
    }

    public OrderEditEntity getEditEntity() {
        return editEntity;
    }

    public void setCoupons(List<CouponsItemEnity> coupons) {
        this.coupons = coupons;
    }

    public void setEditEntity(OrderEditEntity editEntity) {
        this.editEntity = editEntity;
    }
}
