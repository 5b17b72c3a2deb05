package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.listeners.ITabPager;

/**
 * Discovery tab: type 1 list with flag, 2 exchange grid, other types a plain list.
 */
public class DiscoveryTabEntity implements ITabPager {
    private long objectId;
    private int type;
    private String title;

    public long getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
