/*
 * Shows a craftsman's home page: a collapsing header filled from one network request, plus a
 * three-page ViewPager of content, product and rich-intro fragments. onRefresh fetches the page
 * entity and fills the header. After a 100 ms post it builds the pager once through initAdapter,
 * and on later refreshes it asks each existing fragment to reload instead. The AppBarLayout offset
 * listener drives the title bar fade, the tab bar's top margin and whether pull-to-refresh is
 * enabled. The product tab's selected state decides whether tapping it switches pages or opens the
 * filter popup, and both popups pass their choices to the product list fragment through
 * onParamsChange.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanClassifyEntity;
import com.dorrerio.agate.entities.CraftsmanOptionEntity;
import com.dorrerio.agate.entities.CraftsmanPagerEntity;
import com.dorrerio.agate.entities.CraftsmanPriceEntity;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanContentListFragment;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanProductListFragment;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanRichIntroFragment;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.windows.CraftsmanClassifyWindow;
import com.dorrerio.agate.uis.windows.MoreRoundWindow;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener and as the listener of both option windows. It is also the
 * ITabContent that TabPagerAdapter asks for each page's fragment through getContent.
 */
public class CraftsmanProductPagerActivity extends BaseStateRefreshingActivity implements ViewPager.OnPageChangeListener, CraftsmanClassifyWindow.OnOptionClickListener, MoreWindow.OnOptionClickListener<Object>, ITabContent {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.head_root)
    RelativeLayout headRoot;
    @BindView(R.id.pre_refresh)
    SwipeRefreshLayout preRefresh;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_honour)
    TextView tvHonour;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_praise_number)
    TextView tvPraiseNumber;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_favorable_number)
    TextView tvFavorableNumber;
    @BindView(R.id.ll_custom_tab)
    LinearLayout llCustomTab;
    @BindView(R.id.ll_big_head)
    LinearLayout llBigHead;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.pfl_head)
    ProportionFrameLayout pflHead;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;

    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;

    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.rl_product)
    RelativeLayout rlProduct;
    @BindView(R.id.tv_product)
    TextView tvProduct;

    @BindView(R.id.tv_rich_number)
    TextView tvRichNumber;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.ll_favorable)
    LinearLayout llFavorable;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Scroll distance over which the title bar fades in. It is measured lazily on the first offset
     * callback, because view heights are still 0 before layout.
     */
    private float limitedY;//控制导航栏消失

    /**
     * Craftsman id read from the "value_1" extra in getTitleText, or 0 if the extra is absent. It
     * is passed to every request, fragment and child screen of this page.
     */
    private long userId;

    /**
     * Page type codes held by TabPagerEntity and reported back through onNumberResult. As final
     * ints with constant initializers they are constant expressions, so they can serve as switch
     * case labels.
     */
    public final int contentType = 3;
    public final int productType = 4;
    public final int richType = 10;
    /**
     * Filter codes passed to the product list fragment's onParamsChange; filterAll is also the
     * initial filter given in getContent.
     */
    private final int filterAll = 0;
    private final int filterSale = 1;
    private final int filterFinished = 2;

    /**
     * Both popups are created on first use and reused afterwards.
     */
    private CraftsmanClassifyWindow classifyPop;
    private MoreRoundWindow<Object> morePop;
    /**
     * Labels of the filter popup. OnOptionClick maps them back to filter codes by exact string
     * match, so a label changed here must also be changed there.
     */
    private List<OptionMoreEntity> options;
    private List<TabPagerEntity> mItems;
    private TabPagerAdapter<TabPagerEntity> tabAdapter;
    private CraftsmanPagerEntity pagerEntity;

    /**
     * headY is the offset at which the tab bar starts to gain a top margin, and maxMargin is the
     * largest margin, the title bar height. Both are measured lazily, like limitedY.
     */
    private float headY, maxMargin;
    /**
     * True while the classify options request is in flight, so repeated taps do not start a second
     * request.
     */
    private boolean classifing;

    /**
     * Builds the chat user handed to the consult screen from five fields of the page's user.
     */
    private TimUserEntity getTimUser(CraftsmanPagerEntity.UserBean user) {
        return JumpUtils.getInstance().getTimUser(user.getObjectId(),
                user.getHeadLink(),
                user.getNickName(),
                user.getType(),
                user.getImIdentifier()
        );
    }

    /**
     * Returns the resource wrapped by DrawableCompat and tinted with color, or null when
     * getDrawable returns null. The offset listener calls this on every scroll callback to
     * recolour the back arrow.
     */
    private Drawable getWrapDrawable(@DrawableRes int drawableRes, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, color);
        }
        // clear the tint on a fresh copy of the resource
        Drawable original = ContextCompat.getDrawable(this, drawableRes);
        if (original != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(original), null);
        }
        return drawable;
    }

    /**
     * Builds the pager only while tabAdapter is null. Once the adapter exists, later calls from
     * onRefresh reload the existing fragments through updateFragmentContent instead.
     */
    private void initAdapter() {
        if (tabAdapter == null) {
            // Before the first adapter is set, every fragment the manager already holds is
            // removed, not just pager pages, so the new adapter creates fresh pages.
            // commitAllowingStateLoss lets the removal commit even after state has been saved.
            viewPage.removeAllViews();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
            // The order of this list fixes positions 0, 1 and 2 as used by onTabChange,
            // onPageSelected and getContent: content, product, then rich intro.
            if (mItems == null) {
                mItems = new ArrayList<>();
                mItems.add(new TabPagerEntity("分享", contentType));
                mItems.add(new TabPagerEntity("作品", productType));
                mItems.add(new TabPagerEntity("官方认证介绍", richType));
            }
            tabAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, this);
            // With three pages, a limit of 3 keeps every page alive, so none is destroyed when the
            // user switches tabs.
            viewPage.setOffscreenPageLimit(3);
            viewPage.setAdapter(tabAdapter);
            viewPage.addOnPageChangeListener(this);
            tabAdapter.notifyDataSetChanged();

            // Goes through the click handler so tab 0 is requested the same way a tap would;
            // onTabChange skips the call when the pager is already at 0. The lines that follow set
            // the first-tab look directly, since the page itself does not change here.
            onViewClicked(rlContent);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvProduct.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvContent.setSelected(true);
            tvProduct.setSelected(false);
            tvRich.setSelected(false);
        } else {
            updateFragmentContent();
        }
    }

    private void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports upward collapse as a negative offset; its absolute value is
                // the distance scrolled.
                verticalOffset = Math.abs(verticalOffset);
                // Heights are 0 until layout, so the thresholds are recomputed on each callback
                // until they become positive.
                if (limitedY <= 0) {
                    limitedY = llBigHead.getHeight() - flTitle.getHeight();
                }
                if (maxMargin <= 0 || headY <= 0) {
                    maxMargin = flTitle.getHeight();
                    headY = llBigHead.getHeight() - maxMargin;
                }
                // The tab bar margin follows only the last maxMargin pixels of collapse. With
                // llBigHead at 600 px and flTitle at 150 px, headY is 450. Offset 300 gives margin
                // 0, offset 500 gives 150 - 600 + 500 = 50, and offset 600 or more gives 150,
                // which keeps the tab bar below the title bar.
                if (verticalOffset <= headY) {
                    setTabMarginTop(0);
                } else if (verticalOffset > headY && verticalOffset < llBigHead.getHeight()) {
                    setTabMarginTop((int) (maxMargin - llBigHead.getHeight() + verticalOffset));
                } else {
                    setTabMarginTop((int) maxMargin);
                }
                // Fully expanded: white back arrow and transparent title text. 0xffffff and
                // 0xeeeeee have a zero alpha byte, so both backgrounds are fully transparent as
                // well.
                if (verticalOffset == 0) {
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
                    tvTitle.setTextColor(Color.TRANSPARENT);
                    flTitle.setBackgroundColor(0xffffff);
                    vLine.setBackgroundColor(0xeeeeee);
                } else if (verticalOffset < limitedY) {
                    // Fading range, where the offset maps linearly to an alpha from 0 to 255. With
                    // limitedY at 450 and offset 225, 225 * 255 / 450 is 127.5, cast to 127.
                    // Title, bar and line reach alpha 127, while the arrow greys to 128, 128, 128.
                    int offset = (int) (verticalOffset * 255 / limitedY);
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.argb(255, 255 - offset, 255 - offset, 255 - offset)));
                    tvTitle.setTextColor(Color.argb(offset, 0, 0, 0));
                    flTitle.setBackgroundColor(Color.argb(offset, 255, 255, 255));
                    vLine.setBackgroundColor(Color.argb(offset, 238, 238, 238));
                } else {
                    // Past limitedY the bar is opaque white with a black arrow and black title.
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.BLACK));
                    tvTitle.setTextColor(Color.BLACK);
                    flTitle.setBackgroundColor(Color.WHITE);
                    vLine.setBackgroundColor(0xffeeeeee);
                }
                // Pull-to-refresh is enabled only at offset 0, when the header is fully expanded.
                // setEnabled is called only when that state actually changes.
                if (mLayoutRefresh.isEnabled() != (verticalOffset == 0)) {
                    mLayoutRefresh.setEnabled(verticalOffset == 0);
                }
            }
        });
    }

    /**
     * Toggles the follow state of the page's user. The button stays disabled while the request
     * runs, which blocks double submission. The stored flag and the label change only after the
     * request succeeds, so a failure leaves the previous state on screen.
     */
    private void onAttentionClick() {
        tvAttention.setEnabled(false);
        boolean attention = !pagerEntity.getUser().isAttention();
        NetService.getInstance().attention(pagerEntity.getUser().getObjectId(), attention)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvAttention.setEnabled(true);
                    }

                    @Override
                    public void onNext(String s) {
                        // attention is the value that was sent in the request, so the local state
                        // matches what the server accepted.
                        pagerEntity.getUser().setAttention(attention);
                        tvAttention.setSelected(pagerEntity.getUser().isAttention());
                        tvAttention.setText(pagerEntity.getUser().isAttention() ? "已关注" : "关注");
                        tvAttention.setEnabled(true);
                    }
                });
    }

    /**
     * Does nothing until the adapter exists; after the page changes, onPageSelected restyles the
     * tabs.
     */
    private void onTabChange(int tab) {
        if (tabAdapter != null) {
            if (tab != viewPage.getCurrentItem()) {
                viewPage.setCurrentItem(tab, true);
            }
        }
    }

    /**
     * Assigns new layout params only when the margin differs, because this runs on every offset
     * callback and each assignment requests a new layout.
     */
    private void setTabMarginTop(int margin) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) llCustomTab.getLayoutParams();
        if (params.topMargin != margin) {
            params.setMargins(0, margin, 0, 0);
            llCustomTab.setLayoutParams(params);
        }
    }

    /**
     * The first tap fetches the classify and price lists and creates the window from them. Later
     * taps reuse the window and pass null lists without a new request. classifing is cleared on
     * error or after a successful show.
     */
    private void showClassifyPop(View view) {
        if (classifyPop == null) {
            if (!classifing) {
                classifing = true;
                NetService.getInstance().craftsmanOptionEntity()
                        .compose(this.<CraftsmanOptionEntity>bindLifeCycle())
                        .subscribe(new CustomApiCallback<CraftsmanOptionEntity>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                                classifing = false;
                            }

                            @Override
                            public void onNext(CraftsmanOptionEntity entity) {
                                if (entity != null && entity.getNormalClassfy() != null && entity.getPriceClassfy() != null) {
                                    showClassifyPop(view, entity.getNormalClassfy(), entity.getPriceClassfy());
                                    classifing = false;
                                } else {
                                    // Missing lists are rejected with ResultException code 9001
                                    // instead of opening an empty window.
                                    throw new ResultException(9001, "返回参数异常");
                                }
                            }
                        });
            }
        } else {
            showClassifyPop(view, null, null);
        }
    }

    /**
     * Creates the window on first use with this activity as its option listener, so a choice
     * reaches OnOptionClick(classify, price).
     */
    private void showClassifyPop(View view, List<CraftsmanClassifyEntity> classifies, List<CraftsmanPriceEntity> prices) {
        if (classifyPop == null) {
            classifyPop = new CraftsmanClassifyWindow(this, this);
            classifyPop.setDistinguishChoosed(true);
        }
        classifyPop.show(view, classifies, prices);
    }

    private WechatDialog wechatDialog;

    /**
     * The dialog and its listener are built once and reused; each call only shows the new id.
     */
    private void showCopyDialog(String wechat) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(this);
            wechatDialog.setOnWeChatOpenClickListener(new WechatDialog.OnWeChatOpenClickListener() {
                @Override
                public void onWeChatClick() {
                    // Opens the external chat app by its explicit package and launcher class in a
                    // new task. If that app is not installed, startActivity throws
                    // ActivityNotFoundException and a toast asks the user to install it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        showToast("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            });
        }
        wechatDialog.show(wechat);
    }

    /**
     * The horizontal offset is computed from the product tab's width. With tvProduct 120 px wide
     * and a density of 3 (8 dp = 24 px, 100 dp = 300 px), it is -24 - 120 - (300 - 120) / 2 =
     * -234, using integer division.
     */
    private void showFilterPop(View view) {
        if (morePop == null) {
            morePop = new MoreRoundWindow<>(this, this);
            morePop.setDistinguishChoosed(true);
        }
        // Built once and reused for every show.
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("孤品销售中"));
            options.add(new OptionMoreEntity("已结缘欣赏"));
            options.add(new OptionMoreEntity("全部"));
        }
        morePop.show(view, -ScreenUtil.dp2px(8) - tvProduct.getWidth() - (ScreenUtil.dp2px(100) - tvProduct.getWidth()) / 2, 0, null, options);
    }

    /**
     * An empty id shows a toast and stops. Otherwise the id is copied to the clipboard, labelled
     * with the app process name, before the dialog opens. The dialog is skipped if no clipboard
     * service is returned.
     */
    private void showWechatDialog(String wechat) {
        if (TextUtils.isEmpty(wechat)) {
            showToast("没有微信号");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(AFUtil.getAppProcessName(CraftsmanProductPagerActivity.this), wechat);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            showCopyDialog(wechat);
        }
    }

    /**
     * Reloads every fragment the manager holds by calling the refresh method of the first matching
     * base class, checked in this order. A fragment of none of these types is left alone.
     */
    private void updateFragmentContent() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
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
     * Handles header and tab taps. The profile and fans entries open child screens with userId
     * under "value_1". A tap on the product tab or its count switches to that tab. If tvProduct is
     * already selected, the tap opens the filter popup anchored at the count instead.
     */
    @OnClick({R.id.ll_fans, R.id.pfl_head, R.id.rl_content, R.id.rl_product, R.id.rl_rich, R.id.tv_contact, R.id.tv_attention, R.id.tv_wechat, R.id.tv_classify, R.id.tv_product_number})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.pfl_head:
                bundle = new Bundle();
                bundle.putLong("value_1", userId);
                startActivity(CraftsmanInfoActivity.class, bundle);
                break;
            case R.id.ll_fans:
                bundle = new Bundle();
                bundle.putLong("value_1", userId);
                startActivity(CraftsmanFansActivity.class, bundle);
                break;
            case R.id.rl_content:
                if (tabAdapter != null) {
                    onTabChange(0);
                }
                break;
            case R.id.rl_product:
            case R.id.tv_product_number:
                if (tabAdapter != null) {
                    if (tvProduct.isSelected()) {
                        showFilterPop(tvProductNumber);
                    } else {
                        onTabChange(1);
                    }
                }
                break;
            case R.id.rl_rich:
                if (tabAdapter != null) {
                    onTabChange(2);
                }
                break;
            // Returns silently when the page has not loaded yet.
            case R.id.tv_contact:
                if (pagerEntity == null || pagerEntity.getUser() == null) {
                    return;
                }
                JumpUtils.getInstance().jumpToConsultCraftsmanActivity(this, getTimUser(pagerEntity.getUser()));
                break;
            case R.id.tv_attention:
                onAttentionClick();
                break;
            case R.id.tv_wechat:
                // Uses the user's getWechat value and falls back to getWechatId when it is empty.
                showWechatDialog(TextUtils.isEmpty(pagerEntity.getUser().getWechat()) ? pagerEntity.getUser().getWechatId() : pagerEntity.getUser().getWechat());
                break;
            case R.id.tv_classify:
                showClassifyPop(view);
                break;
        }
    }

    /**
     * Sets the status bar transparent as a side effect before returning the layout id; initViews
     * then pads the title bar by the status bar height.
     */
    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_craftsman_product;
    }

    /**
     * Also reads userId from the launching intent, so userId is only set once the base class has
     * asked for the title.
     */
    @Override
    protected String getTitleText() {
        userId = getIntent().getLongExtra("value_1", 0);
        return "匠人主页";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Pads the title bar for the transparent status bar. On API 19 and lower, the background
        // image is also shifted up by the status bar height.
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgBackground.getLayoutParams();
            layoutParams.topMargin = -StatusBarUtil.getStatusBarHeight(this);
            imgBackground.setLayoutParams(layoutParams);
        }
        // Starts with the white arrow used for the fully expanded header.
        preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
        initListener();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Bolds and selects the label of the page now shown and clears the others. tvProduct's
     * selected flag is what onViewClicked reads to choose between switching tabs and opening the
     * filter popup.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvProduct.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setSelected(true);
                tvProduct.setSelected(false);
                tvRich.setSelected(false);
                break;
            case 1:
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvProduct.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setSelected(false);
                tvProduct.setSelected(true);
                tvRich.setSelected(false);
                break;
            case 2:
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvProduct.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvContent.setSelected(false);
                tvProduct.setSelected(false);
                tvRich.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Loads the page entity for userId. On success the header is filled, and 100 ms later the
     * pager, avatar and background are set up on stateLayout's queue. On error a toast is shown.
     */
    @Override
    public void onRefresh() {
        NetService.getInstance().contentCraftsmanPage(userId)
                .compose(this.<CraftsmanPagerEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanPagerEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(final CraftsmanPagerEntity entity) {
                        // The entity is kept only if it has both a classify and a user. Otherwise
                        // ResultException code 9001 is thrown and no header field changes.
                        if (entity != null && entity.getClassify() != null && entity.getUser() != null) {
                            pagerEntity = entity;
                            final CraftsmanPagerEntity.UserBean user = entity.getUser();
                            tvName.setText(user.getNickName());
                            tvHonour.setText(user.getTitle());
                            tvFansNumber.setText(String.valueOf(user.getFansNum()));
                            tvPraiseNumber.setText(String.valueOf(user.getThumbNum()));

                            tvAttention.setSelected(user.isAttention());
                            tvAttention.setText(user.isAttention() ? "已关注" : "关注");
                            tvWechat.setSelected(true);
                            tvIntro.setText(String.format("个人简介：%s", TextUtils.isEmpty(user.getIntro()) ? "无" : user.getIntro()));
                            // praiseRate is scaled by 100 before formatting, and %% yields a
                            // literal percent sign. A rate of 0.95 therefore shows as 95 followed
                            // by %, in whatever number form getMayTwoFloat produces.
                            tvFavorableNumber.setText(String.format("%s%%", CommonUtil.getMayTwoFloat(user.getPraiseRate() * 100)));
                            loadingComplete(0);
                            stateLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initAdapter();
                                    GlideUtils.loadAvatarImage(CraftsmanProductPagerActivity.this, user.getHeadLink(), imgHead);
                                    // Without a background link, the avatar image is loaded
                                    // blurred into the background view instead.
                                    if (TextUtils.isEmpty(user.getBack())) {
                                        GlideUtils.loadBlurImage(CraftsmanProductPagerActivity.this, user.getHeadLink(), imgBackground);
                                    } else {
                                        GlideUtils.loadImage(CraftsmanProductPagerActivity.this, user.getBack(), imgBackground);
                                    }
                                }
                            }, 100);
                        } else {
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    /**
     * Filter popup choice. Finds the product list fragment whose type is productType, taking the
     * last match if there are several. It then maps the label to a filter code and passes it on.
     * An unknown label or a missing fragment changes nothing.
     */
    @Override
    public void OnOptionClick(Object source, OptionMoreEntity entity) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        CraftsmanProductListFragment fragmentTemp = null;
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CraftsmanProductListFragment) {
                    CraftsmanProductListFragment fragment1 = (CraftsmanProductListFragment) fragment;
                    if (fragment1.getType() == productType) {
                        fragmentTemp = fragment1;
                    }
                }
            }
        }
        if (fragmentTemp != null) {
            Integer filter;
            switch (entity.getName()) {
                case "孤品销售中":
                    filter = filterSale;
                    break;
                case "已结缘欣赏":
                    filter = filterFinished;
                    break;
                case "全部":
                    filter = filterAll;
                    break;
                default:
                    return;
            }
            fragmentTemp.onParamsChange(filter);
        }
    }

    /**
     * Called with a page type and its item count. Only the content and product counts are
     * displayed; any other type is ignored.
     */
    public void onNumberResult(int type, long number) {
        switch (type) {
            case contentType:
                tvContentNumber.setText(String.valueOf(number));
                break;
            case productType:
                tvProductNumber.setText(String.valueOf(number));
                break;
        }
    }

    /**
     * Classify popup choice: sends the chosen classify and price ids as strings to the product
     * list fragment, using an empty string for either one that is null.
     */
    @Override
    public void OnOptionClick(CraftsmanClassifyEntity classify, CraftsmanPriceEntity price) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        CraftsmanProductListFragment fragmentTemp = null;
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CraftsmanProductListFragment) {
                    CraftsmanProductListFragment fragment1 = (CraftsmanProductListFragment) fragment;
                    if (fragment1.getType() == productType) {
                        fragmentTemp = fragment1;
                    }
                }
            }
        }
        if (fragmentTemp != null) {
            fragmentTemp.onParamsChange(classify != null ? String.valueOf(classify.getObjectId()) : "", price != null ? String.valueOf(price.getObjectId()) : "");
        }
    }

    /**
     * Called by TabPagerAdapter for each position. The content type gets a content list and the
     * rich type an intro. Any other type, here only the product type, gets a product list that
     * starts with filterAll.
     */
    @Override
    public Fragment getContent(int position) {
        // mItems is filled in initAdapter before the adapter is created, so it is non-null here.
        int type = mItems.get(position).getType();
        switch (type) {
            case contentType:
                return CraftsmanContentListFragment.newInstance(userId, type);
            case richType:
                return CraftsmanRichIntroFragment.newInstance(userId);
            default:
                return CraftsmanProductListFragment.newInstance(userId, type, filterAll);
        }
    }
}
