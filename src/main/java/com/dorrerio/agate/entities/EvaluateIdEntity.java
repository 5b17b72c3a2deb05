/*
 * Carries the object id of an evaluation as one long value.
 */
package com.dorrerio.agate.entities;

public class EvaluateIdEntity {
    private long objectId;

    public long getObjectId() {
        return objectId;
    }
}
