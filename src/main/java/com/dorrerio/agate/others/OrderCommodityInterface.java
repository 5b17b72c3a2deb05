/*
 * Exposes a commodity's id and the count of it in an order.
 */
package com.dorrerio.agate.others;

public interface OrderCommodityInterface {
    long getCommodityId();

    int getCommodityNumber();
}
