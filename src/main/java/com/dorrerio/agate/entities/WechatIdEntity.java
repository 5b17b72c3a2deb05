/*
 * Holds a WeChat id together with a remind flag; the id starts null and the flag false until set.
 */
package com.dorrerio.agate.entities;

public class WechatIdEntity {

    /**
     * wechatId :
     * remind : false
     */

    private String wechatId;
    private boolean remind;

    public String getWechatId() {
        return wechatId;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
