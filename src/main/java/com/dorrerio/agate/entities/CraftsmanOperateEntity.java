/*
 * Extends NormalOptionEntity with an unread count and an int resource id. Both are fixed by the
 * constructor and can be changed through their setters.
 */
package com.dorrerio.agate.entities;

public class CraftsmanOperateEntity extends NormalOptionEntity {
    private long unreadNumber;
    private int resId;

    public CraftsmanOperateEntity(String content, Long number, long unreadNumber, int resId) {
        // content and number are passed to the superclass constructor. This class stores only the
        // two extra values.
        super(content, number);
        this.unreadNumber = unreadNumber;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public long getUnreadNumber() {
        return unreadNumber;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setUnreadNumber(long unreadNumber) {
        this.unreadNumber = unreadNumber;
    }
}
