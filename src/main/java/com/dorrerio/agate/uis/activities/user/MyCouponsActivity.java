/*
 * Shows three coupon tabs (unused, used, expired) with types 0, 1 and 2. Each tab is a
 * MyCouponsFragment created for that type. The right-hand icon opens AgreementActivity with the
 * coupon-rules title and the code 3.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.fragments.user.MyCouponsFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends BaseTabActivity<TabPagerEntity> {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    @Override
    public Fragment getContent(int position) {
        // The fragment is chosen by the tab's type, which here equals its position.
        return MyCouponsFragment.newInstance(mItems.get(position).getType());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("未使用", 0));
        mItems.add(new TabPagerEntity("已使用", 1));
        mItems.add(new TabPagerEntity("已过期", 2));
        // initPager runs only after all three tabs are in mItems, so the pager is built with the
        // full list.
        initPager();
    }

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15.0F));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The icon image is set after super.initViews, so the binding done there is in place
        // first.
        preVRight.setImageResource(R.drawable.ic_rule_gray);
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        AgreementActivity.start(this, "优惠券说明", 3);
    }
}
