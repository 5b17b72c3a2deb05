/*
 * Builds one page per entry of the caller's tab list. The count and titles are read live from that
 * list, while each page's fragment is created by the ITabContent for its position.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.listeners.ITabPager;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

/**
 * Pages from an ITabContent, titles from the caller's list of tabs.
 */
public class TabPagerAdapter<T extends ITabPager> extends LazyFragmentPagerAdapter {
    private final List<T> items;
    private final ITabContent content;

    public TabPagerAdapter(FragmentManager fm, List<T> items, ITabContent content) {
        super(fm);
        this.items = items;
        this.content = content;
    }

    @Override
    public Fragment getItem(int position) {
        return content.getContent(position);
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so the count follows the caller's list after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
