/*
 * Shows the detail page of one auction, filling a banner pager, prices, a progress bar, rich-text
 * intro and announcements, evaluations, related auctions and videos from a single network response
 * fetched in onRefresh. After each successful load a one-second timer counts the cached entity's
 * start or remaining time down locally and redraws the progress bar, asking for one reload once
 * the count passes zero. Sharing runs through one lazily built dialog; its cover and long-image
 * options need storage permission and then render bitmaps to files that open in a preview dialog.
 * The fragment's lifecycle callbacks stop the timer and pause or reset banner playback, and the
 * auction id comes from the arguments that newInstance writes.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionIntroEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.AuctionVideoPlayActivity;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.adapters.AuctionVideosAdapter;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.IntroAuctionAdapter;
import com.dorrerio.agate.uis.adapters.ProductEvaluationAdapter;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for related-auction clicks, banner clicks, share-dialog cover and
 * long-image choices, and image taps inside the two web views.
 */
public class AuctionIntroFragment extends BaseStateRefreshFragment implements BaseAdapterWithHF.OnItemClickListener<AuctionItemEntity>, UniversalBannerPagerAdapter.OnPagerClickListener, CustomShareDialog.OnCustomShareClickListener, RichTextUtil.OnWebImageClickListener {

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_starting_price)
    TextView tvStartingPrice;
    @BindView(R.id.ll_top_price)
    View llTopPrice;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_deposit_price)
    TextView tvDepositPrice;
    @BindView(R.id.cpv_progress)
    CustomProgressView cpvProgress;
    @BindView(R.id.wv_intro)
    WebView wvIntro;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.wv_announcements)
    WebView wvAnnouncements;
    @BindView(R.id.ll_begin)
    LinearLayout llBegin;
    @BindView(R.id.rv_others)
    RecyclerView rvOthers;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_share_surprise)
    TextView tvShareSurprise;
    @BindView(R.id.ll_share_award)
    LinearLayout llShareAward;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.ll_videos)
    LinearLayout llVideos;
    @BindView(R.id.tv_share_intro)
    TextView tvShareIntro;

    /**
     * Read from the "value_1" argument in init; stays 0 if the fragment has no arguments, and
     * every request and navigation bundle in this class uses it.
     */
    private long auctionId;
    private IntroAuctionAdapter auctionAdapter;
    private ProductEvaluationAdapter evaluationAdapter;
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Latest response from onRefresh; the timer mutates its times in place, and it is null until
     * the first successful load, so share actions do nothing before then.
     */
    private AuctionIntroEntity introEntity;
    private ImagePreviewDialog imagePreviewDialog;
    private CustomShareDialog customShareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    /**
     * Set on the first reward share to the same object as introEntity, so it is cached after the
     * share-link fetch and that request is not repeated on later reward shares.
     */
    private AuctionIntroEntity shareDetailsEntity;
    private AuctionVideosAdapter videosAdapter;

    public AuctionIntroFragment() {
    }

    /**
     * Stores the id under "value_1", the key init reads back.
     */
    public static AuctionIntroFragment newInstance(long auctionId) {
        Bundle args = new Bundle();
        args.putLong("value_1", auctionId);
        AuctionIntroFragment fragment = new AuctionIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_intro;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The id is read before super.init, so any work the base class starts there already sees
        // it.
        if (getArguments() != null) {
            auctionId = getArguments().getLong("value_1");
        }
        super.init(savedInstanceState);
        // Related auctions scroll horizontally inside the page; clicks go to this fragment's
        // onItemClick.
        rvOthers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        auctionAdapter = new IntroAuctionAdapter(getContext());
        auctionAdapter.setOnItemClickListener(this);
        rvOthers.setAdapter(auctionAdapter);

        // A 10dp divider drawn in the white_normal color separates the video rows.
        rvVideos.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext())
                .size(ScreenUtil.dp2px(10)).colorResId(R.color.white_normal).build());
        videosAdapter = new AuctionVideosAdapter(getContext());
        videosAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
            @Override
            public void onItemClick(View view, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
                // Only video entries open the player, which receives the video entries of the
                // adapter and the index of the tapped one within that filtered list. For example,
                // with data [image, video A, video B], tapping video B passes [A, B] and index 1.
                if (data != null && data.isVideo()) {
                    ArrayList<ImageEntity> datas = new ArrayList<>();
                    for (ImageEntity imageEntity : adapter.getDatas()) {
                        if (imageEntity.isVideo()) {
                            datas.add(imageEntity);
                        }
                    }
                    // Guards against an adapter with no videos, though a tapped video is always in
                    // the filtered list here.
                    if (datas.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", auctionId);
                        bundle.putParcelableArrayList("value_2", datas);
                        bundle.putInt("value_3", datas.indexOf(data));
                        startActivity(AuctionVideoPlayActivity.class, bundle);
                    }
                }
            }
        });
        DealScrollRecyclerView.getInstance().dealAdapter(videosAdapter, rvVideos, new FullyLinearLayoutManager(getContext()));
    }


    @Override
    public void onRefresh() {
        // Fetches the whole page in one request bound to the fragment lifecycle; both outcomes
        // clear autoCountLoading so the countdown may ask for another refresh later.
        NetService.getInstance().auctionIntro(auctionId)
                .compose(this.<AuctionIntroEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AuctionIntroEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                        autoCountLoading = false;
                    }

                    @Override
                    public void onNext(AuctionIntroEntity auctionIntroEntity) {
                        // Throwing inside onNext sends a null body to the subscriber's error path
                        // (RxJava routes onNext exceptions to onError) instead of rendering
                        // nothing.
                        if (auctionIntroEntity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        //自动计时器数据恢复
                        autoCountLoading = false;
                        introEntity = auctionIntroEntity;
                        List<ImageEntity> images = auctionIntroEntity.getImages();
                        // The banner frame takes the smallest image ratio of the set, and it is
                        // hidden when the list is null or empty.
                        float minRatio = UniversalUtils.getInstance().getMinRatio(images);
                        pflBanner.setProporty(minRatio);
                        pflBanner.setVisibility(images != null && images.size() > 0 ? View.VISIBLE : View.GONE);
                        // The pager adapter and page listener are attached only on the first load;
                        // later loads swap the image list into the same adapter and notify it so
                        // the pager redraws.
                        if (bannerAdapter == null) {
                            bannerAdapter = new UniversalBannerPagerAdapter(getContext(), images);
                            bannerAdapter.setOnPagerClickListener(AuctionIntroFragment.this);
                            bannerAdapter.setPlayInPager(true);
                            vpBanner.setAdapter(bannerAdapter);
                            vpBanner.addOnPageChangeListener(bannerPageListener);
                        } else {
                            bannerAdapter.setBannerEntities(images);
                            bannerAdapter.notifyDataSetChanged();
                            if (vpBanner.getAdapter() != null) {
                                vpBanner.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // The indicator and the image/video toggle are synced to the current page
                        // right away, since the page listener only fires on a page change.
                        UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                        UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
                        tvName.setText(auctionIntroEntity.getTitle());
                        tvStartingPrice.setText(CommonUtil.getMayTwoFloat(auctionIntroEntity.getStartPrice()));
                        tvTopPrice.setText(CommonUtil.getMayTwoFloat(auctionIntroEntity.getTopPrice()));
                        // The top price row shows only for a positive value; a top price of 0
                        // hides it.
                        llTopPrice.setVisibility(auctionIntroEntity.getTopPrice() > 0 ? View.VISIBLE : View.GONE);
                        tvDepositPrice.setText(CommonUtil.getMayTwoFloat(auctionIntroEntity.getDeposit()));
                        updateProgress(auctionIntroEntity);
                        RichTextUtil.setRichText(getContext(), wvIntro, auctionIntroEntity.getIntro(), AuctionIntroFragment.this);
                        // Built once, on the first load; later loads only refresh its data. A
                        // tapped evaluation opens its details with the comment id, the fixed value
                        // 2 and the auction id.
                        if (evaluationAdapter == null) {
                            evaluationAdapter = new ProductEvaluationAdapter(getContext());
                            DealScrollRecyclerView.getInstance().dealAdapter(evaluationAdapter,
                                    rvEvaluate, new FullyLinearLayoutManager(getContext()));
                            evaluationAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CommentEntity>() {
                                @Override
                                public void onItemClick(View view, int position, CommentEntity data, BaseAdapterWithHF<CommentEntity> adapter) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("value_1", data.getObjectId());
                                    bundle.putInt("value_2", 2);
                                    bundle.putLong("value_3", auctionId);
                                    startActivity(EvaluationDetailsActivity.class, bundle);
                                }
                            });
                        }
                        evaluationAdapter.refreshDatas(introEntity.getEvaluates());
                        // Each section below is hidden whenever its adapter ends up with no real
                        // items, so empty lists leave no blank headers.
                        llEvaluate.setVisibility(evaluationAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        RichTextUtil.setRichText(getContext(), wvAnnouncements, auctionIntroEntity.getAnnouncements(), AuctionIntroFragment.this);
                        auctionAdapter.refreshDatas(auctionIntroEntity.getAuctions());
                        llBegin.setVisibility(auctionAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        // A null share tip is shown as empty text, and the view is hidden when the
                        // tip is null or empty.
                        tvShareIntro.setText(auctionIntroEntity.getShareAwardTip() != null ? auctionIntroEntity.getShareAwardTip() : "");
                        tvShareIntro.setVisibility(TextUtils.isEmpty(auctionIntroEntity.getShareAwardTip()) ? View.GONE : View.VISIBLE);
                        llShareAward.setVisibility(auctionIntroEntity.isShareAward() ? View.VISIBLE : View.GONE);
                        videosAdapter.refreshDatas(auctionIntroEntity.getDetailVideos());
                        llVideos.setVisibility(videosAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        loadingComplete(0);
                        // The countdown restarts only after a successful load; startAutoTask
                        // cancels any previous timer first, so repeated refreshes never stack
                        // timers.
                        startAutoTask();
                    }
                });
    }

    /**
     * On each page change it updates the counter and the image/video toggle, then hands the page
     * index to the adapter's setPlayPause.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, i, bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
            bannerAdapter.setPlayPause(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onBannerTagClick(Long tagType, String tag) {
        // Banner tag clicks are delegated to UniversalUtils; the cast needs the host activity to
        // be a BaseActivity.
        UniversalUtils.getInstance().onBannerTagClick((BaseActivity) getActivity(), tagType, tag);
    }

    @Override
    public void onUniversalBannerClick(int position, ImageEntity bannerDetailsEntity) {
        // Passes the auction id, the fixed value 2 and the adapter's full image list, so the
        // handler can work with every banner entry, not just the clicked one.
        UniversalUtils.getInstance().onUniversalBannerClick((BaseActivity) getActivity(), auctionId, 2, position, bannerDetailsEntity, bannerAdapter.getImageEntities());
    }

    @Override
    public void onItemClick(View view, int position, AuctionItemEntity data, BaseAdapterWithHF<AuctionItemEntity> adapter) {
        // Opens the tapped related auction with the fixed type 2, its id and its state; null items
        // are ignored.
        if (data != null) {
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 2, data.getObjectId(), data.getState());
        }
    }

    /**
     * Cancels any running timer, then ticks every 1000 ms on a new thread with results on the main
     * thread, bound to the fragment lifecycle so it stops with the view.
     */
    private void startAutoTask() {
        closeAutoTask();
        autoSubscribe = Observable
                .interval(1_000, 1_000, TimeUnit.MILLISECONDS)
                .compose(AuctionIntroFragment.this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // State 0 counts fromTime down and state 1 counts remainTime down, each by
                        // 1000 per tick. Any other state stops the timer, though that tick still
                        // redraws the progress once. Example: fromTime 2500 becomes 1500, 500,
                        // then -500, and the third tick asks for a refresh.
                        if (introEntity != null) {
                            boolean valueChange = false;
                            switch (introEntity.getState()) {
                                case 0:
                                    introEntity.setFromTime(introEntity.getFromTime() - 1000);
                                    valueChange = introEntity.getFromTime() < 0;
                                    break;
                                case 1:
                                    introEntity.setRemainTime(introEntity.getRemainTime() - 1000);
                                    valueChange = introEntity.getRemainTime() < 0;
                                    break;
                                default:
                                    closeAutoTask();
                                    break;
                            }
                            if (valueChange) {
                                // autoCountLoading makes sure only one refresh is asked for while
                                // the count stays negative; without it every later tick would ask
                                // again until a response of onRefresh clears the flag.
                                if (!autoCountLoading) {
                                    autoCountLoading = true;
                                    autoRefresh();
                                }
                            } else {
                                updateProgress(introEntity);
                            }
                        }
                    }
                });
    }

    /**
     * Draws the bar from the state. 2 shows a full bar with a finished label, 1 shows elapsed time
     * over total, 0 shows an empty bar with the time until start, 3 and any other value show an
     * empty bar with fixed labels.
     */
    private void updateProgress(AuctionIntroEntity introEntity) {
        if (introEntity.getState() == 2) {
            cpvProgress.setColor(0xffc2c2c2, 0xffb5b5b5);
            cpvProgress.setParams(1, "已完成");
        } else if (introEntity.getState() == 1) {
            cpvProgress.setColor(0xffe85200, 0xffd60000);
            long fromTime = introEntity.getFromTime();
            long remainTime = introEntity.getRemainTime();
            long totalTime = introEntity.getTotalTime();
            String format = String.format("剩余 %s", TimeUtil.getRemainingTimeFormat(introEntity.getRemainTime()));
            // Fraction elapsed, e.g. total 60000 and remaining 15000 gives (60000-15000)/60000 =
            // 0.75. The float division means a total of 0 yields NaN or infinity rather than an
            // exception.
            cpvProgress.setParams((totalTime - remainTime) / (float) totalTime, format);

        } else if (introEntity.getState() == 0) {
            cpvProgress.setParams(0, String.format("距开始 %s", TimeUtil.getRemainingTimeFormat(introEntity.getFromTime())));
        } else {
            if (introEntity.getState() == 3) {
                cpvProgress.setParams(0, "流拍");
            } else {
                cpvProgress.setParams(0, "已暂停");
            }
        }
    }

    /**
     * The running countdown subscription; closeAutoTask cancels it and sets it to null.
     */
    private Subscription autoSubscribe;
    /**
     * Set once a countdown tick has asked for a refresh, cleared again in both result paths of
     * onRefresh.
     */
    private boolean autoCountLoading;


    @OnClick({R.id.tv_share_surprise, R.id.tv_type_image, R.id.tv_type_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_surprise:
                onShareCommonClick();
                break;
            case R.id.tv_type_image:
                // The toggle buttons jump the pager to the adapter's image or video position; a
                // negative position means none exists and the pager is left alone.
                int imagePosition = bannerAdapter.getImagePosition();
                if (imagePosition >= 0) {
                    vpBanner.setCurrentItem(imagePosition);
                }
                break;
            case R.id.tv_type_video:
                int videoPosition = bannerAdapter.getVideoPosition();
                if (videoPosition >= 0) {
                    vpBanner.setCurrentItem(videoPosition);
                }
                break;
        }
    }

    /**
     * Ignored until the first load; auctions with a share award go through the share-link request,
     * all others show the dialog with the loaded entity directly.
     */
    public void onShareCommonClick() {
        if (introEntity == null) {
            return;
        }
        if (introEntity.isShareAward()) {
            onShareRewardClick();
        } else {
            showShareDialog(introEntity);
        }
    }

    private void onShareRewardClick() {
        if (shareDetailsEntity == null) {
            // The share-link request is made only when nothing is cached. Its title, content and
            // link are written into introEntity itself, since shareDetailsEntity points to the
            // same object.
            NetService.getInstance().getShareLink(auctionId, 4)
                    .compose(this.<ShareLinkEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ShareLinkEntity shareLinkEntity) {
                            shareDetailsEntity = introEntity;
                            shareDetailsEntity.setShareTitle(shareLinkEntity.getShareTitle());
                            shareDetailsEntity.setShareContent(shareLinkEntity.getShareContent());
                            shareDetailsEntity.setShareLink(shareLinkEntity.getShareLink());
                            // If the dialog has already been created, the fetched link is only
                            // stored and the dialog is not shown on this click; the next click
                            // uses the cached entity.
                            if (customShareDialog != null) {
                                return;
                            }
                            showShareDialog(shareDetailsEntity);
                        }
                    });
        } else {
            showShareDialog(shareDetailsEntity);
        }
    }

    private void onCommonShareSuccess(AuctionIntroEntity introEntity) {
        // Reports a completed share only for award auctions; the result and any error are ignored.
        if (introEntity.isShareAward()) {
            NetService.getInstance().shareSuccess(introEntity.getObjectId(), 2)
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {

                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        }
    }

    /**
     * Draws the cover from the loaded drawable, title and share link, saves it, and previews it if
     * the file exists; the progress dialog is hidden on both paths.
     */
    private void onCoverReady(Drawable drawable, int drawableWidth, int drawableHeight, AuctionIntroEntity introEntity) {
        Bitmap shareBitmap = ViewBitmapUtils.createBitmapCover(getContext(), drawable, drawableWidth, drawableHeight,
                introEntity.getTitle(), "", introEntity.getShareLink());
        File file = ViewBitmapUtils.saveShareBitmap(getContext(), shareBitmap,
                "auction", "cover", introEntity.getObjectId());
        if (file.exists()) {
            showImagePreviewDialog(file, shareBitmap.getWidth(), shareBitmap.getHeight());
        } else {
            showToast("生成封面失败");
        }
        hideProgress();
    }

    /**
     * One preview dialog is reused for the cover and long-image outputs.
     */
    private void showImagePreviewDialog(File file, int width, int height) {
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new ImagePreviewDialog(getContext());
        }
        imagePreviewDialog.showImage(file, width, height);
    }

    private void createPiiic(AuctionIntroEntity introEntity) {
        // Scrolls to the top and jumps the banner to page 0 without animation before capturing
        // llShare, so the image starts from the page head and the first banner entry.
        nsv.scrollTo(0, 0);
        if (bannerAdapter != null && bannerAdapter.getCount() > 0) {
            vpBanner.setCurrentItem(0, false);
        }
        Bitmap bitmap = ViewBitmapUtils.createBitmapOnHide(llShare, ScreenUtil.dp2px(12));
        File file = null;
        Bitmap piiicBitmap = null;
        if (bitmap != null) {
            piiicBitmap = ViewBitmapUtils.createBitmapPiiic(getContext(), bitmap, bitmap.getWidth(),
                    bitmap.getHeight(), introEntity.getTitle(), String.format("%s次收藏", introEntity.getCollectNum()), introEntity.getShareLink());
            file = ViewBitmapUtils.saveShareBitmap(getContext(), piiicBitmap, "auction", "piiic", introEntity.getObjectId());
        }

        // A failed capture, bitmap or save each end in the same failure toast, and the progress
        // dialog is hidden either way.
        if (piiicBitmap != null && file != null && file.exists()) {
            showImagePreviewDialog(file, piiicBitmap.getWidth(), piiicBitmap.getHeight());
        } else {
            showToast("生成长图失败");
        }
        hideProgress();
    }

    /**
     * Clears the share content each time before showing, including content set by the share-link
     * request.
     */
    private void showShareDialog(AuctionIntroEntity introEntity) {
        if (introEntity == null) {
            return;
        }
        introEntity.setShareContent("");
        // The dialog, its parameter provider and its dismiss listener are created once. The
        // listener keeps the entity passed on that first call, and a successful share reports
        // through onCommonShareSuccess with it.
        if (customShareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(getContext());
            customShareDialog = new CustomShareDialog(getContext(), baseSharePramsProvider, this);
            customShareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onDismiss(boolean shareSuccess) {
                    if (shareSuccess) {
                        onCommonShareSuccess(introEntity);
                    }
                }

                @Override
                public void onShareSuccess() {

                }
            });
        }
        // The provider is given the entity on every call, which is why the cover and long-image
        // callbacks can cast their ShareEntity back to AuctionIntroEntity.
        baseSharePramsProvider.setShareEntity(introEntity);
        customShareDialog.show();
    }

    private void closeAutoTask() {
        // Only a live subscription is cancelled and cleared; an already finished one stays
        // referenced until replaced.
        if (autoSubscribe != null && !autoSubscribe.isUnsubscribed()) {
            autoSubscribe.unsubscribe();
            autoSubscribe = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the base class tears down.
        closeAutoTask();
        super.onDestroy();
    }

    @Override
    public void onCoverShareClick(ShareEntity shareEntity) {
        if (getActivity() != null) {
            AuctionIntroEntity details = (AuctionIntroEntity) shareEntity;
            // Both storage permissions must be granted before the cover is built, because it is
            // saved to a file.
            String[] needPermisson = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                @Override
                public void agreeAllPermission() {
                    createCover(details);
                }
            }, "需要允许读写内存卡权限以保存图片", needPermisson);
        }
    }

    private void createCover(AuctionIntroEntity introEntity) {
        // The progress dialog is shown first and every exit path below hides it; with no images, a
        // toast replaces the cover.
        showProgressDialog(getString(R.string.wait));
        List<ImageEntity> images = introEntity.getImages();
        if (images == null || images.size() < 1) {
            showToast("没有封面图可以分享");
            hideProgress();
            return;
        }
        // The cover is built from the first image; its video flag is passed to the loader.
        ImageEntity entity = images.get(0);
        GlideUtils.BitmapReadyCallBack bitmapReadyCallBack = new GlideUtils.BitmapReadyCallBack() {
            @Override
            public void onBitmapReady(final Drawable drawable, final int bitmapWidth, final int bitmapHeight) {
                // The loader's callbacks may arrive off the main thread, so the work is posted to
                // the UI thread, and it is skipped once the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCoverReady(drawable, bitmapWidth, bitmapHeight, introEntity);
                        }
                    });
                }
            }

            @Override
            public void onExceptoin(Exception e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("生成封面失败");
                            hideProgress();
                        }
                    });
                }
            }
        };
        GlideUtils.loadAgateDrawable(getContext(), entity.getImgLink(), entity.isVideo(), bitmapReadyCallBack);
    }

    @Override
    public void onPiiicShareClick(ShareEntity shareEntity) {
        if (getActivity() != null) {
            AuctionIntroEntity details = (AuctionIntroEntity) shareEntity;
            String[] needPermisson = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                @Override
                public void agreeAllPermission() {
                    // After permission is granted, the progress dialog is shown and the capture
                    // runs 200 ms later through llShare's handler rather than inside the
                    // permission callback.
                    showProgressDialog(getString(R.string.wait));
                    llShare.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createPiiic(details);
                        }
                    }, 200);
                }
            }, "需要允许读写内存卡权限以保存图片", needPermisson);
        }
    }

    @Override
    public void onDestroyView() {
        // Banner playback is reset before the base class destroys the views.
        if (bannerAdapter != null) {
            bannerAdapter.setPlayBackAll();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every banner player is paused whenever the fragment pauses, not only the current page.
        if (bannerAdapter != null) {
            bannerAdapter.setPlayPauseAll();
        }
    }

    @Override
    public void onWebImageClick(String url) {
        // A tapped image in either rich-text web view opens a full-screen scan dialog for that
        // URL.
        new DeletedImageScanDialog(getContext(), new ImageScan(url, false), null).show();
    }
}
