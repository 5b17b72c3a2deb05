/*
 * Builds the discovery screen: a title bar that opens search, a cart button with a count badge,
 * and a tab strip over a pager whose tabs come from `discoveryTabs`. `onRefresh` fetches the tabs,
 * and `initAdapter` rebuilds the pager only when the tab ids change; either way, it then refreshes
 * every child page. `getContent` maps each tab's type to a child fragment. The cart badge is
 * refreshed on resume, when the fragment becomes visible, and on `CartNumber` events from
 * EventBus. A `loading` flag keeps cart requests from overlapping. EventBus registration in `init`
 * is paired with unregistration in `onDestroy`.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CartNumber;
import com.dorrerio.agate.entities.DiscoveryTabEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.SearchActivity;
import com.dorrerio.agate.uis.activities.product.CartActivity;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现界面
 */

public class DiscoveryFragment extends BaseStateRefreshFragment implements ViewPager.OnPageChangeListener, ITabContent {

    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.fl_cart)
    RelativeLayout flCart;
    @BindView(R.id.pre_tab_layout)
    RoundPagerSlidingTabStrip preTabLayout;
    @BindView(R.id.pre_pager)
    ViewPager prePager;
    /**
     * Holds the currently shown tabs and is null until the first successful load. `isTabsSame`
     * compares new results against it, and `getContent` reads it by position.
     */
    private List<DiscoveryTabEntity> mItems;
    /**
     * Set while a cart-count request is in flight and cleared by both callbacks, so repeated
     * triggers do not stack requests.
     */
    private boolean loading;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Called by `TabPagerAdapter` for each position. Type 1 gives a list page with the flag true,
     * type 2 gives the exchange grid, and any other type, such as 5, gives a list page with the
     * flag false.
     */
    @Override
    public Fragment getContent(int position) {
        DiscoveryTabEntity tab = mItems.get(position);
        switch (tab.getType()) {
            case 1:
                return DiscoveryListFragment.newInstance(tab.getObjectId(), true, tab.getType());
            case 2:
                return DiscoveryExchangeFragment.newInstance();
            default:
                return DiscoveryListFragment.newInstance(tab.getObjectId(), false, tab.getType());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Must stay paired with the unregister in `onDestroy`; otherwise the bus keeps this
        // fragment alive and keeps delivering `onUnreadUpdate`.
        EventBus.getDefault().register(this);
        // The pull gesture is disabled, so tabs load only when `onRefresh` is invoked by other
        // means.
        mLayoutRefresh.setEnabled(false);
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().discoveryTabs()
                .compose(this.<List<DiscoveryTabEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<DiscoveryTabEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(List<DiscoveryTabEntity> items) {
                        // An empty tab list is treated as an error, just like null, so
                        // `initAdapter` always receives at least one tab.
                        if (items == null || items.size() < 1) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // The success state is reported before the pager is built or refreshed.
                        loadingComplete(0);
                        initAdapter(items);
                    }
                });
    }

    private void initAdapter(List<DiscoveryTabEntity> items) {
        // Unchanged tab ids keep the existing pager and child fragments, and only their contents
        // are refreshed below.
        if (!isTabsSame(items)) {
            // Old child fragments are removed so the new adapter does not find the previous tabs'
            // pages still attached. Committing with state loss allowed avoids an exception if the
            // state has already been saved.
            prePager.removeAllViews();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
            mItems = items;
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            TabPagerAdapter adapter = new TabPagerAdapter<>(getChildFragmentManager(), mItems, this);
            // A limit of 50 keeps that many pages on each side alive, so created tab pages stay
            // attached and `updateFragmentContent` can reach them.
            prePager.setOffscreenPageLimit(50);
            prePager.setAdapter(adapter);
            preTabLayout.setTextSize(ScreenUtil.sp2px(14));
            preTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_WARP);
            preTabLayout.setViewPager(prePager);
            preTabLayout.setOnPageChangeListener(this);
            preTabLayout.notifyDataSetChanged();
            // After a rebuild, the view always returns to the first tab.
            prePager.setCurrentItem(0);
        }
        // Runs after every successful tab load, whether or not the pager was rebuilt.
        updateFragmentContent();
    }

    /**
     * Tabs match only if both lists are non-null, the same length, and have the same object ids in
     * the same order. For example, [3,7] against [3,7] matches, but [7,3] does not.
     */
    private boolean isTabsSame(List<DiscoveryTabEntity> items) {
        if (items == null) {
            return false;
        }
        if (mItems == null) {
            return false;
        }
        if (items.size() != mItems.size()) {
            return false;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getObjectId() != items.get(i).getObjectId()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        int userType = AppContent.getInstance().getMyUserType();
        // User types 1, 2 and 3 hide the cart, and every other type shows it.
        flCart.setVisibility(userType == 2
                || userType == 1
                || userType == 3 ? View.GONE : View.VISIBLE);
        // Visibility is set above before it is checked here, so hidden carts and logged-out users
        // with an empty token never request a count.
        if (!TextUtils.isEmpty(Net.getInstance().getToken()) && flCart.getVisibility() == View.VISIBLE) {
            requestCartNumber();
        }
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadUpdate(CartNumber number) {
        // An event with no count means the count should be fetched again, while an event with a
        // count updates the badge directly without a network call.
        if (number == null || number.getNumber() == null) {
            requestCartNumber();
        } else {
            updateUnreadNumer(number.getNumber());
        }
    }

    private void requestCartNumber() {
        if (!loading) {
            loading = true;
            NetService.getInstance().cartNumber()
                    .compose(this.<CartNumber>bindLifeCycle())
                    .subscribe(new CustomApiCallback<CartNumber>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            loading = false;
                        }

                        @Override
                        public void onNext(CartNumber number) {
                            if (number == null || number.getNumber() == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            updateUnreadNumer(number.getNumber());
                            loading = false;
                        }
                    });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !TextUtils.isEmpty(Net.getInstance().getToken()) && flCart.getVisibility() == View.VISIBLE) {
            requestCartNumber();
        }
    }

    /**
     * Branches are checked in order and only the first match runs. A `DiscoveryListFragment` gets
     * `toRefresh` even if it also extends one of the base classes below.
     */
    private void updateFragmentContent() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DiscoveryListFragment) {
                ((DiscoveryListFragment) fragment).toRefresh();
            } else if (fragment instanceof BaseRefreshLoadingFragment) {
                ((BaseRefreshLoadingFragment) fragment).onfresh();
            } else if (fragment instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) fragment).onRefresh();
            } else if (fragment instanceof BaseStateLoadingFragment) {
                ((BaseStateLoadingFragment) fragment).loadData();
            }
        }
    }

    private void updateUnreadNumer(Long number) {
        // Null or below 1 hides the badge, 1 to 99 shows the number itself, and 100 or more shows
        // the `number_max` string. For example, 150 shows `number_max`.
        if (number == null || number < 1) {
            this.tvCartNumber.setText("");
            this.tvCartNumber.setVisibility(View.GONE);
            return;
        }
        if (number < 100) {
            this.tvCartNumber.setText(String.valueOf(number));
        } else {
            this.tvCartNumber.setText(R.string.number_max);
        }
        this.tvCartNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Both views report here through their bound click listeners, and the view id chooses between
     * the search and cart screens.
     */
    @OnClick({R.id.fl_title, R.id.fl_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title:
                startActivity(SearchActivity.class);
                break;
            case R.id.fl_cart:
                startActivity(CartActivity.class);
                break;
        }
    }

}
