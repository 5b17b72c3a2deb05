/*
 * Hosts the statistics tabs in a lazy view pager and picks them by user type: type 2 gets income,
 * traffic, trade and interaction, and every other type gets only traffic and interaction. loadData
 * and each later onResume rebuild the tab list through updateTab, which passes it to initAdapter.
 * initAdapter replaces the pager and all fragments only when the ordered tab types change, and
 * otherwise just refreshes the fragments in place. getContent builds each page's fragment from the
 * tab type at that position.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsFlowFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsIncomeFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsInteractFragment;
import com.dorrerio.agate.uis.fragments.crafstman.StatisticsTradeFragment;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class StatisticsManageActivity extends BaseStateLoadingActivity implements ViewPager.OnPageChangeListener,  ITabContent {
    @BindView(R.id.pre_tab_layout)
    RoundPagerSlidingTabStrip preTabLayout;
    @BindView(R.id.pre_pager)
    LazyViewPager prePager;
    /**
     * Current tabs in pager order; getContent and isTabsSame both read them.
     */
    private List<TabPagerEntity> mItems;
    /**
     * Skips the first onResume, because loadData already builds the tabs on first show.
     */
    private boolean notFirstIn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_statistics_manage;
    }

    @Override
    protected String getTitleText() {
        return "数据统计";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {}

    @Override
    protected void loadData() {
        // Ends the loading state right away, since the tabs need no network data.
        loadingComplete(0);
        updateTab();
    }

    private void initAdapter(List<TabPagerEntity> tabData) {
        // Rebuilds only when the tab types differ from the current ones; when they match, only the
        // refresh below runs.
        if (!isTabsSame(tabData)) {
            prePager.removeAllViews();
            // Removes every fragment held by the support fragment manager, not only the pager's,
            // so stale pages can't outlive the old adapter.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    fragmentTransaction.remove(fragment);
                }
                // Commits even if the activity state was already saved, since this can run from
                // onResume.
                fragmentTransaction.commitAllowingStateLoss();
            }
            mItems = tabData;
            // A null list becomes an empty one so getContent and the adapter never read null.
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mItems, this);
            // Keeps up to four pages off screen on each side, enough to hold all four tabs at
            // once.
            prePager.setOffscreenPageLimit(4);
            prePager.setAdapter(adapter);
            preTabLayout.setTextSize(ScreenUtil.sp2px(16));
            preTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
            preTabLayout.setViewPager(prePager);
            preTabLayout.setOnPageChangeListener(this);
            adapter.notifyDataSetChanged();
            prePager.setCurrentItem(0);
        }
        // Runs after a rebuild as well as when nothing changed, so the fragments reload their data
        // on every tab update.
        updateFragmentContent();
    }

    /**
     * Compares only tab types in order and ignores labels. A null list on either side counts as
     * different and forces a rebuild. For example, a user type change from 2 to another value
     * gives 4 tabs against 2 and returns false.
     */
    private boolean isTabsSame(List<TabPagerEntity> tabData){
        if (tabData== null){
            return false;
        }
        if (mItems == null){
            return false;
        }
        if (tabData.size() != mItems.size()){
            return false;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getType() != tabData.get(i).getType()){
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads each fragment through the refresh call of the first base type it matches, checked in
     * the order below; fragments of any other type are left alone.
     */
    private void updateFragmentContent() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseRefreshLoadingFragment) {
                ((BaseRefreshLoadingFragment) fragment).onfresh();
            } else if (fragment instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) fragment).onRefresh();
            } else if (fragment instanceof BaseStateLoadingFragment) {
                ((BaseStateLoadingFragment) fragment).loadData();
            }
        }
    }

    private void updateTab(){
        int userType = AppContent.getInstance().getMyUserType();
        List<TabPagerEntity> data = new ArrayList<>();
        // Type 2 users get the income and trade tabs around traffic, giving types 0,1,2,3; others
        // get only types 1 and 3.
        if (userType == 2){
            data.add(new TabPagerEntity("营收", 0));
        }
        data.add(new TabPagerEntity("流量", 1));
        if (userType == 2){
            data.add(new TabPagerEntity("交易", 2));
        }
        data.add(new TabPagerEntity("互动", 3));

        initAdapter(data);
    }

    @Override
    public Fragment getContent(int position) {
        // Switches on the tab's type, not its position: for a user without type 2, position 1
        // holds type 3 and yields the interaction fragment. Any unknown type falls back to the
        // income fragment.
        switch (mItems.get(position).getType()) {
            case 0:
                return StatisticsIncomeFragment.newInstance(0);
            case 1:
                return StatisticsFlowFragment.newInstance(0);
            case 2:
                return StatisticsTradeFragment.newInstance(0);
            case 3:
                return StatisticsInteractFragment.newInstance(0);
            default:
                return StatisticsIncomeFragment.newInstance(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onResume() {
        // Rebuilds the tabs on each return to the screen, so a changed user type shows up without
        // restarting the activity.
        if (notFirstIn) {
            updateTab();
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

}
