/*
 * Bundles an auction's details, an int type, a page of auction messages and a message id into one
 * object. messages is a PageListEntity, so paging data travels with the list. messageId is a boxed
 * Long that stays null until an id is set.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class AuctionInfoCache {
    private AuctionInfoEntity auction;
    private int type;
    private PageListEntity<AuctionMessageEntity> messages;
    private Long messageId;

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

    public PageListEntity<AuctionMessageEntity> getMessages() {
        return messages;
    }

    public void setMessages(PageListEntity<AuctionMessageEntity> messages) {
        this.messages = messages;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }
}
