/*
 * Builds the crowdfunding list screen, whose tabs depend on a server-side count. Each refresh asks
 * NetService for the crowdfund count, turns it into one or two tabs, and passes them to
 * initAdapter. The ViewPager and tab strip are rebuilt only when the set of tab types has changed.
 * After every refresh, whether or not the tabs were rebuilt, every fragment in the support
 * FragmentManager is told to reload. The fragment for each page comes from getContent, which the
 * UnLazyAdapter calls with the page position.
 */
package com.dorrerio.agate.uis.activities.crowdfunding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundProgressCount;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingListFragment;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingActivity extends BaseStateRefreshingActivity implements ViewPager.OnPageChangeListener, ITabContent {

    @BindView(R.id.tv_corwdfunding_number)
    TextView tvCorwdfundingNumber;
    @BindView(R.id.pre_tab_layout)
    RoundPagerSlidingTabStrip preTabLayout;
    @BindView(R.id.pre_pager)
    ViewPager prePager;
    /**
     * Tabs currently shown by the pager, in page order. It stays null until the first successful
     * refresh, and getContent reads each tab's type from it.
     */
    private List<TabPagerEntity> mItems;

    @Override
    protected String getTitleText() {
        return "团购";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_crowdfunding;
    }

    /**
     * Pull-to-refresh entry point. Its result decides the tab set, so the tab layout can change
     * from one refresh to the next.
     */
    @Override
    public void onRefresh() {
        NetService.getInstance()
                .crowdfundCount()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<CrowdfundProgressCount>() {

                    @Override
                    public void onNext(CrowdfundProgressCount count) {
                        // A null body is turned into a ResultException with code 9001 rather than
                        // being read as zero.
                        if (count == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Completion is reported to the base class with code 0 here and code 3 in
                        // onResultError.
                        loadingComplete(0);
                        List<TabPagerEntity> mEntities = new ArrayList<>();
                        // Example: a count of 5 gives tabs of type 0 and type 1, while a count of
                        // 0 gives only the type 1 tab, so the pager can shrink to a single page.
                        if (count.getCount() > 0) {
                            mEntities.add(new TabPagerEntity("团购中", 0));
                        }
                        mEntities.add(new TabPagerEntity("已结束", 1));
                        initAdapter(mEntities);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    /**
     * Rebuilds the pager only when isTabsSame reports a change, which avoids recreating fragments
     * on each refresh. The reload at the end runs in both cases.
     */
    private void initAdapter(List<TabPagerEntity> entities) {
        if (!isTabsSame(entities)) {
            // Old fragments are removed before the new adapter is set, so list fragments built for
            // a previous tab set do not stay in the FragmentManager and receive reload calls.
            // commitAllowingStateLoss lets this run even after the activity state has been saved.
            prePager.removeAllViews();
            List<Fragment> oldfragments = getSupportFragmentManager().getFragments();
            if (oldfragments != null && oldfragments.size() > 0) {
                FragmentTransaction oldTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : oldfragments) {
                    oldTransaction.remove(fragment);
                }
                oldTransaction.commitAllowingStateLoss();
            }
            mItems = entities;
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            UnLazyAdapter adapter = new UnLazyAdapter(getSupportFragmentManager(), mItems, this);
            // An unlimited offscreen limit keeps every page's fragment alive. That is what lets
            // updateFragmentContent reach all tabs, not just the visible one.
            prePager.setOffscreenPageLimit(Integer.MAX_VALUE);
            prePager.setAdapter(adapter);
            preTabLayout.setTextSize(ScreenUtil.sp2px(16));
            preTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
            preTabLayout.setViewPager(prePager);
            preTabLayout.setOnPageChangeListener(this);
            adapter.notifyDataSetChanged();
            prePager.setCurrentItem(0);
        }
        // This runs even when the tabs are unchanged, so a pull refresh still reloads each list.
        updateFragmentContent();
    }

    /**
     * Compares tabs by type only, position by position; labels are ignored. Null input, no
     * previous tabs, or a size difference all count as "changed". Example: a previous [0, 1]
     * against a new [1] differs in size, so it returns false.
     */
    private boolean isTabsSame(List<TabPagerEntity> entities) {
        if (entities != null) {
            if (mItems == null) {
                return false;
            }
            if (entities.size() != mItems.size()) {
                return false;
            }
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getType() != entities.get(i).getType()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void updateFragmentContent() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The first matching branch wins, so a fragment matching more than one base type gets only
        // one reload call. Fragments matching none of them are skipped.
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

    /**
     * All three page-change callbacks are empty. initAdapter registers this listener on the tab
     * strip, but page changes trigger nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        startActivity(MyCrowdfundingActivity.class);
    }

    @Override
    public Fragment getContent(int position) {
        // Each page's list fragment is built from its tab's type, so position 0 is type 1 when
        // only one tab exists.
        return CrowdfundingListFragment.newInstance(mItems.get(position).getType());
    }
}
