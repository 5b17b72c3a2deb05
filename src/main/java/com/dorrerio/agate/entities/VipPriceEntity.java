package com.dorrerio.agate.entities;

import java.util.List;

/**
 * The VIP durations on sale; a bean's type and price are what rest/vipCenter/pay takes.
 */
public class VipPriceEntity {
    private List<PriceBean> prices;

    public List<PriceBean> getPrices() {
        return prices;
    }

    public static class PriceBean {
        private int type;
        private String name;
        private double price;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
