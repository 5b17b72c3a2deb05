/*
 * Pairs a numeric objectId with a reason string. No constructor assigns them, so they stay 0 and
 * null until their setters run.
 */
package com.dorrerio.agate.entities;

public class ReportReasonEntity {
    private long objectId;
    private String reason;

    public long getObjectId() {
        return objectId;
    }

    public String getReason() {
        return reason;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
