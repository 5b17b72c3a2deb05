package com.dorrerio.agate.utils;

import com.dorrerio.agate.others.OrderCommodityInterface;

/**
 * Builds the comma-joined commodity ids and numbers that OrderEditActivity takes as value_2 and
 * value_3 (the same form as the cart's).
 */
public class FormatUtils {
    private static final FormatUtils INSTANCE = new FormatUtils();

    public static FormatUtils getInstance() {
        return INSTANCE;
    }

    public String getOrderCommodityId(OrderCommodityInterface... items) {
        StringBuilder builder = new StringBuilder();
        for (OrderCommodityInterface item : items) {
            builder.append(builder.length() > 0 ? "," : "").append(item.getCommodityId());
        }
        return builder.toString();
    }

    public String getOrderCommodityNumber(OrderCommodityInterface... items) {
        StringBuilder builder = new StringBuilder();
        for (OrderCommodityInterface item : items) {
            builder.append(builder.length() > 0 ? "," : "").append(item.getCommodityNumber());
        }
        return builder.toString();
    }
}
