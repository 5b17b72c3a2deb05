/*
 * Holds an offer as a title, description, price, a qualification flag, a quota and a list of
 * CouponBean entries. Each coupon has a threshold price, a cut amount and a number. Every member
 * is a plain getter or setter, so the values are not checked or derived here.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class TooopencomEntity {

    private String desc;
    private double price;
    private boolean qualification;
    private long quota;
    private String title;
    /**
     * Stays null until setCoupon is called, so callers must handle a null list as well as an empty
     * one.
     */
    private List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    public long getQuota() {
        return quota;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQualification() {
        return qualification;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQualification(boolean qualification) {
        this.qualification = qualification;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One coupon entry holding fullPrice, cutPrice and number as set by the caller, with no check
     * that cutPrice is below fullPrice.
     */
    public static class CouponBean {

        private double cutPrice;
        private double fullPrice;
        private int number;

        public double getCutPrice() {
            return cutPrice;
        }

        public double getFullPrice() {
            return fullPrice;
        }

        public int getNumber() {
            return number;
        }

        public void setCutPrice(double cutPrice) {
            this.cutPrice = cutPrice;
        }

        public void setFullPrice(double fullPrice) {
            this.fullPrice = fullPrice;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
