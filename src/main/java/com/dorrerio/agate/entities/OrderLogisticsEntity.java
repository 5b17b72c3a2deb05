/*
 * Logistics view of an order: a status, the shipping company, the goods shipped and a list of
 * LogisticsItemEntity detail entries. Values are stored and returned unchanged, with no ordering
 * or validation of the detail list.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OrderLogisticsEntity {
    /**
     * A boxed Integer, unlike the int status fields elsewhere, so it can be null. Unboxing it into
     * an int without a check throws NullPointerException.
     */
    private Integer status;
    private CompanyBean company;
    private List<CommodityListBean> commodityList;
    /**
     * Detail entries are kept in the order given; no sorting is applied here.
     */
    private List<LogisticsItemEntity> detail;

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public List<LogisticsItemEntity> getDetail() {
        return detail;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setDetail(List<LogisticsItemEntity> detail) {
        this.detail = detail;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Own commodity type whose price is a String. It carries whatever text was received and cannot
     * be summed without parsing.
     */
    public static class CommodityListBean {
        private String cover;
        private String intro;
        private String name;
        private long objectId;
        private String price;

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getPrice() {
            return price;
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

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Company fields are all Strings, so number and phone keep leading zeros and any formatting
     * characters.
     */
    public static class CompanyBean {
        private String name;
        private String number;
        private String phone;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPhone() {
            return phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
