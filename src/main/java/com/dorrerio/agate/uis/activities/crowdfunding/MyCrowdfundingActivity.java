/*
 * Shows the user's crowdfunding entries as three tabs, each backed by a fragment. getData fills
 * mItems with three tab entities that carry the type codes 0, 1 and 2, then calls initPager.
 * getContent picks each tab's fragment from that type code.
 */
package com.dorrerio.agate.uis.activities.crowdfunding;

import android.support.v4.app.Fragment;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingFailedFragment;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingSuccessFragment;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingUnderwayFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

public class MyCrowdfundingActivity extends BaseTabActivity<TabPagerEntity> {
    @Override
    public Fragment getContent(int i) {
        // Chooses by the entity's type, not by the tab index. For example, the tab at index 2 has
        // type 2 and gets the failed fragment; type 0, or any unknown code, gets the underway
        // fragment.
        switch (mItems.get(i).getType()) {
            case 1:
                return CrowdfundingSuccessFragment.newInstance();
            case 2:
                return CrowdfundingFailedFragment.newInstance();
            default:
                return CrowdfundingUnderwayFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_crowdfunding;
    }

    @Override
    protected String getTitleText() {
        return "我的团购";
    }

    @Override
    protected void getData() {
        // The order of these adds sets the tab order, and every tab is added before initPager
        // runs.
        mItems.add(new TabPagerEntity("进行中", 0));
        mItems.add(new TabPagerEntity("已成功", 1));
        mItems.add(new TabPagerEntity("已失败", 2));
        initPager();
    }

    @Override
    protected void initTabView() {
        // The tab text size is 15 sp, converted to pixels.
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }
}
