/*
 * Hosts the search result tabs for one keyword. getData builds three tabs with type codes 1, 0 and
 * 2. getContent creates a SearchCraftsmanFragment for type 2 and a SearchContentFragment carrying
 * the type for the others. When onParamsChange receives a different keyword, it stores it and,
 * after a short delay, forwards it to every child fragment that implements
 * OnParamsChangeInterface.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.fragments.BaseTabFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchFragment extends BaseTabFragment<TabPagerEntity> implements OnParamsChangeInterface {
    private String keyWord;

    public static SearchFragment newInstance(String keyWord) {

        Bundle args = new Bundle();
        args.putString("value_1", keyWord);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    public Fragment getContent(int position) {
        // Type 2 selects the craftsman list; every other type gets the content list carrying that
        // type.
        switch (mItems.get(position).getType()) {
            case 2:
                return SearchCraftsmanFragment.newInstance(keyWord);
            default:
                return SearchContentFragment.newInstance(keyWord, mItems.get(position).getType());
        }
    }

    @Override
    protected void initPager() {
        if (mItems != null) {
            // With no tabs the pager gets no adapter at all.
            if (mItems.size() == 0) {
                return;
            }
            // The offscreen limit equals the tab count, three here, so every tab stays alive and
            // updateKeyWord can reach all of them.
            mPager.setOffscreenPageLimit(mItems.size());
            mAdapter = new UnLazyAdapter<TabPagerEntity>(getChildFragmentManager(), mItems, this);
            mPager.setAdapter(mAdapter);
            mPager.setOffscreenPageLimit(mItems.size());
            mTabLayout.setTextSize(ScreenUtil.sp2px(14));
            mTabLayout.setTabAddWay(getItemAddWay());
            mTabLayout.setViewPager(mPager);
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    @Override
    protected void getData() {
        if (getArguments() != null) {
            // The keyword is read before initPager so getContent hands it to each tab it creates.
            keyWord = getArguments().getString("value_1");
        }
        // Insertion order is the tab order.
        mItems.add(new TabPagerEntity("商品", 1));
        mItems.add(new TabPagerEntity("内容", 0));
        mItems.add(new TabPagerEntity("匠人", 2));
        initPager();
    }

    @Override
    public void onParamsChange(Object... params) {
        final String keyWord = (String) params[0];
        // TextUtils.equals treats two nulls as equal, so repeating the same keyword, or null after
        // null, sends nothing.
        if (!TextUtils.equals(this.keyWord, keyWord)) {
            this.keyWord = keyWord;
            // The update runs 60 ms later on mTabLayout's message queue and reads this.keyWord at
            // that time.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateKeyWord();
                }
            }, 60);
        }
    }

    private void updateKeyWord() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Children that do not implement the interface are skipped; each one that does gets
            // the keyword as its only argument.
            if (fragment instanceof OnParamsChangeInterface) {
                ((OnParamsChangeInterface) fragment).onParamsChange(this.keyWord);
            }
        }
    }
}
