/*
 * Drives a scrolling home screen: onRefresh fetches one homepage payload and passes each part to
 * an update method. On its first call each update method builds an adapter and layout manager;
 * later calls only swap the data and show or hide the section. A scroll listener set in init fades
 * the title bar in over the first limitedY pixels. A one-second ticker started by updateAuctions
 * counts auction times down in place and calls onRefresh again when one runs out. Clicks route to
 * JumpUtils, EventBus tab events or activities, and the EventBus registration made in init is
 * undone in onDestroy, which also stops the ticker.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.HomepageDataEntity;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.OperateEntity;
import com.dorrerio.agate.entities.RegisterIdEntity;
import com.dorrerio.agate.entities.TabEntity;
import com.dorrerio.agate.entities.TooopencomEntity;
import com.dorrerio.agate.entities.WechatIdEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.adapters.AuctionAdapter;
import com.dorrerio.agate.uis.adapters.BannerAdaper;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.CrowdfundingAdapter;
import com.dorrerio.agate.uis.adapters.NormalAdapter;
import com.dorrerio.agate.uis.adapters.OperateAdapter;
import com.dorrerio.agate.uis.adapters.RecommendAdapter;
import com.dorrerio.agate.uis.dialogs.TipDialog;
import com.dorrerio.agate.uis.dialogs.TooopencomDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.FullyStaggeredGridLayoutManager;
import com.dorrerio.agate.uis.widgets.HomepageRecyclerViewPager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.viewpager.AutoScrollViewPager;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the banner-click, welfare-dialog and chat-dialog callbacks itself, so the banner
 * adapter and both dialogs built here are handed this fragment as their listener.
 */
