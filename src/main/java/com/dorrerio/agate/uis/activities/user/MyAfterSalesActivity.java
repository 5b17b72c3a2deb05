/*
 * Shows two tabs, one backed by ServiceApplyFragment (type 0) and one by ServiceRecordFragment
 * (type 1). getData fills mItems in that order and then calls initPager, and getContent picks each
 * tab's fragment by its type rather than its position.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.user.ServiceApplyFragment;
import com.dorrerio.agate.uis.fragments.user.ServiceRecordFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

/**
 * Description:
 * <p>
 * 我的售后服务
 */
public class MyAfterSalesActivity extends BaseTabActivity<TabPagerEntity> {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    @Override
    public Fragment getContent(int position) {
        // Any type other than 1 falls back to ServiceApplyFragment.
        switch (mItems.get(position).getType()) {
            case 1:
                return ServiceRecordFragment.newInstance();
            default:
                return ServiceApplyFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_after_sales;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("售后申请", 0));
        mItems.add(new TabPagerEntity("申请记录", 1));
        // initPager runs only after both tabs are in mItems.
        initPager();
    }

    @Override
    protected String getTitleText() {
        return "退换售后";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Hides the right toolbar icon after the base init has run.
        preVRight.setVisibility(View.GONE);
    }

    @Override
    protected void initTabView() {
        // Tab text size is 15sp converted to pixels.
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setImageResource(R.drawable.ic_online_service);
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
    }
}
