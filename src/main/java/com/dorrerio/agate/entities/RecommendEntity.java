/*
 * A recommended entry reduced to an object id and an int type.
 */
package com.dorrerio.agate.entities;

public class RecommendEntity {
    private long objectId;
    private int type;

    public long getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }
}
