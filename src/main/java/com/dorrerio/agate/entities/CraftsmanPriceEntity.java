package com.dorrerio.agate.entities;

import com.dorrerio.agate.others.OnChoosedInterface;

/**
 * Filter option of a craftsman's products; objectId 0 stands for "all".
 */
public class CraftsmanPriceEntity extends OnChoosedInterface {
    private long objectId;
    private String name;

    public long getObjectId() {
        return objectId;
    }

    @Override
    public String getStringName() {
        return name;
    }
}
