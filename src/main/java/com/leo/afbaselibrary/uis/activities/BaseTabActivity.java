/*
 * Sets up a tab strip over a ViewPager. initViews finds both views, runs the initTabView hook and
 * then getData(), which is expected to fill mItems and call initPager() once the tabs are known.
 * The pager adapter counts and titles its pages from mItems and asks this activity, as
 * ITabContent, for each page's fragment.
 */
package com.leo.afbaselibrary.uis.activities;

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
 * A titled screen of tabs (pre_tab_layout) over pages (pre_pager). getData() fills mItems and calls initPager().
 */
public abstract class BaseTabActivity<T extends ITabPager> extends BaseSwipeBackActivity implements ITabContent,
        ViewPager.OnPageChangeListener {
    /**
     * Shared by reference with the pager adapter, so later changes to it need a notify call on
     * mAdapter.
     */
    protected final ArrayList<T> mItems = new ArrayList<>();
    protected PagerSlidingTabStrip mTabLayout;
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;

    protected abstract void getData();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.pre_tab_layout);
        mPager = (ViewPager) findViewById(R.id.pre_pager);
        initTabView();
        getData();
    }

    protected void initTabView() {
    }

    protected PagerAdapter getPagerAdapter() {
        return new TabPagerAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    protected void initPager() {
        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);
        mTabLayout.setTabAddWay(getItemAddWay());
        mTabLayout.setViewPager(mPager);
        // Page change callbacks are registered on the strip, not the pager; the empty methods
        // below are hooks for subclasses.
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
