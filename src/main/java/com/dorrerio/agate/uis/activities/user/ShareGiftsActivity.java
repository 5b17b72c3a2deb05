/*
 * Shows a three-tab pager of ShareGiftsListFragment pages, each tab titled with a page name
 * followed by a count. getData fills mItems with tabs whose type equals their position and whose
 * count is 0, then builds the pager. resultNumber later rewrites the title of the tab whose type
 * matches and refreshes the tab strip. After the first resume, each resume requests the counts
 * again when a token is present.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.user.ShareGiftsListFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class ShareGiftsActivity extends BaseTabActivity<TabPagerEntity> {

    /**
     * Stays false until the first onResume, which comes after getData's own requestNumber call, so
     * that first resume does not request again.
     */
    private boolean notFirstIn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_gifts;
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    /**
     * The number follows the key, e.g. key "作品" and number "3" give "作品 3".
     */
    private String getNumberSpannable(String key, String number) {
        return String.format("%s %s", key, number);
    }

    /**
     * Positions 0 to 2 have names; any other position gives a single space.
     */
    public String getPagerName(int position) {
        switch (position) {
            case 0:
                return "作品";
            case 1:
                return "专栏";
            case 2:
                return "动态";
            default:
                return " ";
        }
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(0), CommonUtil.getOneDigits(0.0)), 0));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(1), CommonUtil.getOneDigits(0.0)), 1));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(2), CommonUtil.getOneDigits(0.0)), 2));
        // A limit of 3 keeps all three tab fragments alive while the user switches tabs.
        mPager.setOffscreenPageLimit(3);
        // mItems must be filled before initPager, because the adapter and getContent read it.
        initPager();
        requestNumber();
    }

    @Override
    @NonNull
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<TabPagerEntity>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public Fragment getContent(int position) {
        return ShareGiftsListFragment.newInstance(mItems.get(position).getType());
    }

    @Override
    protected String getTitleText() {
        return "分享有礼";
    }

    public void requestNumber() {
    }

    /**
     * type is used both to find the tab and as the position passed to getPagerName, which works
     * because getData gives each tab a type equal to its index. For example, resultNumber(1, 12)
     * retitles the second tab with its name followed by CommonUtil.getOneDigits(12).
     */
    public void resultNumber(int type, long number) {
        for (int i = 0; i < mItems.size(); i++) {
            TabPagerEntity entity = mItems.get(i);
            if (entity.getType() == type) {
                entity.setTitle(getNumberSpannable(getPagerName(type), CommonUtil.getOneDigits(number)));
            }
        }
        // The tab layout shows the changed titles only after this call.
        mTabLayout.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                requestNumber();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }
}
