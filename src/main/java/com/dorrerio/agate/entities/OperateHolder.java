/*
 * Wraps a list of operation entries as one item; the list reference is kept as given.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class OperateHolder {
    private List<OperateEntity> operates;

    public OperateHolder(List<OperateEntity> operates) {
        this.operates = operates;
    }

    public List<OperateEntity> getOperates() {
        return operates;
    }
}
