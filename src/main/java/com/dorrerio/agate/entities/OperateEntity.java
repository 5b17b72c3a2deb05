/*
 * An operation entry with id, title, subtitle and an int type. The no-argument constructor leaves
 * every field at its default. The three-argument one sets title, subtitle and type but leaves
 * objectId at zero.
 */
package com.dorrerio.agate.entities;

public class OperateEntity {
    private long objectId;
    private String title;
    private String subTitle;
    private int type;

    public OperateEntity() {
    }

    public OperateEntity(String title, String subTitle, int type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }
}
