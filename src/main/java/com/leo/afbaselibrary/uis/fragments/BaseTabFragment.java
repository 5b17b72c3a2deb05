/*
 * Puts a tab strip over a ViewPager of child fragments. init() finds both views, runs the
 * initTabView hook and empties mItems before getData. initPager then builds a TabPagerAdapter over
 * mItems, hands the pager to the strip and subscribes this fragment to page events through the
 * strip; the listener methods here do nothing.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.listeners.ITabPager;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * A fragment of tabs (pre_tab_layout) over child pages (pre_pager). getData() fills mItems and calls initPager().
 */
public abstract class BaseTabFragment<T extends ITabPager> extends BaseFragment implements ITabContent,
        ViewPager.OnPageChangeListener {
    protected final ArrayList<T> mItems = new ArrayList<>();
    protected PagerSlidingTabStrip mTabLayout;
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;

    protected abstract void getData();

    protected abstract PagerSlidingTabStrip.TabAddWay getItemAddWay();

    @Override
    public void init(Bundle savedInstanceState) {
        mTabLayout = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        initTabView();
        // a view built again (page of a pager) fills the tabs again
        mItems.clear();
        getData();
    }

    protected void initTabView() {
    }

    protected PagerAdapter getPagerAdapter() {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        return new TabPagerAdapter<>(getChildFragmentManager(), mItems, this);
    }

    protected void initPager() {
        mAdapter = getPagerAdapter();
        // The adapter must be on the pager before setViewPager, which reads it to build the tabs
        // and to watch for changes.
        mPager.setAdapter(mAdapter);
        mTabLayout.setTabAddWay(getItemAddWay());
        mTabLayout.setViewPager(mPager);
        // The strip installs its own pager listener and forwards each event to this one.
        mTabLayout.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