public class HomepageScorllFragment extends BaseStateRefreshFragment implements BannerAdaper.OnPagerClickListener,
        TooopencomDialog.OnGetTooopencomClickListener, WechatDialog.OnWeChatOpenClickListener {
    /**
     * Title bar whose background, text colour and divider alpha follow the scroll position of nsv.
     */
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.rv_operate)
    RecyclerView rvOperate;
    @BindView(R.id.vp_banner)
    AutoScrollViewPager vpBanner;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.fl_banner)
    ProportionFrameLayout flBanner;
    @BindView(R.id.head_root)
    LinearLayout headRoot;
    @BindView(R.id.rv_auction)
    RecyclerView rvAuction;
    @BindView(R.id.rv_crowdfunding)
    RecyclerView rvCrowdfunding;
    /**
     * Horizontally paged recommendation list; tvRecommendNumber shows its current page as
     * position/total.
     */
    @BindView(R.id.rv_pager_recommend)
    HomepageRecyclerViewPager rvPagerRecommend;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_crowdfunding)
    LinearLayout llCrowdfunding;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_recommend_number)
    TextView tvRecommendNumber;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.v_line)
    View vLine;

    private BannerAdaper bannerAdaper;
    private OperateAdapter operateAdapter;
    private AuctionAdapter auctionAdapter;
    private CrowdfundingAdapter crowdfundingAdapter;
    private NormalAdapter normalAdapter;
    private RecommendAdapter recommendAdapter;

    /**
     * Handle of the running countdown ticker; it is null when none was started or after
     * closeCountDown cancelled it, and startCountDown replaces it.
     */
    private Subscription countDownSubscribe;
    /**
     * The three dialogs are created on first use and then reused, so their listeners are attached
     * only once.
     */
    private TooopencomDialog tooopencomDialog;
    private WechatDialog wechatDialog;
    private TipDialog<String> tipDialog;

    /**
     * Scroll distance in pixels over which the title goes from transparent to opaque; zero means
     * not yet computed, so the first scroll event fills it in.
     */
    private float limitedY;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_homepage_scroll;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (limitedY == 0) {
                    // Example: a 1080 px wide screen gives 1080 / 1.44235 ≈ 748.8; if dp2px(48)
                    // returns 144 and the status bar is 72 px, limitedY ≈ 748.8 − 144 − 72 =
                    // 532.8.
                    limitedY = ScreenUtil.getScreenWidth(getContext()) / 1.44235f - ScreenUtil.dp2px(48) - StatusBarUtil.getStatusBarHeight(getContext());
                }
                // At the very top the three colour literals have no alpha byte, so title
                // background, text and divider are all fully transparent.
                if (scrollY == 0) {
                    flTitle.setBackgroundColor(0xffffff);
                    tvHomepage.setTextColor(0);
                    vLine.setBackgroundColor(0xEEEEEE);
                } else if (scrollY < limitedY) {
                    // Alpha rises linearly with scroll: with limitedY = 532.8 and scrollY = 266.4,
                    // (532.8 − 266.4) / 532.8 = 0.5, so alpha = 255 − 127.5, truncated to 127.
                    int alpha = (int) (255 - ((limitedY - scrollY) / limitedY * 255));
                    flTitle.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
                    tvHomepage.setTextColor(Color.argb(alpha, 0, 0, 0));
                    vLine.setBackgroundColor(Color.argb(alpha, 0xEE, 0xEE, 0xEE));
                } else {
                    // At or past limitedY the same colours are set with full alpha, so the bar
                    // stays opaque however far the user scrolls.
                    flTitle.setBackgroundColor(0xFFFFFFFF);
                    tvHomepage.setTextColor(0xFF000000);
                    vLine.setBackgroundColor(0xFFEEEEEE);
                }
            }
        });
        // Must stay paired with the unregister in onDestroy; onRegisterId only receives events
        // while this registration is active.
        EventBus.getDefault().register(this);
        // View.post runs the welfare request after the current main-thread work, and holds it
        // until headRoot is attached if it is not yet.
        headRoot.post(new Runnable() {
            @Override
            public void run() {
                showTooopencom();
            }
        });
    }

    /**
     * The chat dialog is built once with this fragment as its open listener; onWeChatClick handles
     * its open button.
     */
    private void showCopyDialog(String wechatId) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(getContext());
            wechatDialog.setOnWeChatOpenClickListener(this);
        }
        wechatDialog.show(wechatId);
    }

    private void showTipDialog(String wechatId, boolean remindSets) {
        // The context is needed both to build the dialog and to reach the clipboard, so nothing is
        // shown without one.
        if (getContext() == null) {
            return;
        }
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(getContext(), null);
            // The listener is set only when the dialog is first created; cancelling does nothing,
            // while confirming with a non-empty id copies it to the clipboard and then opens the
            // chat dialog for it.
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                @Override
                public void onCancelClick(String objectId) {
                }

                @Override
                public void onEnsureClick(String objectId) {
                    if (!TextUtils.isEmpty(objectId)) {
                        ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建ClipData对象
                        ClipData clipData = ClipData.newPlainText(AFUtil.getAppProcessName(getContext()), objectId);
                        //添加ClipData对象到剪切板中
                        if (mClipboardManager != null) {
                            mClipboardManager.setPrimaryClip(clipData);
                            showCopyDialog(objectId);
                        }
                    }
                }
            });
        }
        // The fixed text is a title line, a blank line and a body line; the title is 6 characters
        // and the whole text is 27, so nextBreak is 6 and lastBreak is 7.
        SpannableString content = new SpannableString("设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您");
        int nextBreak = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".indexOf("\n");
        int lastBreak = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".lastIndexOf("\n");
        // The title span covers characters 0 to 6 at 16 dp in a darker grey, and the body span
        // covers 7 to 27 at 13 dp in a lighter grey; the blank line between them is left unstyled.
        content.setSpan(new ForegroundColorSpan(0xFF333333), 0, nextBreak, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new AbsoluteSizeSpan(16, true), 0, nextBreak, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(0xFF4A4A4A), lastBreak, "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new AbsoluteSizeSpan(13, true), lastBreak, "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled text, the id and the remind flag are handed to the dialog together, so one
        // dialog instance serves every remind response.
        tipDialog.showAuctioneerWechat(content, wechatId, remindSets);
    }

    private void showTooopencom() {
        // Without a context the request is skipped, because a successful response builds a dialog
        // from that context.
        if (getContext() != null) {
            NetService.getInstance().welfare()
                    .compose(this.<TooopencomEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<TooopencomEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            Logger.e(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(TooopencomEntity tooopencomEntity) {
                            int userType = AppContent.getInstance().getMyUserType();
                            // The welfare dialog only appears when the server marks the user as
                            // qualified and the locally stored user type is none of 1, 2 or 3.
                            if (userType != 3 && userType != 2 && userType != 1 && tooopencomEntity.isQualification()) {
                                if (tooopencomDialog == null) {
                                    tooopencomDialog = new TooopencomDialog(getContext(), HomepageScorllFragment.this);
                                }
                                tooopencomDialog.showTooopencom(tooopencomEntity);
                            }
                        }
                    });
        }
    }

    private void startCountDown() {
        // Cancelling first ensures at most one ticker runs, because updateAuctions calls this on
        // every refresh.
        closeCountDown();
        if (auctionAdapter != null && auctionAdapter.getItemRealCount() > 0) {
            // The first tick comes after one second and then one follows every second; ticks are
            // observed on the main thread, so the beans and the adapter are changed on the UI
            // thread.
            countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .compose(this.<Long>bindLifeCycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomApiCallback<Long>() {
                        @Override
                        protected void onResultError(ApiException ex) {

                        }

                        @Override
                        public void onNext(Long tick) {
                            boolean needRefresh = false;
                            // Beans in state 2 or 3 are skipped. State 0 counts fromTime down and
                            // state 1 counts remainTime down, 1000 ms per tick. Example:
                            // remainTime 2500 becomes 1500, then 500, then −500, and on that third
                            // tick the bean is set to state 2 and a refresh is flagged.
                            for (HomepageDataEntity.AuctionBean auctionBean : auctionAdapter.getDatas()) {
                                if (auctionBean.getState() != 2 && auctionBean.getState() != 3) {
                                    if (auctionBean.getState() == 0) {
                                        auctionBean.setFromTime(auctionBean.getFromTime() - 1000);
                                        if (auctionBean.getFromTime() <= 0) {
                                            needRefresh = true;
                                        }
                                    }
                                    if (auctionBean.getState() == 1) {
                                        auctionBean.setRemainTime(auctionBean.getRemainTime() - 1000);
                                        if (auctionBean.getRemainTime() <= 0) {
                                            auctionBean.setState(2);
                                            needRefresh = true;
                                        }
                                    }
                                }
                            }
                            // The list is redrawn on every tick so the countdown texts move even
                            // when no bean changed state.
                            auctionAdapter.notifyDataSetChanged();
                            if (needRefresh) {
                                // The ticker is stopped before reloading; if auctions come back,
                                // updateAuctions starts a fresh one from the server times.
                                closeCountDown();
                                onRefresh();
                            }
                        }
                    });
        }
    }

    private void updateBanner(List<BannerEntity> bannerEntities) {
        // A null or empty list hides both the pager and the dot indicator instead of showing an
        // empty banner.
        if (bannerEntities != null && bannerEntities.size() > 0) {
            llIndicator.setVisibility(View.VISIBLE);
            vpBanner.setVisibility(View.VISIBLE);
            // The first call creates the adapter and attaches it; later calls push the new list
            // into the existing adapter and notify the pager.
            if (bannerAdaper == null) {
                bannerAdaper = new BannerAdaper(getContext(), bannerEntities);
                bannerAdaper.setOnPagerClickListener(this);
                vpBanner.setAdapter(bannerAdaper);
            } else {
                bannerAdaper.setBannerEntities(bannerEntities);
                bannerAdaper.notifyDataSetChanged();
                if (vpBanner.getAdapter() != null) {
                    vpBanner.getAdapter().notifyDataSetChanged();
                }
            }
            // Dots are built only when there are at least two pages; with one page any dots from
            // an earlier refresh are removed.
            if (bannerAdaper.getCount() > 1 && getContext() != null) {
                new ViewPagerIndicator.Builder(getContext(), vpBanner,
                        llIndicator, bannerAdaper.getCount())
                        .setDotHeightByDp(3).setDotWidthByDp(16)
                        .setMarginByDp(6).setSelectorDrawable(R.drawable.ic_homepage_banner).build();
            } else {
                llIndicator.removeAllViews();
            }
        } else {
            llIndicator.setVisibility(View.GONE);
            vpBanner.setVisibility(View.GONE);
        }
    }

    private void updateOperate(List<OperateEntity> operateEntities) {
        if (operateAdapter == null) {
            // The span count equals the number of entries, so all entries sit in one row; for
            // example, 4 entries make 4 columns.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), operateEntities.size());
            operateAdapter = new OperateAdapter(getContext());
            operateAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<OperateEntity>() {
                @Override
                public void onItemClick(View view, int position, OperateEntity operateEntity, BaseAdapterWithHF<OperateEntity> adapter) {
                    onOperateClick(position, operateEntity);
                }
            });
            DealScrollRecyclerView.getInstance().dealAdapter(operateAdapter, rvOperate, gridLayoutManager);
        } else {
            // When the entry count changes, a new grid manager with the new span count is attached
            // so the row keeps one column per entry.
            if (operateAdapter.getItemRealCount() != operateEntities.size()) {
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), operateEntities.size());
                DealScrollRecyclerView.getInstance().dealAdapter(operateAdapter, rvOperate, gridLayoutManager);
            }
        }
        operateAdapter.refreshDatas(operateEntities);
    }

    private void updateAuctions(List<HomepageDataEntity.AuctionBean> auctionBeans) {
        if (auctionAdapter == null) {
            // A two-column grid in which the span lookup below makes item 0 full width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            // the first item spans both columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            auctionAdapter = new AuctionAdapter(getContext());
            auctionAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<HomepageDataEntity.AuctionBean>() {
                @Override
                public void onItemClick(View view, int position, HomepageDataEntity.AuctionBean auctionBean, BaseAdapterWithHF<HomepageDataEntity.AuctionBean> adapter) {
                    // Tapping the join text of a not-yet-started auction (state 0) requests a
                    // reminder; any other tap on the card opens the auction details.
                    if (view.getId() == R.id.tv_join_text && auctionBean.getState() == 0) {
                        onRemindClick(auctionBean);
                    } else {
                        onAuctionClick(auctionBean);
                    }
                }
            });
            DealScrollRecyclerView.getInstance().dealAdapter(auctionAdapter, rvAuction, gridLayoutManager);
        }
        // an even count drops the last item so the grid stays filled
        auctionAdapter.refreshDatas(auctionBeans != null && auctionBeans.size() > 0 && auctionBeans.size() % 2 == 0 ? auctionBeans.subList(0, auctionBeans.size() - 1) : auctionBeans);
        // The ticker runs only while there are auctions to count down; an empty list stops any
        // ticker left from an earlier refresh.
        if (auctionAdapter.getItemRealCount() > 0) {
            startCountDown();
        } else {
            closeCountDown();
        }
        // Only the auction list itself is hidden when empty, unlike the other sections, which hide
        // their wrapping layout.
        rvAuction.setVisibility(auctionAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateCrowdrawfund(List<HomepageDataEntity.CrowdFundBean> crowdFundBeans) {
        // The adapter and a vertical linear layout are set up on the first call only; later calls
        // just replace the data.
        if (crowdfundingAdapter == null) {
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext());
            crowdfundingAdapter = new CrowdfundingAdapter(getContext());
            crowdfundingAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<HomepageDataEntity.CrowdFundBean>() {
                @Override
                public void onItemClick(View view, int position, HomepageDataEntity.CrowdFundBean crowdFundBean, BaseAdapterWithHF<HomepageDataEntity.CrowdFundBean> adapter) {
                    onCrowdfundingClick(crowdFundBean);
                }
            });
            DealScrollRecyclerView.getInstance().dealAdapter(crowdfundingAdapter, rvCrowdfunding, linearLayoutManager);
        }
        crowdfundingAdapter.refreshDatas(crowdFundBeans);
        // The whole crowdfunding section, header included, is hidden when the adapter holds no
        // items.
        llCrowdfunding.setVisibility(crowdfundingAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateRecommends(List<HomepageDataEntity.RecommendBean> recommendBeans) {
        // This runs from a delayed runnable posted in onRefresh, so the bound pager view is
        // checked before use.
        if (rvPagerRecommend == null) {
            return;
        }
        // The first call sets up a horizontal layout, the adapter, the click route and a page
        // listener; later calls only replace the data.
        if (recommendAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendAdapter = new RecommendAdapter(getContext());
            recommendAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<HomepageDataEntity.RecommendBean>() {
                @Override
                public void onItemClick(View view, int position, HomepageDataEntity.RecommendBean recommendBean, BaseAdapterWithHF<HomepageDataEntity.RecommendBean> adapter) {
                    onRecommendClick(recommendBean);
                }
            });
            rvPagerRecommend.setLayoutManager(layoutManager);
            rvPagerRecommend.setAdapter(recommendAdapter);
            rvPagerRecommend.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                @Override
                public void OnPageChanged(int oldPosition, int newPosition) {
                    // The label shows the 1-based current page over the item count; for example,
                    // page index 2 of 5 items reads "3/5".
                    if (rvPagerRecommend.getAdapter() != null) {
                        tvRecommendNumber.setText(String.format("%s/%s",
                                rvPagerRecommend.getCurrentPosition() + 1, ((RecommendAdapter) rvPagerRecommend.getAdapter()).getItemRealCount()));
                    }
                }
            });
        }
        recommendAdapter.refreshDatas(recommendBeans);
        // Each refresh returns the pager to its first page so the label reset below matches what
        // is on screen.
        rvPagerRecommend.scrollToPosition(0);
        llRecommend.setVisibility(recommendAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
        // After 100 ms the adapter is notified again and the label is set to "1/total"; with no
        // items it would read "1/0", but the section is hidden by then.
        rvPagerRecommend.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rvPagerRecommend.getAdapter() != null) {
                    rvPagerRecommend.getAdapter().notifyDataSetChanged();
                    tvRecommendNumber.setText(String.format("%s/%s",
                            1, ((RecommendAdapter) rvPagerRecommend.getAdapter()).getItemRealCount()));
                }
            }
        }, 100);
    }

    private void updateShares(List<NormalDiscoverEntity> normalDiscoverEntities) {
        // A two-column vertical staggered grid is created on the first call only; later calls just
        // replace the data.
        if (normalAdapter == null) {
            FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            normalAdapter = new NormalAdapter(getContext());
            normalAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<NormalDiscoverEntity>() {
                @Override
                public void onItemClick(View view, int position, NormalDiscoverEntity normalDiscoverEntity, BaseAdapterWithHF<NormalDiscoverEntity> adapter) {
                    onShareClick(normalDiscoverEntity);
                }
            });
            DealScrollRecyclerView.getInstance().dealAdapter(normalAdapter, rvNormal, layoutManager);
        }
        normalAdapter.refreshDatas(normalDiscoverEntities);
        // The section and its header are hidden when the adapter holds no items.
        llNormal.setVisibility(normalAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_recommend, R.id.rl_crowdfunding, R.id.rl_auction, R.id.rl_normal,
            R.id.tv_more, R.id.tv_normal_more, R.id.tv_auction_more, R.id.tv_crowdfunding_more})
    public void onViewClicked(View view) {
        // The rl_ containers are bound but take no action; the four "more" links lead to a tab
        // switch or the crowdfunding screen.
        switch (view.getId()) {
            case R.id.rl_recommend:
                break;
            case R.id.rl_crowdfunding:
                break;
            case R.id.rl_auction:
                break;
            case R.id.rl_normal:
                break;
            case R.id.tv_more:
                onMoreClick();
                break;
            case R.id.tv_normal_more:
                onShareClick();
                break;
            case R.id.tv_auction_more:
                onAuctionClick();
                break;
            case R.id.tv_crowdfunding_more:
                onCrowdfundingClick();
                break;
        }
    }

    /**
     * Null items are ignored; otherwise details are opened with kind 6 and the recommendation's
     * object id.
     */
    public void onRecommendClick(HomepageDataEntity.RecommendBean recommendBean) {
        if (recommendBean != null) {
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 6, recommendBean.getObjectId(), null);
        }
    }

    public void onAuctionClick(HomepageDataEntity.AuctionBean auctionBean) {
        if (auctionBean != null) {
            // The auction's current state is passed along with its id, so the details screen
            // receives the state the ticker last set.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 2, auctionBean.getObjectId(), auctionBean.getState());
        }
    }

    public void onCrowdfundingClick(HomepageDataEntity.CrowdFundBean crowdFundBean) {
        if (crowdFundBean != null) {
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 3, crowdFundBean.getObjectId(), null);
        }
    }

    public void onShareClick(NormalDiscoverEntity normalDiscoverEntity) {
        if (normalDiscoverEntity != null) {
            // Discover items carry their own type, which is forwarded unchanged with the object
            // id.
            JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(), normalDiscoverEntity.getType(), normalDiscoverEntity.getObjectId());
        }
    }

    public void onOperateClick(int position, OperateEntity operateEntity) {
        // Entries of types 0 through 3 all open details with kind 6 and the entry's object id; any
        // other type does nothing.
        switch (operateEntity.getType()) {
            case 0:
            case 2:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 6, operateEntity.getObjectId(), null);
                break;
            case 1:
            case 3:
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 6, operateEntity.getObjectId(), null);
                break;
        }
    }

    /**
     * Opens the full crowdfunding list screen instead of switching tabs.
     */
    public void onCrowdfundingClick() {
        startActivity(CrowdfundingActivity.class);
    }

    public void onShareClick() {
        // Posts tab index 1 on EventBus, the same event onMoreClick posts, for whichever
        // subscriber switches tabs.
        EventBus.getDefault().post(new TabEntity(1));
    }

    public void onMoreClick() {
        EventBus.getDefault().post(new TabEntity(1));
    }

    public void onRemindClick(HomepageDataEntity.AuctionBean auctionBean) {
        // Asks the server to remind the user about this auction; the reply carries an id and a
        // remind flag for the tip dialog.
        NetService.getInstance().auctionRemind(auctionBean.getObjectId())
                .compose(this.<WechatIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WechatIdEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // After the error toast, code 8100 additionally opens SettingActivity.
                        if (ex.getCode() == 8100) {
                            startActivity(SettingActivity.class);
                        }
                    }

                    @Override
                    public void onNext(WechatIdEntity wechatIdEntity) {
                        // A null reply still shows the dialog, with a null id and the remind flag
                        // false.
                        showTipDialog(wechatIdEntity != null ? wechatIdEntity.getWechatId() : null,
                                wechatIdEntity != null && wechatIdEntity.isRemind());
                    }
                });
    }

    public void onAuctionClick() {
        // Posts tab index 2 on EventBus to switch to the auction tab.
        EventBus.getDefault().post(new TabEntity(2));
    }

    @Override
    public void onRefresh() {
        // Reloads the whole homepage; the request is bound to the fragment lifecycle through
        // bindLifeCycle.
        NetService.getInstance().homepageData()
                .compose(this.<HomepageDataEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<HomepageDataEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the loading state becomes 3 and the ticker is stopped, so no
                        // countdown keeps running over data that failed to reload.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                        closeCountDown();
                    }

                    @Override
                    public void onNext(HomepageDataEntity homepageDataEntity) {
                        if (homepageDataEntity == null) {
                            // A null payload throws instead of updating any section with partial
                            // data.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // The sections update in page order; updateAuctions also restarts or stops
                        // the countdown ticker.
                        updateBanner(homepageDataEntity.getBanner());
                        updateOperate(homepageDataEntity.getTitle());
                        updateAuctions(homepageDataEntity.getAuction());
                        updateCrowdrawfund(homepageDataEntity.getCrowdFund());
                        final List<HomepageDataEntity.RecommendBean> recommendBeans = homepageDataEntity.getRecommend();
                        // Recommendations are updated 10 ms later from a final local copy, and
                        // updateRecommends itself waits another 100 ms before resetting the page
                        // label.
                        rvPagerRecommend.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateRecommends(recommendBeans);
                            }
                        }, 10);
                        updateShares(null);
                        // Loading state 0 is reported only after every section update has been
                        // issued.
                        loadingComplete(0);
                    }
                });
    }

    protected void closeCountDown() {
        // Only a live subscription is cancelled and cleared, so repeated calls are harmless.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped and EventBus unregistered before the base class tears down.
        closeCountDown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClickListener(int position, BannerEntity bannerEntity) {
        if (bannerEntity != null) {
            JumpUtils.getInstance().jumpToBannerTarget((BaseActivity) getActivity(), bannerEntity);
        }
    }

    @Override
    public void onGetTooopencomClick() {
        NetService.getInstance().receiveWelfare()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        if (tooopencomDialog != null && tooopencomDialog.isShowing()) {
                            tooopencomDialog.dismiss();
                        }
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        if (tooopencomDialog != null && tooopencomDialog.isShowing()) {
                            tooopencomDialog.dismiss();
                        }
                        showToast("领取成功");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterId(RegisterIdEntity registerIdEntity) {
        // Only login-originated register-id events re-run the welfare check, so a freshly
        // logged-in user can still see the dialog.
        if (registerIdEntity != null && registerIdEntity.isFromLogin()) {
            showTooopencom();
        }
    }

    @Override
    public void onWeChatClick() {
        // Launches the launcher activity of the external package named in the ComponentName as a
        // new task; if that activity cannot be found, a toast is shown instead.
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
}
