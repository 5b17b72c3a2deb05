/*
 * Pairs a display title with an integer type for a tab pager. getTitle fulfils ITabPager, and
 * callers read the type through getType to tell the tabs apart; both can be replaced later through
 * the setters.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.listeners.ITabPager;

public class TabPagerEntity implements ITabPager {
    private int type;
    private CharSequence title;

    public TabPagerEntity(CharSequence title, int type) {
        this.title = title;
        this.type = type;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
