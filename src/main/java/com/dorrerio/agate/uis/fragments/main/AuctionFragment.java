/*
 * Shows the auction screen as three swipeable tabs (finished, today's auctions, upcoming) and
 * opens on the today tab. Each tab's type picks which child fragment fills it. Whenever the screen
 * resumes or becomes visible to the user, it asks the server for the user's auction count and
 * shows it as a badge. Becoming visible also reloads every child page except the finished one. The
 * right-hand header button opens the user's own auction list.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MineEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.MyAuctionActivity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.auction.AuctionBeginFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionOveredFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionTodayFragment;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseTabFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.List;

public class AuctionFragment extends BaseTabFragment<TabPagerEntity> {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_auction_number)
    TextView tvAuctionNumber;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public Fragment getContent(int position) {
        // The item's type, not its position, picks the page; with the list built in getData,
        // position 1 holds type 1 and gets AuctionTodayFragment. Type 0 and any unknown type both
        // get the finished-auctions page.
        switch (mItems.get(position).getType()) {
            case 1:
                return AuctionTodayFragment.newInstance();
            case 2:
                return AuctionBeginFragment.newInstance();
            case 0:
            default:
                return AuctionOveredFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction;
    }

    @Override
    protected void getData() {
        // The order of these adds fixes the tab order, so the index of each entry is the pager
        // position that setCurrentPage and getContent receive.
        mItems.add(new TabPagerEntity("已结束", 0));
        mItems.add(new TabPagerEntity("今日拍卖", 1));
        mItems.add(new TabPagerEntity("即将开始", 2));

        // With no practical limit on offscreen pages, all three child fragments stay attached, so
        // updateFragmentContent can reach each of them through the child fragment manager.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // The items must already be in mItems before the pager is set up, because the adapter is
        // built over that same list.
        initPager();
        // Index 1 is the today tab, so the screen opens on it rather than on the finished tab.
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

    @Override
    public void onResume() {
        // Refreshes the badge on every resume; the loading flag drops this call if a request
        // started from setUserVisibleHint is still running.
        requestAuctionNumber();
        super.onResume();
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        startActivity(MyAuctionActivity.class);
    }

    public void setCurrentPage(int pos) {
        mPager.setCurrentItem(pos);
    }

    /**
     * Stays true while a count request is running so that overlapping triggers send only one
     * request; it is cleared on success and in onResultError.
     */
    private boolean loading;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestAuctionNumber();
            updateFragmentContent();
        }
    }

    private void requestAuctionNumber() {
        // Only asks when the user has a token, so a logged-out user's badge is left as it was.
        if (!loading && !TextUtils.isEmpty(Net.getInstance().getToken())) {
            this.loading = true;
            NetService.getInstance().mine()
                    .compose(this.<MineEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<MineEntity>() {
                        @Override
                        public void onNext(MineEntity mineEntity) {
                            if (null == mineEntity) {
                                // A null body is raised as a ResultException with code 9001, so a
                                // missing response never reaches the badge update.
                                throw new ResultException(9001, "返回参数异常");
                            }
                            updateUnreadNumer(mineEntity.getAuctionNum());
                            loading = false;
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            loading = false;
                        }
                    });
        }
    }

    private void updateFragmentContent() {
        // Reloads each child page except the finished one. The first base type that matches
        // decides the call: refresh-loading and refresh pages get autoRefresh, state-loading pages
        // get loadData, and any other fragment is left alone.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof AuctionOveredFragment)) {
                if (fragment instanceof BaseRefreshLoadingFragment) {
                    ((BaseRefreshLoadingFragment) fragment).autoRefresh();
                } else if (fragment instanceof BaseRefreshFragment) {
                    ((BaseRefreshFragment) fragment).autoRefresh();
                } else if (fragment instanceof BaseStateLoadingFragment) {
                    ((BaseStateLoadingFragment) fragment).loadData();
                }
            }
        }
    }

    /**
     * Badge rule: a null count or one below 1 clears and hides the badge; 1 to 99 shows the
     * number, so 5 shows "5"; 100 or more, for example 250, shows the number_max string.
     */
    private void updateUnreadNumer(Long auctionNum) {
        if (null != auctionNum && auctionNum >= 1) {
            if (auctionNum < 100) {
                tvAuctionNumber.setText(String.valueOf(auctionNum));
            } else {
                tvAuctionNumber.setText(R.string.number_max);
            }
            tvAuctionNumber.setVisibility(View.VISIBLE);
        } else {
            tvAuctionNumber.setText("");
            tvAuctionNumber.setVisibility(View.GONE);
        }
    }
}
