/*
 * Carries two counters, hasEvaluate and waitEvaluate, as longs that start at 0 and are not kept in
 * any relation to each other.
 */
package com.dorrerio.agate.entities;

public class EvaluateNumberEntity {

    private long hasEvaluate;
    private long waitEvaluate;

    public long getHasEvaluate() {
        return hasEvaluate;
    }

    public long getWaitEvaluate() {
        return waitEvaluate;
    }

    public void setHasEvaluate(long hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
    }

    public void setWaitEvaluate(long waitEvaluate) {
        this.waitEvaluate = waitEvaluate;
    }
}
