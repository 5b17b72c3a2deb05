/*
 * Tabbed list of a craftsman's works, one ChatProductFragment per tab built from the tab's type.
 * fromUser and craftsmanId are filled in getTitleText and read by getData, getContent and
 * initViews, so the base class must call getTitleText first. getData adds the type 0 tab and,
 * unless fromUser is set, a type 1 tab, each labelled with a zero count. resultNumber later
 * rewrites a tab's label with the real count.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.ChatProductFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class ChatProductActivity extends BaseTabActivity<TabPagerEntity> {
    private boolean fromUser;
    private long craftsmanId;

    /**
     * Joins label and count with one space, e.g. value "A" and number "3" give "A 3".
     */
    private String getNumberSpannable(String value, String number) {
        return String.format("%s %s", value, number);
    }

    @Override
    public Fragment getContent(int position) {
        // The tab's type, not just its position, selects the fragment's content.
        return ChatProductFragment.newInstance(mItems.get(position).getType(), craftsmanId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_product;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(0), CommonUtil.getOneDigits(0.0)), 0));
        if (!fromUser) {
            mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(1), CommonUtil.getOneDigits(0.0)), 1));
        }
        initPager();
    }

    /**
     * Maps a tab type to its fixed label; any unknown type gets a single space.
     */
    public String getPagerName(int position) {
        switch (position) {
            case 0:
                return "\u516c\u5f00";
            case 1:
                return "\u4e0d\u516c\u5f00";
            case 2:
                return "\u6a21\u677f";
            default:
                return " ";
        }
    }

    @Override
    protected String getTitleText() {
        fromUser = getIntent().getBooleanExtra("value_1", false);
        craftsmanId = getIntent().getLongExtra("value_2", 0);
        return "\u4f5c\u54c1\u5217\u8868";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15f));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // With fromUser only one tab exists, so the tab strip is hidden.
        mTabLayout.setVisibility(fromUser ? View.GONE : View.VISIBLE);
    }

    /**
     * Relabels every tab whose type matches, e.g. type 1 with 12 gives the second tab its label
     * plus getOneDigits(12), then refreshes the strip; a type with no tab changes nothing but
     * still refreshes.
     */
    public void resultNumber(int type, long number) {
        for (int i = 0; i < mItems.size(); i++) {
            TabPagerEntity entity = mItems.get(i);
            if (entity.getType() == type) {
                entity.setTitle(getNumberSpannable(getPagerName(type), CommonUtil.getOneDigits(number)));
            }
        }
        mTabLayout.notifyDataSetChanged();
    }
}
