/*
 * Three-tab "my auctions" screen: getData lists reminders, participation and successful bids, and
 * getContent maps each tab's type to its fragment. The optional "value_1" extra chooses the
 * starting tab.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.support.v4.app.Fragment;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.auction.AuctionJoinFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionRemindFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionSuccessFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

public class MyAuctionActivity extends BaseTabActivity<TabPagerEntity> {

    @Override
    public Fragment getContent(int position) {
        TabPagerEntity item = mItems.get(position);
        // Type 0, the first tab, takes the default branch and gets AuctionRemindFragment; 1 gives
        // AuctionJoinFragment and 2 gives AuctionSuccessFragment.
        switch (item.getType()) {
            case 1:
                return AuctionJoinFragment.newInstance();
            case 2:
                return AuctionSuccessFragment.newInstance();
            default:
                return AuctionRemindFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_auction;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("提醒", 0));
        mItems.add(new TabPagerEntity("参与", 1));
        mItems.add(new TabPagerEntity("竞拍成功", 2));
        // The limit is far above three, so every tab's fragment stays alive once created.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
        int page = getIntent().getIntExtra("value_1", 0);
        // Only a positive index moves the pager. 0 or a negative value leaves the first tab
        // showing, while 2 opens the success tab.
        if (page > 0) {
            mPager.setCurrentItem(page);
        }
    }

    @Override
    protected String getTitleText() {
        return "我的拍卖";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }
}
