/*
 * Shows coupons in two tabs, usable and unusable, each backed by a CouponsChooseFragment built
 * from the same order details read from the intent. getData reads five extras, adds both tabs to
 * mItems and then calls initPager. getContent passes those extras together with the tab's type, 0
 * or 1, to each fragment.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.fragments.user.CouponsChooseFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

/**
 * 我的优惠券列表
 */

public class CouponChooseActivity extends BaseTabActivity<TabPagerEntity> {
    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    private long orderId;
    private String commodityIds;
    private String commodityNumbers;
    private int type;
    /**
     * Id of the coupon already chosen, from "value_5" and 0 when absent, passed to every fragment
     * along with the other extras.
     */
    private long choosedId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setImageResource(R.drawable.ic_rule_gray);
    }

    @Override
    protected void getData() {
        orderId = getIntent().getLongExtra("value_1", 0);
        commodityIds = getIntent().getStringExtra("value_2");
        commodityNumbers = getIntent().getStringExtra("value_3");
        type = getIntent().getIntExtra("value_4", 0);
        choosedId = getIntent().getLongExtra("value_5", 0);
        // The tabs are added before initPager, so getContent can read mItems.get(position) for
        // both positions.
        mItems.add(new TabPagerEntity("可用优惠券", 0));
        mItems.add(new TabPagerEntity("不可用优惠券", 1));
        initPager();
    }

    @Override
    public Fragment getContent(int position) {
        return CouponsChooseFragment.newInstance(orderId, commodityIds, commodityNumbers, type, mItems.get(position).getType(), choosedId);
    }

    @Override
    protected void initTabView() {
        // The tab text size is 15 sp converted to pixels.
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        // The right-hand icon opens AgreementActivity with the coupon explanation title and 3 as
        // its argument.
        AgreementActivity.start(this, "优惠券说明", 3);
    }
}
