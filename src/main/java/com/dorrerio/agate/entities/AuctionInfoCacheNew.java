/*
 * Bundles an auction's details, an int type, a list of auction messages and a message id. Unlike
 * AuctionInfoCache, messages is a plain List with no paging wrapper. messageId is a primitive
 * long, so an unset id reads as 0, not null.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class AuctionInfoCacheNew {
    private AuctionInfoEntity auction;
    private int type;
    private List<AuctionMessageEntity> messages;
    private long messageId;

    public AuctionInfoEntity getAuction() {
        return auction;
    }

    public void setAuction(AuctionInfoEntity auction) {
        this.auction = auction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AuctionMessageEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<AuctionMessageEntity> messages) {
        this.messages = messages;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
