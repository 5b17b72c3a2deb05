/*
 * Group of point items with two double totals and a long time. content holds the PointItemEntity
 * entries, and nothing here checks the totals against them.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class PointGroupEntity {


    /**
     * content : [{"objectId":1,"headLink":"string","nickName":"string","value":0.1,"sex":0}]
     * userNum : 0.1
     * getNum : 0.1
     * time : 1533570600212
     */

    private double userNum;
    /**
     * The accessor is getGetNum(), doubling the get prefix because the field itself is named
     * getNum.
     */
    private double getNum;
    private long time;
    private List<PointItemEntity> content;

    public List<PointItemEntity> getContent() {
        return content;
    }

    public double getGetNum() {
        return getNum;
    }

    public long getTime() {
        return time;
    }

    public double getUserNum() {
        return userNum;
    }

    public void setContent(List<PointItemEntity> content) {
        this.content = content;
    }

    public void setGetNum(double getNum) {
        this.getNum = getNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserNum(double userNum) {
        this.userNum = userNum;
    }
}
