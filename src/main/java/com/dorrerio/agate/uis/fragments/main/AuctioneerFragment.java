/*
 * Shows the auctioneer's screen as three tabs (finished, today, upcoming) built like the auction
 * screen and opening on the today tab. Each tab's type picks an auctioneer child fragment.
 * Whenever the screen becomes visible to the user, every child page except the finished one is
 * refreshed. The info icon opens the host activity's drawer, and the right-hand header button
 * opens ActioneerBlankActivity.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.auctioneer.ActioneerBlankActivity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.auction.AuctionOveredFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerBeginFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerOveredFragment;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerTodayFragment;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseTabFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.List;

public class AuctioneerFragment extends BaseTabFragment<TabPagerEntity> {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public Fragment getContent(int position) {
        // Types 0 to 2 map to the auctioneer pages; any other type falls back to the finished page
        // from the auction package, not the auctioneer one.
        switch (mItems.get(position).getType()) {
            case 0:
                return AuctioneerOveredFragment.newInstance();
            case 1:
                return AuctioneerTodayFragment.newInstance();
            case 2:
                return AuctioneerBeginFragment.newInstance();
            default:
                return AuctionOveredFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auctioneer;
    }

    @Override
    protected void getData() {
        // The add order fixes the tab order, so index 1, the today tab, is the one selected below.
        mItems.add(new TabPagerEntity("已结束", 0));
        mItems.add(new TabPagerEntity("今日拍卖", 1));
        mItems.add(new TabPagerEntity("即将开始", 2));

        // Keeping every page attached lets setUserVisibleHint find all three children through the
        // child fragment manager.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
        mPager.setCurrentItem(1);
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<TabPagerEntity>(getChildFragmentManager(), mItems, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @OnClick({R.id.img_info, R.id.pre_v_right})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the clicked view's id decides the action; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.img_info:
                openDrawer();
                break;
            case R.id.pre_v_right:
                startActivity(ActioneerBlankActivity.class);
                break;
        }
    }

    public void setCurrentPage(int pos) {
        mPager.setCurrentItem(pos);
    }

    private void openDrawer() {
        FragmentActivity activity = getActivity();
        // The drawer can only be opened while attached to a MainActivity; with no activity or any
        // other host, the click does nothing.
        if (null != activity && activity instanceof MainActivity) {
            ((MainActivity) activity).openDrawer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh every child page except the finished one
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // When getFragments returns null, for example before any child has been added, the
            // refresh is skipped.
            if (null != fragments) {
                for (Fragment fragment : fragments) {
                    if (!(fragment instanceof AuctioneerOveredFragment)) {
                        // The first base type that matches decides how the page is refreshed;
                        // fragments of neither type are left untouched.
                        if (fragment instanceof BaseRefreshLoadingFragment) {
                            ((BaseStateRefreshLoadingFragment) fragment).autoRefresh();
                        } else if (fragment instanceof BaseRefreshFragment) {
                            ((BaseRefreshFragment) fragment).autoRefresh();
                        }
                    }
                }
            }
        }
    }
}
