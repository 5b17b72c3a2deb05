/*
 * Holds one int count of crowdfund progress, read through getCount.
 */
package com.dorrerio.agate.entities;

public class CrowdfundProgressCount {
    private int count;

    public int getCount() {
        return count;
    }
}
