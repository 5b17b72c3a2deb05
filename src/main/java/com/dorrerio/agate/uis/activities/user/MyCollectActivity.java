/*
 * Shows the user's collections in three tabs (works, columns, shares), with each tab title
 * carrying a count fetched by requestNumber. Fragments can also push a new count through
 * resultNumber. The selected state of the right-hand icon is the layout mode. It is restored per
 * user from shared preferences, passed to each fragment when it is created, and after a toggle it
 * is saved and pushed to every attached fragment that implements OnParamsChangeInterface. Counts
 * are fetched once in getData and again on each later resume while a token exists. notFirstIn
 * keeps the first resume from fetching a second time.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.CollectNumberEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.user.MyCollectContentFragment;
import com.dorrerio.agate.uis.fragments.user.MyCollectProductFragment;
import com.dorrerio.agate.uis.fragments.user.MyCollectTopicFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

import java.util.List;

/**
 * Description:我的收藏
 */
public class MyCollectActivity extends BaseTabActivity<TabPagerEntity> {
    /**
     * Its selected flag doubles as the layout mode read by getContent and written by
     * onViewClicked.
     */
    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    /**
     * False until the first onResume, which skips the refresh because getData has just requested
     * the counts.
     */
    private boolean notFirstIn;

    @Override
    public Fragment getContent(int position) {
        // The tab's type, not its position, picks the fragment. Type 0 and any unknown type get
        // the works fragment.
        int type = mItems.get(position).getType();
        switch (type) {
            case 1://专栏
                return MyCollectTopicFragment.newInstance(type, preVRight.isSelected());
            case 2://分享
                return MyCollectContentFragment.newInstance(type, preVRight.isSelected());
            default://作品
                return MyCollectProductFragment.newInstance(type, preVRight.isSelected());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void getData() {
        // Each tab starts with a count of 0.0, and its type equals its index. requestNumber and
        // getPagerName rely on that order.
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(0), CommonUtil.getOneDigits(0.0)), 0));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(1), CommonUtil.getOneDigits(0.0)), 1));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(2), CommonUtil.getOneDigits(0.0)), 2));
        // Keeping every page alive means all three fragments stay attached, so changeLayout can
        // reach each one through getFragments.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();

        // Runs after initPager because the callback rewrites titles in mItems and refreshes
        // mTabLayout.
        requestNumber();

    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    /**
     * Index 0, 1 and 2 map to the tab names, in the same order as the types in getData. Any other
     * value gives a single space.
     */
    public String getPagerName(int position) {
        switch (position) {
            case 0:
                return "作品";
            case 1:
                return "专栏";
            case 2:
                return "分享";
            default:
                return " ";
        }
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15.0F));
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        preVRight.setSelected(!preVRight.isSelected());
        changeLayout(preVRight.isSelected());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The saved mode is restored before super.initViews, so fragments built from getContent
        // after this point start in the stored layout.
        preVRight.setImageResource(R.drawable.ic_layout_collect);
        // The key includes the user id, so each account keeps its own mode; it defaults to false.
        preVRight.setSelected(DataSharedPreferences.getBoolean(String.format("MyCollectLayout_%s", AppContent.getInstance().getMyUserId()), false));
        super.initViews(savedInstanceState);
    }

    private void changeLayout(boolean selected) {

        DataSharedPreferences.saveBoolean(String.format("MyCollectLayout_%s", AppContent.getInstance().getMyUserId()), selected);

        // A null or empty fragment list is skipped. Fragments that do not implement
        // OnParamsChangeInterface keep their current layout.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment item : fragments) {
                if (item instanceof OnParamsChangeInterface) {
                    ((OnParamsChangeInterface) item).onParamsChange(selected);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        if (notFirstIn) {
            // Only refreshes while a non-empty token exists.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                requestNumber();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    private String getNumberSpannable(String name, String number) {
        // The number follows the name. For example, ("作品", "3") gives "作品 3".
        return String.format("%s %s", name, number);
    }

    public void requestNumber() {
        NetService.getInstance().collectNumber()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<CollectNumberEntity>() {
                    @Override
                    public void onNext(CollectNumberEntity entity) {

                        if (entity != null) {
                            // Fills tabs by fixed index: commodity count to 0, information count
                            // to 1, share count to 2. This matches the order set up in getData.
                            mItems.get(0).setTitle(getNumberSpannable(getPagerName(0), CommonUtil.getOneDigits(entity.getCommodityNum())));
                            mItems.get(1).setTitle(getNumberSpannable(getPagerName(1), CommonUtil.getOneDigits(entity.getInformationNum())));
                            mItems.get(2).setTitle(getNumberSpannable(getPagerName(2), CommonUtil.getOneDigits(entity.getShareNum())));

                            mTabLayout.notifyDataSetChanged();

                        } else {
                            // A null body throws ResultException 9001, and the titles keep their
                            // previous counts.
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the titles also stay as they were; only a toast is shown.
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Updates every tab whose type matches. Since type equals index, getPagerName(type) gives its
     * name, so type 2 with 5 yields the share name followed by the formatted 5. The tab layout is
     * refreshed once, after the loop.
     */
    public void resultNumber(int type, long number) {
        for (int i = 0; i < mItems.size(); i++) {
            TabPagerEntity item = mItems.get(i);
            if (item.getType() == type) {
                item.setTitle(getNumberSpannable(getPagerName(type), CommonUtil.getOneDigits(number)));
            }
        }
        mTabLayout.notifyDataSetChanged();
    }
}
