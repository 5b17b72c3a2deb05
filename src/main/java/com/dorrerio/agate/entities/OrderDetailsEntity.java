/*
 * Holds the details of one order as a tree of plain beans: an address, a list of commodity lines,
 * express, invoice and order-summary objects, plus leftTime and a status. Every class here has
 * only getters and setters, with no derived values or checks, so amounts such as payMoney are
 * taken as given rather than computed from the commodity lines. All classes use the implicit
 * no-argument constructor, so unset fields keep the Java defaults of null, 0, 0.0 or false.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderDetailsEntity {
    /**
     * Typed as the separate AddressItemEntity class, not the nested AddressBean defined at the end
     * of this file.
     */
    private AddressItemEntity address;
    /**
     * An unset list reads back as null rather than empty.
     */
    private List<CommodityListBean> commodityList;
    private ExpressBean express;
    private InvoiceBean invoice;
    /**
     * Stored as a long with no unit conversion or countdown logic in this class; it changes only
     * through setLeftTime.
     */
    private long leftTime;
    private OrderBean order;
    /**
     * The order-level int status is kept apart from OrderBean's type, and no code here ties the
     * two together.
     */
    private int status;

    public AddressItemEntity getAddress() {
        return address;
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(AddressItemEntity address) {
        this.address = address;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One commodity line of the order, carrying both price and originalPrice and a quantity in
     * number. No per-line total is computed here, so price times number has to be worked out
     * wherever it is needed.
     */
    public static class CommodityListBean {
        private String cover;
        private String intro;
        private String name;
        private int number;
        private long objectId;
        private double originalPrice;
        private double price;
        /**
         * raiseId is a long id separate from objectId on the same line and is set independently of
         * it.
         */
        private long raiseId;
        private int type;

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public long getObjectId() {
            return objectId;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPrice() {
            return price;
        }

        public long getRaiseId() {
            return raiseId;
        }

        public int getType() {
            return type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRaiseId(long raiseId) {
            this.raiseId = raiseId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Express information: a name, detail text, a sended flag and a long time. sended reads false
     * until setSended(true) is called.
     */
    public static class ExpressBean {
        private String detail;
        private String name;
        private boolean sended;
        private long time;

        public String getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public boolean isSended() {
            return sended;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSended(boolean sended) {
            this.sended = sended;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Invoice information with a name, a tagName and an int type, all held as plain values.
     */
    public static class InvoiceBean {
        private String name;
        private String tagName;
        private int type;

        public String getName() {
            return name;
        }

        public String getTagName() {
            return tagName;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Money and time summary for the order. totalPrice, payMoney and the other amounts
     * (activityPreferences, coupon, deduction, exchangePoints, freight) are independent doubles,
     * and none is derived from another here. For example, a totalPrice of 100 with a coupon of 10
     * does not make payMoney 90 unless setPayMoney(90) is called.
     */
    public static class OrderBean {
        private double activityPreferences;
        private boolean boughtAgain;
        private long cancelTime;
        private double coupon;
        private double deduction;
        private double exchangePoints;
        private double freight;
        private long freightId;
        /**
         * orderId is a long and orderNum is a String; they are set separately, and nothing checks
         * that they refer to the same order.
         */
        private long orderId;
        private String orderNum;
        private double payMoney;
        private long payTime;
        /**
         * payWay is a bare int code, and this class gives no meaning to its values.
         */
        private int payWay;
        /**
         * time, payTime and cancelTime are separate longs; a cancelTime of 0 is simply the default
         * when it was never set.
         */
        private long time;
        private double totalPrice;
        private int type;

        public double getActivityPreferences() {
            return activityPreferences;
        }

        public long getCancelTime() {
            return cancelTime;
        }

        public double getCoupon() {
            return coupon;
        }

        public double getDeduction() {
            return deduction;
        }

        public double getExchangePoints() {
            return exchangePoints;
        }

        public double getFreight() {
            return freight;
        }

        public long getFreightId() {
            return freightId;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayWay() {
            return payWay;
        }

        public long getTime() {
            return time;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getType() {
            return type;
        }

        public boolean isBoughtAgain() {
            return boughtAgain;
        }

        public void setActivityPreferences(double activityPreferences) {
            this.activityPreferences = activityPreferences;
        }

        public void setBoughtAgain(boolean boughtAgain) {
            this.boughtAgain = boughtAgain;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public void setDeduction(double deduction) {
            this.deduction = deduction;
        }

        public void setExchangePoints(double exchangePoints) {
            this.exchangePoints = exchangePoints;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public void setFreightId(long freightId) {
            this.freightId = freightId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A nested address shape with an int objectId and a String countyId beside an int cityId. The
     * address field above uses AddressItemEntity rather than this class.
     */
    public static class AddressBean {
        private String address;
        private int cityId;
        private String countyId;
        private String nickName;
        private int objectId;
        private String phone;
        private String regionName;

        public String getAddress() {
            return address;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCountyId() {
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

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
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
}
