package com.dorrerio.agate.entities;

/**
 * Number of cart rows; also an EventBus event, where a null number asks for a fresh count.
 */
public class CartNumber {
    private Long number;

    public Long getNumber() {
        return number;
    }
}
