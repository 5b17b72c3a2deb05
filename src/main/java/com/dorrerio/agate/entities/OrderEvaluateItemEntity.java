/*
 * Wrapper whose single field goods holds a list of OrderEvaluateEntity records, stored and
 * returned by reference.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderEvaluateItemEntity {

    private List<OrderEvaluateEntity> goods;

    public List<OrderEvaluateEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderEvaluateEntity> goods) {
        this.goods = goods;
    }
}
