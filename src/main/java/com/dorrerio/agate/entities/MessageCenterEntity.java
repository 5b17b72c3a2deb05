package com.dorrerio.agate.entities;

/**
 * One message-centre category (type 0 service, 1 system, 2 agate, as in push messages) with its
 * unread count and latest message.
 */
public class MessageCenterEntity {
    private int type;
    private long unreadNum;
    private String content;
    private long time;

    public int getType() {
        return type;
    }

    public long getUnreadNum() {
        return unreadNum;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
