/*
 * Carries one record id as a long, read through getRecordId.
 */
package com.dorrerio.agate.entities;

public class RecordIdEntity {
    private long recordId;

    public long getRecordId() {
        return recordId;
    }
}
