/*
 * Plain data holder for an order being edited: one address, a list of commodity items, a deduction
 * block, a freight block, an exchange-points amount, an int coupon value and a total. Nothing is
 * computed or validated here. Each getter returns the stored field and each setter replaces it, so
 * any agreement between total, freight and deduction must be kept by the code that fills the
 * object. Primitive fields read 0 or false until set, so an absent value and a zero look the same,
 * while object fields stay null.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderEditEntity {
    private AddressItemEntity defaultAddress;
    /**
     * Items use OrderDetailsEntity's nested bean, not the CommodityListBean declared in
     * OrderItemEntity. The list is kept by reference, so later changes to the caller's list show
     * through here.
     */
    private List<OrderDetailsEntity.CommodityListBean> order;
    private DeductionBean deduction;
    private FreightBean freight;
    private double exchangePoints;
    /**
     * Held as an int while the other amounts are double, so a fractional coupon value cannot be
     * stored.
     */
    private int coupon;
    private double total;

    public int getCoupon() {
        return coupon;
    }

    public DeductionBean getDeduction() {
        return deduction;
    }

    public AddressItemEntity getDefaultAddress() {
        return defaultAddress;
    }

    public double getExchangePoints() {
        return exchangePoints;
    }

    public FreightBean getFreight() {
        return freight;
    }

    public List<OrderDetailsEntity.CommodityListBean> getOrder() {
        return order;
    }

    public double getTotal() {
        return total;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setDeduction(DeductionBean deduction) {
        this.deduction = deduction;
    }

    public void setDefaultAddress(AddressItemEntity defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setExchangePoints(double exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    public void setFreight(FreightBean freight) {
        this.freight = freight;
    }

    public void setOrder(List<OrderDetailsEntity.CommodityListBean> order) {
        this.order = order;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Freight figures plus a flag; freightPrice and price are independent fields and neither is
     * derived from the other here.
     */
    public static class FreightBean {
        private double freightPrice;
        private double price;
        private boolean isVip;

        public double getFreightPrice() {
            return freightPrice;
        }

        public double getPrice() {
            return price;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setFreightPrice(double freightPrice) {
            this.freightPrice = freightPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * With accessors isVip()/setVip() the bean property is named vip, while the field is
         * isVip. Code that maps by field name and code that maps by accessor will therefore see
         * different keys.
         */
        public void setVip(boolean vip) {
            isVip = vip;
        }
    }

    public static class DefaultAddressBean {
        private String address;
        private int cityId;
        private int countyId;
        private String nickName;
        private int objectId;
        private String phone;
        private String regionName;
        private boolean isDefault;

        public String getAddress() {
            return address;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getObjectId() {
            return objectId;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionName() {
            return regionName;
        }

        /**
         * Unlike FreightBean, this pair keeps the prefix: isIsDefault()/setIsDefault() expose a
         * property named isDefault.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCountyId(int countyId) {
            this.countyId = countyId;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }

    public static class DeductionBean {
        private double deductionNum;
        private double deductionPrice;
        /**
         * Capitalised unlike its siblings; getUseNum/setUseNum hide this, but anything that reads
         * field names directly sees UseNum.
         */
        private double UseNum;

        public double getDeductionNum() {
            return deductionNum;
        }

        public double getDeductionPrice() {
            return deductionPrice;
        }

        public double getUseNum() {
            return UseNum;
        }

        public void setDeductionNum(double deductionNum) {
            this.deductionNum = deductionNum;
        }

        public void setDeductionPrice(double deductionPrice) {
            this.deductionPrice = deductionPrice;
        }

        public void setUseNum(double UseNum) {
            this.UseNum = UseNum;
        }
    }
}
