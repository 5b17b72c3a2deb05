/*
 * Feeds fragments to a ViewPager, taking page count and titles from a list of ITabPager items and
 * each fragment from ITabContent by position. FragmentPagerAdapter calls getItem only when no
 * fragment exists yet for a position, so tabContent is asked per position rather than on every
 * page visit.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.listeners.ITabPager;

import java.util.List;

public class UnLazyAdapter<T extends ITabPager> extends FragmentPagerAdapter {
    private List<T> mList;
    private ITabContent tabContent;
    public UnLazyAdapter(FragmentManager fm, List<T> list, ITabContent tabContent) {
        super(fm);
        this.mList = list;
        this.tabContent = tabContent;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions here match list indices, so tabContent must return a fragment for every index
        // below the list size.
        return tabContent.getContent(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }

    /**
     * Swaps the list that later getCount and getPageTitle calls read; nothing else changes in this
     * method.
     */
    public void setList(List<T> list) {
        this.mList = list;
    }
}
