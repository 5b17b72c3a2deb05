/*
 * Shows a craftsman's profile page: a collapsing header with name, counts and follow and WeChat
 * actions sits above a four-tab ViewPager of content. onRefresh fetches the page entity for the
 * user id taken from the intent and fills the header. After a short delay it builds the tab
 * adapter once; later refreshes instead tell the existing fragments to reload. An AppBarLayout
 * offset listener drives the title bar fade, the tab strip's top margin and whether
 * pull-to-refresh is enabled. Tab header clicks go through onTabChange, and onPageSelected
 * restyles the headers, so both stay in step with the pager; the click handlers share pagerEntity,
 * which the fetch sets.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.dorrerio.agate.entities.CraftsmanPagerEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanContentListFragment;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanRichIntroFragment;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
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
import com.leo.afbaselibrary.widgets.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ITabContent for its own TabPagerAdapter, so the adapter asks getContent for each
 * page's fragment, and as the pager's page-change listener so the custom tab headers follow
 * swipes.
 */
public class CraftsmanContentPagerActivity extends BaseStateRefreshingActivity implements ViewPager.OnPageChangeListener, ITabContent {

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.pfl_head)
    ProportionFrameLayout pflHead;
    @BindView(R.id.ll_big_head)
    LinearLayout llBigHead;
    @BindView(R.id.head_root)
    RelativeLayout headRoot;
    @BindView(R.id.ll_custom_tab)
    LinearLayout llCustomTab;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.pre_refresh)
    SwipeRefreshLayout preRefresh;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_article)
    TextView tvArticle;
    @BindView(R.id.tv_article_number)
    TextView tvArticleNumber;
    @BindView(R.id.rl_article)
    RelativeLayout rlArticle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_video_number)
    TextView tvVideoNumber;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_praise_number)
    TextView tvPraiseNumber;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_rich_number)
    TextView tvRichNumber;
    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.tv_honour)
    TextView tvHonour;

    /**
     * Set only by a successful onRefresh; the attention, head and WeChat click handlers read its
     * user, so they rely on a load having finished first.
     */
    private CraftsmanPagerEntity pagerEntity;
    /**
     * Profile owner's id, read from the intent extra "value_1" (0 when absent) and passed to the
     * fetch, the child fragments and the fans and info screens.
     */
    private long userId;

    private List<TabPagerEntity> mItems;
    private TabPagerAdapter<TabPagerEntity> tabAdapter;

    /**
     * Header scroll thresholds in pixels, all 0 until the first offset callback measures the
     * laid-out views; a value still at or below 0 is recomputed on the next callback.
     */
    private float headY, limitedY, maxMargin;
    private WechatDialog wechatDialog;


    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_craftsman_content;
    }

    @Override
    protected String getTitleText() {
        // The user id is read here as a side step of supplying the title, so it is set whenever
        // the base class asks for the title text.
        userId = getIntent().getLongExtra("value_1", 0);
        return "匠人主页";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//整体色块上移，留白给系统状态栏（透明状态栏下才不为0）
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgBackground.getLayoutParams();
            params.topMargin = -StatusBarUtil.getStatusBarHeight(this);
            imgBackground.setLayoutParams(params);
        }
        // The back arrow starts white because the header opens fully expanded over the background
        // image.
        preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
        initListener();
    }

    /**
     * Returns a tinted wrapper of the resource, or null when the resource cannot be loaded. The
     * drawable is loaded a second time and the tint list is cleared on that unwrapped instance,
     * while the wrapper from the first load is what gets returned.
     */
    private Drawable getWrapDrawable(int srcDrawable, int tintColor) {
        Drawable drawable = ContextCompat.getDrawable(this, srcDrawable);
        Drawable wrapDrawable = null;
        if (drawable != null) {
            wrapDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapDrawable, tintColor);
        }
        Drawable drawable1 = ContextCompat.getDrawable(this, srcDrawable);
        if (drawable1 != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(drawable1), null);
        }
        return wrapDrawable;
    }

    private void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses, so the absolute value is the scrolled distance.
                int distance = Math.abs(verticalOffset);
                // limitedY is the scroll distance over which the title bar fades in: big header
                // height minus title bar height.
                if (limitedY <= 0.0f) {
                    limitedY = llBigHead.getHeight() - flTitle.getHeight();
                }
                // maxMargin is the title bar height and headY is the distance at which the tab
                // strip would start to slide under the title bar. Example: header 600, title 150
                // gives headY 450.
                if (maxMargin <= 0.0f || headY <= 0.0f) {
                    maxMargin = flTitle.getHeight();
                    headY = llBigHead.getHeight() - maxMargin;
                }
                // The tab margin stays 0 until headY, then grows one pixel per pixel scrolled,
                // reaching maxMargin exactly when the whole header has scrolled. With header 600,
                // title 150 and distance 500: 150 - 600 + 500 = 50. Past the header it stays at
                // maxMargin, so the strip stays below the pinned title bar.
                if (distance <= headY) {
                    setTabMarginTop(0);
                } else if (distance > headY && distance < llBigHead.getHeight()) {
                    setTabMarginTop((int) (maxMargin - llBigHead.getHeight() + distance));
                } else {
                    setTabMarginTop((int) maxMargin);
                }
                // Fully expanded shows a white back arrow, an invisible title, a transparent title
                // bar and a divider whose colour has zero alpha.
                if (verticalOffset == 0) {
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.WHITE));
                    tvTitle.setTextColor(Color.TRANSPARENT);
                    flTitle.setBackgroundColor(0x00ffffff);
                    vLine.setBackgroundColor(0xeeeeee);
                } else if (distance < limitedY) {
                    int alpha = (int) (distance * 255 / limitedY);
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.argb(0xff, 0xff - alpha, 0xff - alpha, 0xff - alpha)));
                    tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                    flTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    vLine.setBackgroundColor(Color.argb(alpha, 0xee, 0xee, 0xee));
                } else {
                    preVBack.setImageDrawable(getWrapDrawable(R.drawable.icon_back_tint, Color.BLACK));
                    tvTitle.setTextColor(Color.BLACK);
                    flTitle.setBackgroundColor(Color.WHITE);
                    vLine.setBackgroundColor(0xffeeeeee);
                }
                // Pull-to-refresh is allowed only when the header is fully expanded, so a downward
                // swipe mid-scroll expands the header instead of refreshing. setEnabled is called
                // only when the state actually changes.
                if (mLayoutRefresh.isEnabled() != (verticalOffset == 0)) {
                    mLayoutRefresh.setEnabled(verticalOffset == 0);
                }
            }
        });
    }

    /**
     * The first call builds the pager; every later call (from further refreshes) only asks the
     * existing fragments to reload.
     */
    private void initAdapter() {
        if (tabAdapter == null) {
            viewPage.removeAllViews();

            // Fragments still held by the fragment manager, such as ones restored with the
            // activity, are removed before the new adapter creates its own, so stale pages do not
            // linger.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
            // Tab order here fixes pager positions 0 to 3, which onPageSelected, onViewClicked and
            // getContent depend on; the type, not the position, picks the fragment kind.
            if (mItems == null) {
                mItems = new ArrayList<>();
                mItems.add(new TabPagerEntity("文章", articleType));
                mItems.add(new TabPagerEntity("分享", contentType));
                mItems.add(new TabPagerEntity("视频", videoType));
                mItems.add(new TabPagerEntity("官方认证介绍", richType));
            }
            tabAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), mItems, this);
            // A limit of 4 keeps every tab's fragment alive once created, so switching tabs does
            // not reload them and all of them get refreshed by updateFragmentContent.
            viewPage.setOffscreenPageLimit(4);
            viewPage.setAdapter(tabAdapter);
            viewPage.addOnPageChangeListener(this);
            tabAdapter.notifyDataSetChanged();
            // onTabChange returns early when the pager is already on page 0, so onPageSelected may
            // not fire; the first tab's header is therefore styled by hand right after.
            onViewClicked(rlArticle);
            tvArticle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvArticle.setSelected(true);
            tvContent.setSelected(false);
            tvVideo.setSelected(false);
            tvRich.setSelected(false);

        } else {
            updateFragmentContent();
        }
    }

    /**
     * Triggers each fragment's own reload according to its base type; the first matching
     * instanceof check wins, so a fragment gets only one reload call, and fragments of other types
     * are left alone.
     */
    private void updateFragmentContent() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Bolds and selects the header for the chosen page and resets the other three; a position
     * outside 0 to 3 changes nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tvArticle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvArticle.setSelected(true);
                tvContent.setSelected(false);
                tvVideo.setSelected(false);
                tvRich.setSelected(false);
                break;
            case 1:
                tvArticle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvArticle.setSelected(false);
                tvContent.setSelected(true);
                tvVideo.setSelected(false);
                tvRich.setSelected(false);
                break;
            case 2:
                tvArticle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvArticle.setSelected(false);
                tvContent.setSelected(false);
                tvVideo.setSelected(true);
                tvRich.setSelected(false);
                break;
            case 3:
                tvArticle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRich.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvArticle.setSelected(false);
                tvContent.setSelected(false);
                tvVideo.setSelected(false);
                tvRich.setSelected(true);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fetches the whole profile page, bound to the activity's lifecycle. An error shows a toast
     * and ends loading with state 3; success ends loading with state 0.
     */
    @Override
    public void onRefresh() {
        NetService.getInstance()
                .contentCraftsmanPage(userId)
                .compose(this.<CraftsmanPagerEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanPagerEntity>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(final CraftsmanPagerEntity entity) {
                        // A response missing the entity, its classify or its user is rejected by
                        // throwing a ResultException with code 9001 before any view or field is
                        // touched.
                        if (entity == null || entity.getClassify() == null || entity.getUser() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Stored before the views are filled so the click handlers can use it.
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
                        loadingComplete(0);
                        // Adapter setup and image loading run 100 ms later on the state layout's
                        // handler, after loadingComplete(0) has been posted.
                        stateLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initAdapter();
                                GlideUtils.loadAvatarImage(CraftsmanContentPagerActivity.this, user.getHeadLink(), imgHead);
                                // With no background URL, a blurred copy of the avatar stands in
                                // as the header background.
                                if (TextUtils.isEmpty(user.getBack())) {
                                    GlideUtils.loadBlurImage(CraftsmanContentPagerActivity.this, user.getHeadLink(), imgBackground);
                                } else {
                                    GlideUtils.loadImage(CraftsmanContentPagerActivity.this, user.getBack(), imgBackground);
                                }
                            }
                        }, 100);
                    }
                });
    }

    /**
     * Toggles follow state. The button is disabled while the request is in flight so repeated taps
     * cannot send overlapping toggles, and it is re-enabled on both success and error.
     */
    private void onAttentionClick() {
        tvAttention.setEnabled(false);
        // The target state is computed once, before the call, and written to the user only after
        // the server succeeds, so a failed request leaves the shown state unchanged.
        final boolean attention = !pagerEntity.getUser().isAttention();
        NetService.getInstance()
                .attention(pagerEntity.getUser().getObjectId(), attention)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        tvAttention.setEnabled(true);
                    }

                    @Override
                    public void onNext(String entity) {
                        pagerEntity.getUser().setAttention(attention);
                        tvAttention.setSelected(pagerEntity.getUser().isAttention());
                        tvAttention.setText(pagerEntity.getUser().isAttention() ? "已关注" : "关注");
                        tvAttention.setEnabled(true);
                    }
                });
    }

    /**
     * Ignores taps before the adapter exists and taps on the page already shown; otherwise
     * onPageSelected restyles the headers.
     */
    private void onTabChange(int position) {
        if (tabAdapter == null) {
            return;
        }
        if (position == viewPage.getCurrentItem()) {
            return;
        }
        viewPage.setCurrentItem(position, true);
    }

    /**
     * Layout params are reassigned only when the margin differs, so scroll callbacks that land on
     * the same margin do not request a new layout.
     */
    private void setTabMarginTop(int margin) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) llCustomTab.getLayoutParams();
        if (params.topMargin != margin) {
            params.setMargins(0, margin, 0, 0);
            llCustomTab.setLayoutParams(params);
        }
    }

    /**
     * Fills the count beside a tab header for the given content type. The rich intro type has no
     * counter and is ignored, as is any unknown type.
     */
    public void onNumberResult(int type, long result) {

        switch (type) {
            case articleType:
                tvArticleNumber.setText(String.valueOf(result));
                break;
            case contentType:
                tvContentNumber.setText(String.valueOf(result));
                break;
            case videoType:
                tvVideoNumber.setText(String.valueOf(result));
                break;
        }
    }

    /**
     * The dialog is created once and reused; each call only shows it with new text. Its button
     * launches the WeChat launcher activity in a new task and shows a toast when that activity is
     * not installed.
     */
    private void showCopyDialog(String text) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(this);
            wechatDialog.setOnWeChatOpenClickListener(new WechatDialog.OnWeChatOpenClickListener() {
                @Override
                public void onWeChatClick() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            });
        }
        wechatDialog.show(text);
    }

    /**
     * An empty id only shows a toast. Otherwise the id is copied to the clipboard, labelled with
     * the app process name, and the dialog is shown; with no clipboard service nothing happens at
     * all.
     */
    private void showWechatDialog(String wechat) {
        if (!TextUtils.isEmpty(wechat)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(AFUtil.getAppProcessName(this), wechat);
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                showCopyDialog(wechat);
            }
        } else {
            showToast("没有微信号");
        }
    }

    /**
     * One handler for all header taps. The tab rows map to pager positions 0 to 3, and the fans
     * and info screens receive the user id under "value_1".
     */
    @OnClick({R.id.rl_article, R.id.rl_content, R.id.rl_video, R.id.ll_fans, R.id.ll_praise, R.id.pfl_head, R.id.tv_attention, R.id.tv_wechat, R.id.rl_rich})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_article:
                onTabChange(0);
                break;
            case R.id.rl_content:
                onTabChange(1);
                break;
            case R.id.rl_video:
                onTabChange(2);
                break;
            case R.id.ll_fans:
                bundle = new Bundle();
                bundle.putLong("value_1", userId);
                startActivity(CraftsmanFansActivity.class, bundle);
                break;
            case R.id.ll_praise:
                // The praise row is bound but does nothing.
                break;
            case R.id.pfl_head:
                bundle = new Bundle();
                bundle.putLong("value_1", userId);
                bundle.putParcelable("value_2", pagerEntity.getUser());
                startActivity(CraftsmanInfoActivity.class, bundle);
                break;
            case R.id.tv_attention:
                onAttentionClick();
                break;
            case R.id.tv_wechat:
                // The wechat field is preferred and wechatId is used when it is empty.
                String wechat;
                if (TextUtils.isEmpty(pagerEntity.getUser().getWechat())) {
                    wechat = pagerEntity.getUser().getWechatId();
                } else {
                    wechat = pagerEntity.getUser().getWechat();
                }
                showWechatDialog(wechat);
                break;
            case R.id.rl_rich:
                onTabChange(3);
                break;
        }
    }

    /**
     * Type codes passed to the list fragments and echoed back through onNumberResult. richType is
     * 10 rather than 3, so types and pager positions must not be confused.
     */
    private final int articleType = 0, contentType = 1, videoType = 2, richType = 10;

    @Override
    public Fragment getContent(int position) {
        int type = mItems.get(position).getType();
        switch (type) {
            case richType:
                return CraftsmanRichIntroFragment.newInstance(userId);
            default:
                return CraftsmanContentListFragment.newInstance(userId, type);
        }
    }
}
