/*
 * Extends NormalOptionEntity with a single needReason flag, which is false until its setter runs.
 */
package com.dorrerio.agate.entities;

public class ServiceTypeOptionEntity extends NormalOptionEntity {
    private boolean needReason;

    public boolean isNeedReason() {
        return needReason;
    }

    public void setNeedReason(boolean needReason) {
        this.needReason = needReason;
    }
}
