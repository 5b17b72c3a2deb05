/*
 * Shows a user's profile page: a collapsing header with the user's avatar, name, points and
 * counts, above a three-page pager of browse, consult and bought lists. Each refresh calls the
 * user-page service, fills the header, and then either builds the pager on the first success or
 * tells the existing list fragments to reload. As the app bar collapses, a scroll listener fades
 * the title bar in and slides the custom tab strip down under it. Tapping a count selects its
 * page; tapping the browse count again opens a filter popup whose choice goes to the browse list
 * fragment.
 */
package com.dorrerio.agate.uis.activities.user;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.UserPageEntity;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.fragments.user.UserPagerListFragment;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.windows.MoreRoundWindow;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页
 */

public class UserPagerActivity extends BaseStateRefreshingActivity implements MoreWindow.OnOptionClickListener<Object>, ITabContent {
    @BindView(R.id.pre_refresh)
    SwipeRefreshLayout preRefresh;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_points_bought)
    TextView tvPointsBought;
    @BindView(R.id.tv_points_task)
    TextView tvPointsTask;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.ll_alung)
    LinearLayout llAlung;
    @BindView(R.id.ll_account_record)
    LinearLayout llAccountRecord;
    @BindView(R.id.rl_consult)
    RelativeLayout rlConsult;
    @BindView(R.id.rl_bought)
    RelativeLayout rlBought;
    @BindView(R.id.ll_big_head)
    LinearLayout llBigHead;
    @BindView(R.id.ll_custom_tab)
    LinearLayout llCustomTab;
    @BindView(R.id.head_root)
    RelativeLayout headRoot;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.pfl_head)
    ProportionFrameLayout pflHead;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_browser)
    TextView tvBrowser;
    @BindView(R.id.tv_browser_number)
    TextView tvBrowserNumber;
    @BindView(R.id.rl_browser)
    RelativeLayout rlBrowser;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_consult_number)
    TextView tvConsultNumber;
    @BindView(R.id.tv_bought)
    TextView tvBought;
    @BindView(R.id.tv_bought_number)
    TextView tvBoughtNumber;

    private TabPagerAdapter<TabPagerEntity> tabAdapter;
    private List<TabPagerEntity> mItems;
    /**
     * Filled in lazily from view heights on the first scroll callback where they are positive;
     * while the views are unmeasured they stay at 0 and are recomputed on a later callback.
     */
    private float maxMargin, headY, limitedY;
    /**
     * Set from the launching intent in getTitleText; 0 means no id was passed.
     */
    private Long userId;
    private MoreRoundWindow<Object> morePop;
    private List<OptionMoreEntity> options;

    /**
     * Returns a wrapped copy of the resource tinted with color, or null if the resource cannot be
     * loaded. A second instance of the same resource then has its tint list cleared on the
     * unwrapped drawable.
     */
    private Drawable getWrapDrawable(int imgId, int color) {
        Drawable drawable = ContextCompat.getDrawable(this, imgId);
        drawable = drawable != null ? DrawableCompat.wrap(drawable) : null;
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
        Drawable original = ContextCompat.getDrawable(this, imgId);
        if (original != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(original), null);
        }
        return drawable;
    }

    private void initAdapter() {
        // The pager is built only after the first successful load, because getContent needs userId
        // and mItems. Every later refresh takes the else branch and reloads the existing fragments
        // instead.
        if (tabAdapter == null) {
            viewPage.removeAllViews();
            // Removes any fragments already held by the manager before the new adapter creates its
            // own pages.
            List<Fragment> olds = getSupportFragmentManager().getFragments();
            if (olds != null && olds.size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : olds) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
            if (mItems == null) {
                mItems = new ArrayList<>();
                mItems.add(new TabPagerEntity("浏览", 0));
                mItems.add(new TabPagerEntity("咨询", 1));
                mItems.add(new TabPagerEntity("购买", 2));
            }
            tabAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, this);
            // Keeps all three pages alive, so updateFragmentContent and OnOptionClick can reach
            // every list fragment, not only the visible one.
            viewPage.setOffscreenPageLimit(Integer.MAX_VALUE);
            viewPage.setAdapter(tabAdapter);
            tabAdapter.notifyDataSetChanged();
            // While the browse label is not yet selected, this applies the bold browse styling and
            // shows page 0. If that label were already selected, this call would open the filter
            // popup instead.
            onViewClicked(rlBrowser);
        } else {
            updateFragmentContent();
        }
    }

    private void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while collapsing; after abs it is the distance scrolled,
                // in pixels.
                verticalOffset = Math.abs(verticalOffset);
                limitedY = limitedY <= 0 ? llBigHead.getHeight() - flTitle.getHeight() : limitedY;
                if (maxMargin <= 0 || headY <= 0) {
                    maxMargin = flTitle.getHeight();
                    headY = llBigHead.getHeight() - maxMargin;
                }

                // Example with a big head of 600 and a title bar of 150: headY is 450. Offsets up
                // to 450 give margin 0, offset 500 gives 150 - 600 + 500 = 50, and 600 or more
                // gives 150. This keeps the tab strip just below the pinned title bar.
                if (verticalOffset <= headY) {
                    setTabMarginTop(0);
                } else if (verticalOffset > headY && verticalOffset < llBigHead.getHeight()) {
                    setTabMarginTop((int) (maxMargin - llBigHead.getHeight() + verticalOffset));
                } else {
                    setTabMarginTop((int) maxMargin);
                }

                if (verticalOffset == 0) {
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
                    tvTitle.setTextColor(Color.TRANSPARENT);
                    // 0xffffff has a zero alpha byte, so at rest the bar is fully transparent,
                    // matching the fade below at transparent = 0.
                    flTitle.setBackgroundColor(0xffffff);
                    vLine.setBackgroundColor(0xeeeeee);
                } else if (verticalOffset < limitedY) {
                    // Linear fade over limitedY pixels. With limitedY 450 and an offset of 225,
                    // transparent is 127 and alpha is 128, so the back icon is mid-grey and the
                    // title text is half-opaque black.
                    int transparent = (int) ((verticalOffset * 255) / limitedY);
                    int alpha = 0xFF - transparent;
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.argb(0xFF, alpha, alpha, alpha)));
                    tvTitle.setTextColor(Color.argb(transparent, 0x00, 0x00, 0x00));
                    flTitle.setBackgroundColor(Color.argb(transparent, 0xFF, 0xFF, 0xFF));
                    vLine.setBackgroundColor(Color.argb(transparent, 0xee, 0xee, 0xee));
                } else {
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.BLACK));
                    tvTitle.setTextColor(Color.BLACK);
                    flTitle.setBackgroundColor(Color.WHITE);
                    vLine.setBackgroundColor(0xffeeeeee);
                }
                // Pull-to-refresh is allowed only when the header is fully expanded; the state is
                // changed only when it differs.
                if (mLayoutRefresh.isEnabled() != (verticalOffset == 0)) {
                    mLayoutRefresh.setEnabled(verticalOffset == 0);
                }
            }
        });
    }

    private void onTabChange(int position) {
        if (tabAdapter != null) {
            viewPage.setCurrentItem(position, true);
        }
    }

    private void setTabMarginTop(int topMargin) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) llCustomTab.getLayoutParams();
        // Skips setLayoutParams when the margin is unchanged, since this runs on every scroll
        // callback.
        if (params.topMargin != topMargin) {
            params.setMargins(0, topMargin, 0, 0);
            llCustomTab.setLayoutParams(params);
        }
    }

    @Override
    public Fragment getContent(int position) {
        // The page's type comes from the matching TabPagerEntity (0, 1 or 2), which OnOptionClick
        // later compares with browserType.
        return UserPagerListFragment.newInstance(userId, mItems.get(position).getType(), 0);
    }

    @Override
    public int getContentViewId() {
        // Makes the status bar transparent before the layout is inflated, so the header can draw
        // under it.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_user_pager;
    }

    @Override
    protected String getTitleText() {
        // Reads userId as a side effect; onRefresh depends on this having run.
        userId = getIntent().getLongExtra("value_1", 0L);
        return "用户主页";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(this, pflHead);
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgBg.getLayoutParams();
        if (layoutParams != null) {
            // Moves the background image up by the status bar height so it fills the area behind
            // the transparent status bar.
            layoutParams.topMargin = -StatusBarUtil.getStatusBarHeight(this);
            imgBg.setLayoutParams(layoutParams);
        }
        // Starts with the white icon that the scroll listener uses at offset 0.
        preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
        initListener();
    }

    private void showFilterPop(View view) {
        // The popup and its three options are built once and reused on later taps.
        if (morePop == null) {
            morePop = new MoreRoundWindow<>(this, this);
            morePop.setDistinguishChoosed(true);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("动态"));
            options.add(new OptionMoreEntity("视频"));
            options.add(new OptionMoreEntity("全部"));
        }
        // The x offset shifts the popup left. For example, with the label 40px wide, 8dp = 24px
        // and 100dp = 300px, it is -24 - 40 - 130 = -194px.
        morePop.show(view, -ScreenUtil.dp2px(8) - tvBrowser.getWidth() -
                (ScreenUtil.dp2px(100) - tvBrowser.getWidth()) / 2, 0, null, options);
    }

    private void updateFragmentContent() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Reloads each fragment through the first base type it matches; fragments of other types
        // are left alone.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseRefreshLoadingFragment) {
                ((BaseRefreshLoadingFragment) fragment).onfresh();
            } else if (fragment instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) fragment).onRefresh();
            } else if (fragment instanceof BaseStateLoadingFragment) {
                ((BaseStateLoadingFragment) fragment).loadData();
            }
        }
    }

    /**
     * These values match the page types given to the list fragments, so they also identify the
     * browse fragment in OnOptionClick.
     */
    public final int browserType = 0, consultType = 1, boughtType = 2;

    /**
     * Writes a count into the label for the given page type; any other type is ignored.
     */
    public void onNumberResult(int type, long value) {
        switch (type) {
            case browserType:
                tvBrowserNumber.setText(String.valueOf(value));
                break;
            case consultType:
                tvConsultNumber.setText(String.valueOf(value));
                break;
            case boughtType:
                tvBoughtNumber.setText(String.valueOf(value));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // An id of 0 is sent as null.
        NetService.getInstance().userPage(userId == 0 ? null : userId)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<UserPageEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the header keeps its previous content and the pager is not
                        // built.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(UserPageEntity userPageEntity) {
                        if (userPageEntity != null && userPageEntity.getUser() != null) {
                            UserEntity user = userPageEntity.getUser();
                            // Falls back to the default header background when the user's
                            // background cannot be loaded.
                            GlideUtils.loadImage(UserPagerActivity.this, user.getBackground(), imgBg,
                                    R.drawable.img_loading, R.drawable.bg_user_pager_head);
                            GlideUtils.loadAvatarImage(UserPagerActivity.this, user.getHeadLink(), imgHead);
                            tvName.setText(user.getNickName() != null ? user.getNickName() : "");
                            tvVip.setVisibility(user.isRedVip() ? View.VISIBLE : View.GONE);
                            tvPointsBought.setText(CommonUtil.getMayTwoFloat(userPageEntity.getShopValue()));
                            tvPointsTask.setText(CommonUtil.getMayTwoFloat(userPageEntity.getTaskValue()));
                            tvCoupons.setText(String.valueOf(userPageEntity.getCouponValue()));
                            onNumberResult(browserType, userPageEntity.getBrowseNum());
                            onNumberResult(consultType, userPageEntity.getConsultationNum());
                            onNumberResult(boughtType, userPageEntity.getBuyNum());
                            // Completes loading before initAdapter, so the pager is built or its
                            // fragments reloaded only after the header is filled.
                            loadingComplete(0);
                            initAdapter();
                        } else {
                            // A response without a user is treated as a failure rather than shown
                            // as an empty page.
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    @OnClick({R.id.tv_browser_number, R.id.rl_browser, R.id.rl_consult, R.id.rl_bought, R.id.pre_v_right})
    public void onViewClicked(View view) {
        // Tab taps do nothing until tabAdapter exists, that is, before the first successful load.
        switch (view.getId()) {
            case R.id.pre_v_right:
                showToast("暂未开通");
                break;
            case R.id.rl_browser:
            case R.id.tv_browser_number:
                if (tabAdapter != null) {
                    // A second tap on the already-selected browse tab opens the filter popup
                    // instead of switching pages.
                    if (tvBrowser.isSelected()) {
                        showFilterPop(tvBrowserNumber);
                    } else {
                        tvBrowser.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvConsult.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvBought.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvBrowser.setSelected(true);
                        tvConsult.setSelected(false);
                        tvBought.setSelected(false);
                        onTabChange(0);
                    }
                }
                break;
            case R.id.rl_consult:
                if (tabAdapter != null) {
                    tvBrowser.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvConsult.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvBought.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvBrowser.setSelected(false);
                    tvConsult.setSelected(true);
                    tvBought.setSelected(false);
                    onTabChange(1);
                }
                break;
            case R.id.rl_bought:
                if (tabAdapter != null) {
                    tvBrowser.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvConsult.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvBought.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvBrowser.setSelected(false);
                    tvConsult.setSelected(false);
                    tvBought.setSelected(true);
                    onTabChange(2);
                }
                break;
        }
    }

    /**
     * These are the filter values passed to the browse fragment; their order differs from the
     * popup's option list, so mapping goes by option name.
     */
    private final int filterAll = 0, filterDynamic = 1, filterVideo = 2;

    @Override
    public void OnOptionClick(Object value, OptionMoreEntity info) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        UserPagerListFragment browserFragment = null;
        if (fragments != null && fragments.size() > 0) {
            // If more than one list fragment has the browse type, the last one found receives the
            // filter.
            for (Fragment fragment : fragments) {
                if (fragment instanceof UserPagerListFragment) {
                    UserPagerListFragment temp = (UserPagerListFragment) fragment;
                    if (temp.getType() == browserType) {
                        browserFragment = temp;
                    }
                }
            }
        }
        if (browserFragment != null) {
            // Maps the option label to a filter value. An unknown label, or no browse fragment,
            // leaves the list unchanged.
            switch (info.getName()) {
                case "全部":
                    browserFragment.onParamsChange(filterAll);
                    break;
                case "动态":
                    browserFragment.onParamsChange(filterDynamic);
                    break;
                case "视频":
                    browserFragment.onParamsChange(filterVideo);
                    break;
            }
        }
    }
}
