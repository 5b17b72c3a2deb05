package com.leo.afbaselibrary.nets.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A pay order: the WeChat APP-pay parameters, or the Alipay order string in sign.
 */
public class WxPayEntity {
    private int payType;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName(value = "package", alternate = {"packages"})
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getSign() {
        return sign;
    }
}
