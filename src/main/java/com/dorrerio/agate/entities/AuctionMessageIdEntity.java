/*
 * Carries one auction message id as a long value.
 */
package com.dorrerio.agate.entities;

public class AuctionMessageIdEntity {
    private long messageId;

    public long getMessageId() {
        return messageId;
    }
}
