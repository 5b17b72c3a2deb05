/*
 * Holds a ratio and an int type given to the constructor, plus an objectId set afterwards;
 * objectId stays 0 until setObjectId is called.
 */
package com.dorrerio.agate.entities;

public class NormalEntity {
    private long objectId;
    private float ratio;
    private int type;

    /**
     * There is no no-argument constructor, so every instance needs ratio and type up front.
     */
    public NormalEntity(float ratio, int type) {
        this.ratio = ratio;
        this.type = type;
    }

    public long getObjectId() {
        return objectId;
    }

    public float getRatio() {
        return ratio;
    }

    public int getType() {
        return type;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setType(int type) {
        this.type = type;
    }
}
