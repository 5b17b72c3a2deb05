/*
 * Pairs a sender and a receiver TimUserEntity for one message. Both can be passed to the
 * constructor or set later, and either stays null when the no-argument constructor is used.
 */
package com.dorrerio.agate.entities;

public class TimMessageUserEntity {

    private TimUserEntity from;
    private TimUserEntity receive;

    public TimMessageUserEntity() {
    }

    public TimMessageUserEntity(TimUserEntity from, TimUserEntity receive) {
        this.from = from;
        this.receive = receive;
    }

    public TimUserEntity getFrom() {
        return from;
    }

    public TimUserEntity getReceive() {
        return receive;
    }

    public void setFrom(TimUserEntity from) {
        this.from = from;
    }

    public void setReceive(TimUserEntity receive) {
        this.receive = receive;
    }
}
