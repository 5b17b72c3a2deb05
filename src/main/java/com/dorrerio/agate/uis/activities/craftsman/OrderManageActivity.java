/*
 * Shows the craftsman's orders in five tabs, each tagged with a type code. Every code except 1000
 * opens an OrderManagerFragment filtered by that code, and 1000 opens the after-sales
 * ServiceManagerFragment.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.crafstman.OrderManagerFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ServiceManagerFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

public class OrderManageActivity extends BaseTabActivity<TabPagerEntity> {


    @Override
    public Fragment getContent(int position) {
        // 1000 is the only type that maps to a different fragment; every other type is passed to
        // OrderManagerFragment.
        if (mItems.get(position).getType() != 1000) {
            return OrderManagerFragment.newInstance(mItems.get(position).getType());
        } else {
            return ServiceManagerFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("待发货", 1));
        mItems.add(new TabPagerEntity("待付款", 0));
        mItems.add(new TabPagerEntity("售后", 1000));
        mItems.add(new TabPagerEntity("已完成", 100));
        mItems.add(new TabPagerEntity("已关闭", -1));
        // An unlimited offscreen limit keeps every tab's fragment alive instead of recreating them
        // on swipe.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // The pager adapter is built only after the tab list has been filled.
        initPager();
        // The caller picks the opening tab by index through the "value_1" extra; without it the
        // first tab, type 1, opens.
        mPager.setCurrentItem(getIntent().getIntExtra("value_1", 0));
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    protected String getTitleText() {
        return "订单管理";
    }
}
