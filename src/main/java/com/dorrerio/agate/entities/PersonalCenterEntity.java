/*
 * User profile data for a personal center screen: binding and security flags, a membership flag,
 * display fields, a numeric value and a QR code string. All of it is stored and returned
 * unchanged.
 */
package com.dorrerio.agate.entities;

/**
 * 个人中心用户信息
 */

public class PersonalCenterEntity {

    /**
     * Boolean fields carry an is prefix that the accessors drop, e.g.
     * isBindWechat()/setBindWechat(). Accessor-based mapping therefore sees bindWechat, while
     * field-based mapping sees isBindWechat.
     */
    private boolean isBindWechat;
    /**
     * Spelling is kept as it stands; the accessors are isSetSecurit()/setSetSecurit().
     */
    private boolean isSetSecurit;
    private boolean isRedVip;
    private String nickName;
    private String headLink;
    private String wechatId;
    private String mobile;
    /**
     * A double that reads 0 until set, so an absent value and zero look the same.
     */
    private double value;
    private String qrCode;

    public boolean isSetSecurit() {
        return isSetSecurit;
    }

    public void setSetSecurit(boolean setSecurit) {
        isSetSecurit = setSecurit;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        isBindWechat = bindWechat;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadLink() {
        return headLink;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
