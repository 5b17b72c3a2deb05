/*
 * Shows one content item fetched by id, either from the "value_1" intent extra or from a
 * "contentDetails" deep-link path, and lets the user act on it. onRefresh loads the details and
 * fills the header, banner pager, rich-text body, related-items grid and action bar. The like,
 * collect, share and comment actions all read the loaded detailsEntity, and after a successful
 * request they update the shared DetailBean and redraw the counts. A scroll listener fades the
 * title bar in over the banner. The share paths either open the share dialog or render the page or
 * the first banner into an image file for preview.
 */
package com.dorrerio.agate.uis.activities.content;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentDetailsEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.NormalAdapter;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.widgets.CustomSwipeRefreshLayout;
import com.dorrerio.agate.uis.widgets.FullyStaggeredGridLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.StateLayout;

import java.io.File;
import java.util.List;

/**
 * Besides being the page, this activity receives banner clicks from the pager adapter, cover and
 * long-image requests from the share dialog, and image taps from the rich-text WebView.
 */
public class ContentDetailsActivity extends BaseStateRefreshingActivity implements UniversalBannerPagerAdapter.OnPagerClickListener,
        CustomShareDialog.OnCustomShareClickListener, RichTextUtil.OnWebImageClickListener {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.head_root)
    LinearLayout headRoot;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.ll_share_view)
    LinearLayout llShareView;
    @BindView(R.id.pre_refresh)
    CustomSwipeRefreshLayout preRefresh;
    @BindView(R.id.tv_content_name)
    TextView tvContentName;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    @BindView(R.id.wv_intro)
    WebView wvIntro;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_production)
    RecyclerView rvProduction;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_thumb_up)
    TextView tvThumbUp;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share_intro)
    TextView tvShareIntro;
    @BindView(R.id.tv_share_surprise)
    TextView tvShareSurprise;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.ll_production)
    LinearLayout llProduction;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Id used for every request on this page. It is 0 when neither the extra nor the deep link
     * supplies one.
     */
    private long contentId;
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Latest loaded details. It is null until the first successful load, and onOperateClicked
     * ignores taps until then.
     */
    private ContentDetailsEntity detailsEntity;
    private NormalAdapter normalAdapter;
    /**
     * Scroll distance at which the title bar becomes fully opaque. It is computed on the first
     * scroll event and kept from then on.
     */
    private float limitedY;
    private CustomShareDialog customShareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    /**
     * Smallest banner ratio from the last load. It sets the banner's proportion and feeds the
     * limitedY calculation.
     */
    private float minRatio;
    private ImagePreviewDialog imagePreviewDialog;
    /**
     * Cached entity for reward shares. Once it is set, later reward shares reuse it without
     * fetching the link again.
     */
    private ContentDetailsEntity shareDetailsEntity;
    private WechatDialog wechatDialog;

    @Override
    public int getContentViewId() {
        // The status bar is made transparent before the layout is inflated, so the banner can
        // extend under it. initViews then pads the title bar by the status bar height.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_content_details;
    }

    @Override
    protected String getTitleText() {
        // contentId is filled here as a side effect of the title lookup. It defaults to 0 when the
        // extra is absent.
        contentId = getIntent().getLongExtra("value_1", 0);
        return "发现";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        // The back icon starts as a translucent dark tint (alpha 0x30). This matches the
        // transparent title bar the scroll listener shows at scrollY 0.
        preVBack.setImageDrawable(getBackDrawable(0x30000000));
        initScrollView();
        Uri uri = getIntent().getData();
        if (uri != null) {
            String url = uri.getPath();
            String[] paths = url.split("/");
            // getPath() starts with "/", so "/contentDetails/42" splits into ["",
            // "contentDetails", "42"]. That is why the segment name is paths[1] and the id is
            // paths[2]. If the id is not a number, or is outside long range, parseLong throws. In
            // that case contentId keeps the value read from the "value_1" extra.
            if (paths.length >= 3 && "contentDetails".equals(paths[1])) {
                try {
                    contentId = Long.parseLong(paths[2]);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The request is tied to the activity lifecycle through bindLifeCycle, so its callbacks
        // are dropped once the page goes away.
        NetService.getInstance().contentDetails(contentId).compose(this.<ContentDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ContentDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(ContentDetailsEntity detailsEntity) {
                        // The rest of onNext dereferences the detail and the user without further
                        // checks. A response missing either one throws a ResultException instead
                        // of drawing a partial page.
                        if (detailsEntity == null || detailsEntity.getDetail() == null || detailsEntity.getUser() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        ContentDetailsActivity.this.detailsEntity = detailsEntity;
                        if (tvTitle != null) {
                            String title = detailsEntity.getDetail().getTitle();
                            // Long titles are shortened for the bar. A 12-character title goes to
                            // the title_length format with only its first 9 characters, while the
                            // full title still appears in tvContentName below.
                            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                                title = getString(R.string.title_length, title.substring(0, 9));
                            }
                            tvTitle.setText(title);
                        }
                        tvContentName.setText(detailsEntity.getDetail().getTitle());
                        updateUserInfo(detailsEntity.getUser());
                        List<ImageEntity> bannerEntities = detailsEntity.getBanner();
                        // The banner frame is hidden entirely when the list is null or empty.
                        pflBanner.setVisibility(bannerEntities != null && bannerEntities.size() > 0 ? View.VISIBLE : View.GONE);
                        ViewGroup.LayoutParams layoutParams = llBanner.getLayoutParams();
                        if (layoutParams != null) {
                            // With banners, the page resets to the top and the title bar goes
                            // transparent so it overlays the image. The scroll listener takes over
                            // the fade from there.
                            if (bannerEntities != null && bannerEntities.size() > 0) {
                                nsv.scrollTo(0, 0);
                                preVBack.setImageDrawable(getBackDrawable(0x30000000));
                                flTitle.setBackgroundColor(0x00ffffff);
                                tvTitle.setTextColor(0);
                                vLine.setBackgroundColor(0xeeeeee);
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                preVBack.setImageDrawable(getBackDrawable(0xff000000));
                                flTitle.setBackgroundColor(0xffffffff);
                                tvTitle.setTextColor(0xff000000);
                                vLine.setBackgroundColor(0xffeeeeee);
                                layoutParams.height = StatusBarUtil.getStatusBarHeight(ContentDetailsActivity.this)
                                        + ScreenUtil.dp2px(48);
                            }
                            llBanner.setLayoutParams(layoutParams);
                        }
                        minRatio = UniversalUtils.getInstance().getMinRatio(bannerEntities);
                        pflBanner.setProporty(minRatio);
                        // The adapter and the page listener are attached only once. Later
                        // refreshes swap the banner list into the existing adapter, which avoids
                        // registering the listener twice.
                        if (bannerAdapter == null) {
                            bannerAdapter = new UniversalBannerPagerAdapter(ContentDetailsActivity.this, bannerEntities);
                            bannerAdapter.setOnPagerClickListener(ContentDetailsActivity.this);
                            vpBanner.setAdapter(bannerAdapter);
                            vpBanner.addOnPageChangeListener(bannerPageListener);
                        } else {
                            bannerAdapter.setBannerEntities(bannerEntities);
                            bannerAdapter.notifyDataSetChanged();
                            if (vpBanner.getAdapter() != null) {
                                vpBanner.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // The indicator and the image/video tabs are set for the page that is
                        // current now. This matters because a refresh can leave the pager on a
                        // page other than 0.
                        UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                        UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
                        ContentDetailsEntity.DetailBean detailBean = detailsEntity.getDetail();
                        RichTextUtil.setRichText(ContentDetailsActivity.this, wvIntro, detailBean.getDetail(), ContentDetailsActivity.this);
                        tvTime.setText(String.format("发布于%s", TimeUtil.getAllTimeNoSecond(detailBean.getPublishTime())));
                        // The related-items grid (two staggered columns) is built on the first
                        // load only. Every load then replaces its data, and a tap on an item opens
                        // that item through onRelationClick.
                        if (normalAdapter == null) {
                            FullyStaggeredGridLayoutManager manager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            normalAdapter = new NormalAdapter(ContentDetailsActivity.this);
                            normalAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<NormalDiscoverEntity>() {
                                @Override
                                public void onItemClick(View view, int position, NormalDiscoverEntity data, BaseAdapterWithHF<NormalDiscoverEntity> adapter) {
                                    onRelationClick(data);
                                }
                            });
                            DealScrollRecyclerView.getInstance().dealAdapter(normalAdapter, rvProduction, manager);
                        }
                        normalAdapter.refreshDatas(detailsEntity.getOthers());
                        // Sections with nothing to show are hidden. The production list hides at
                        // zero items, the share block hides unless the detail is marked shared,
                        // and the intro line hides when its text is empty.
                        llProduction.setVisibility(normalAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        llShare.setVisibility(detailBean.isShared() ? View.VISIBLE : View.GONE);
                        tvShareIntro.setText(detailBean.getConponValue());
                        tvShareIntro.setVisibility(!TextUtils.isEmpty(detailBean.getConponValue()) ? View.VISIBLE : View.GONE);
                        updateOperateUi(detailBean);
                        loadingComplete(0);
                    }
                });
    }

    private void initScrollView() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // limitedY is computed once, as screen width divided by minRatio, plus 162dp,
                // minus the 48dp bar and the status bar. For example, with width 1080px, minRatio
                // 1, density 3 and a 72px status bar: 1080 + 486 - 144 - 72 = 1350. The result is
                // never below 48dp.
                if (limitedY == 0) {
                    int petchSize = ScreenUtil.dp2px(48);
                    limitedY = ScreenUtil.getScreenWidth(ContentDetailsActivity.this) / minRatio + ScreenUtil.dp2px(162) - petchSize - StatusBarUtil.getStatusBarHeight(ContentDetailsActivity.this);
                    if (limitedY < petchSize) {
                        limitedY = petchSize;
                    }
                }
                if (scrollY == 0) {
                    preVBack.setImageDrawable(getBackDrawable(0x30000000));
                    flTitle.setBackgroundColor(0x00ffffff);
                    tvTitle.setTextColor(0x00000000);
                    vLine.setBackgroundColor(0xEEEEEE);
                } else if (scrollY < limitedY) {
                    // Alpha grows linearly with scroll. With limitedY 1350 and scrollY 675: 255 -
                    // (675 / 1350) * 255 = 127.5, which becomes 127. The back icon's alpha is held
                    // at 0x30 or more so it stays visible over the banner.
                    int alpha = (int) (255 - (limitedY - scrollY) / limitedY * 255);
                    preVBack.setImageDrawable(getBackDrawable(Color.argb(alpha >= 0x30 ? alpha : 0x30, 0x00, 0x00, 0x00)));
                    flTitle.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
                    tvTitle.setTextColor(Color.argb(alpha, 0x00, 0x00, 0x00));
                    vLine.setBackgroundColor(Color.argb(alpha, 0xEE, 0xEE, 0xEE));
                } else {
                    preVBack.setImageDrawable(getBackDrawable(0xff000000));
                    flTitle.setBackgroundColor(0xffffffff);
                    tvTitle.setTextColor(0xff000000);
                    vLine.setBackgroundColor(0xffeeeeee);
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page change updates the "current of total" indicator and the image/video tab
            // state for the new page.
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, position, bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick({R.id.img_head, R.id.tv_name, R.id.tv_attention, R.id.tv_share_surprise, R.id.fl_collect,
            R.id.fl_share, R.id.fl_thumb_up, R.id.fl_comment})
    public void onOperateClicked(View view) {
        // Every action below needs the loaded details, so taps made before the first successful
        // load do nothing.
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_attention:
                showWechatDialog(detailsEntity.getUser().getWechatId());
                break;
            case R.id.img_head:
            case R.id.tv_name:
                JumpUtils.getInstance().jumpToPager(this, detailsEntity.getUser());
                break;
            case R.id.fl_collect:
                collectContent();
                break;
            case R.id.fl_share:
            case R.id.tv_share_surprise:
                onShareCommonClick();
                break;
            case R.id.fl_thumb_up:
                thumbupContent();
                break;
            case R.id.fl_comment:
                // Comments open in their own activity, which gets the same id under the same
                // "value_1" key this page reads.
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", contentId);
                startActivity(ContentCommentsActivity.class, bundle);
                break;
        }
    }

    /**
     * Toggles the follow state against the server. The local flag flips only after the request
     * succeeds, and then the header is redrawn.
     */
    private void attentionUser(UserEntity userEntity) {
        boolean attention = !userEntity.isAttention();
        NetService.getInstance().attention(userEntity.getObjectId(), attention)
                .compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                userEntity.setAttention(attention);
                updateUserInfo(userEntity);
            }
        });
    }

    private void showCopyDialog(String wechatId) {
        // The dialog is built once and reused. Each call only passes the new id to show.
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(this);
            wechatDialog.setOnWeChatOpenClickListener(new WechatDialog.OnWeChatOpenClickListener() {
                @Override
                public void onWeChatClick() {
                    try {
                        // Starts the external app's launcher activity in a new task. If that app
                        // is not installed, startActivity throws ActivityNotFoundException and a
                        // toast is shown instead.
                        Intent LaunchIntent = new Intent(Intent.ACTION_MAIN);
                        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"); //微信的包名和主Activity
                        LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LaunchIntent.setComponent(componentName);
                        startActivity(LaunchIntent);
                    } catch (ActivityNotFoundException e) {
                        showToast("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            });
        }
        wechatDialog.show(wechatId);
    }

    private void showWechatDialog(String wechatId) {
        // A non-empty id is copied to the clipboard, labelled with the app's process name, before
        // the dialog opens. If the clipboard service is unavailable, no dialog is shown.
        if (!TextUtils.isEmpty(wechatId)) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip;
            myClip = ClipData.newPlainText(AFUtil.getAppProcessName(this), wechatId);
            if (myClipboard != null) {
                myClipboard.setPrimaryClip(myClip);
                showCopyDialog(wechatId);
            }
        } else {
            showToast("没有微信号");
        }
    }

    private void onCommonShareSuccess(ContentDetailsEntity.DetailBean detailBean) {
        // Records the share on the server. Only after that succeeds is the local share count
        // raised by one and the action bar redrawn.
        NetService.getInstance().addShare(detailBean.getObjectId(), 0).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String o) {
                        detailBean.setShareNum(detailBean.getShareNum() + 1);
                        updateOperateUi(detailBean);
                    }
                });
        // For details marked shared, a second report is sent. It is not bound to the lifecycle,
        // and both its result and its error are ignored.
        if (detailsEntity.getDetail().isShared()) {
            NetService.getInstance().shareSuccess(detailBean.getObjectId(), 0)
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                        }

                        @Override
                        public void onNext(String isValid) {
                        }
                    });
        }
    }

    /**
     * Toggles the collect state. The flag and the count change only on success: collectNum 5 with
     * collect off becomes 6 and selected, and toggling back gives 5 again.
     */
    private void collectContent() {
        ContentDetailsEntity.DetailBean detailBean = detailsEntity.getDetail();
        boolean collect = !detailBean.isCollect();
        NetService.getInstance().collect(detailBean.getObjectId(), collect, 0)
                .compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                detailBean.setCollect(collect);
                detailBean.setCollectNum(collect ? detailBean.getCollectNum() + 1 : detailBean.getCollectNum() - 1);
                updateOperateUi(detailBean);
            }
        });

    }

    /**
     * Works the same way as collectContent, but for the thumb-up flag and count.
     */
    private void thumbupContent() {
        ContentDetailsEntity.DetailBean detailBean = detailsEntity.getDetail();
        boolean thumbup = !detailBean.isThumb();
        NetService.getInstance().praiseTarget(detailBean.getObjectId(), thumbup, 0)
                .compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException exception) {
                showToast(exception.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                detailBean.setThumb(thumbup);
                detailBean.setThumbNum(thumbup ? detailBean.getThumbNum() + 1 : detailBean.getThumbNum() - 1);
                updateOperateUi(detailBean);
            }
        });
    }

    private void updateUserInfo(UserEntity userEntity) {
        GlideUtils.loadAvatarImage(this, userEntity.getHeadLink(), imgHead);
        tvName.setText(userEntity.getNickName());
        // The follow button is always drawn selected, whatever the user's follow state.
        tvAttention.setSelected(true);
    }

    /**
     * Each counter shows as a label, a middle dot and the number. The selected state of collect
     * and thumb-up reflects the current flags.
     */
    private void updateOperateUi(ContentDetailsEntity.DetailBean detailBean) {
        tvShare.setText(String.format("分享·%s", detailBean.getShareNum()));
        tvCollect.setSelected(detailBean.isCollect());
        tvCollect.setText(String.format("收藏·%s", detailBean.getCollectNum()));
        tvThumbUp.setSelected(detailBean.isThumb());
        tvThumbUp.setText(String.format("点赞·%s", detailBean.getThumbNum()));
        tvComment.setText(String.format("评论·%s", detailBean.getCommentNum()));
    }

    @Override
    public void onUniversalBannerClick(int position, ImageEntity bannerEntity) {
        // Hands the banner tap to the shared utility, together with this content's id and the full
        // banner list, so the viewer can page through all of them.
        UniversalUtils.getInstance().onUniversalBannerClick(ContentDetailsActivity.this, contentId, 0, position,
                bannerEntity, bannerAdapter.getImageEntities());
    }

    @Override
    public void onBannerTagClick(Long tagId, String tagName) {
        UniversalUtils.getInstance().onBannerTagClick(this, tagId, tagName);
    }

    @Override
    public void onCoverShareClick(final ShareEntity shareEntity) {
        final ContentDetailsEntity data = (ContentDetailsEntity) shareEntity;
        // Storage permissions are required because the cover is written to a file. createCover
        // runs only after every listed permission is granted.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                createCover(data);
            }
        }, "需要允许读写内存卡权限以保存图片", permissions);
    }

    @Override
    public void onPiiicShareClick(final ShareEntity shareEntity) {
        final ContentDetailsEntity data = (ContentDetailsEntity) shareEntity;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                // The progress dialog is shown first, and the capture is posted 200ms later.
                // createPiiic renders views on the main thread, so the delay lets the dialog draw
                // before that work begins.
                showProgressDialog(getString(R.string.wait));
                preVBack.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPiiic(data);
                    }
                }, 200);
            }
        }, "需要允许读写内存卡权限以保存图片", permissions);

    }

    private void createCover(final ContentDetailsEntity shareEntity) {
        showProgressDialog(getString(R.string.wait));
        List<ImageEntity> bannerEntities = shareEntity.getBanner();
        // Only the first banner image is used as the cover. Without banners there is nothing to
        // draw, so the progress is hidden at once.
        if (bannerEntities == null || bannerEntities.size() < 1) {
            showToast("没有封面图可以分享");
            hideProgress();
            return;
        }
        final ImageEntity coverEntity = bannerEntities.get(0);

        GlideUtils.BitmapReadyCallBack bitmapReadyCallBack = new GlideUtils.BitmapReadyCallBack() {
            @Override
            public void onBitmapReady(Drawable bitmapDrawable, int bitmapWidth, int bitmapHeight) {
                final Drawable drawable = bitmapDrawable;
                final int width = bitmapWidth;
                final int height = bitmapHeight;
                // Both outcomes of the image load are moved onto the UI thread, because they
                // create views, toasts and dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCoverReady(drawable, width, height, shareEntity);
                    }
                });
            }

            @Override
            public void onExceptoin(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("生成封面失败");
                        hideProgress();
                    }
                });
            }
        };
        // The load is asynchronous. Progress stays visible until onCoverReady or onExceptoin hides
        // it.
        GlideUtils.loadAgateDrawable(this, coverEntity.getImgLink(), coverEntity.isVideo(), bitmapReadyCallBack);
    }

    private void onCoverReady(Drawable drawable, int bitmapWidth, int bitmapHeight, ContentDetailsEntity shareEntity) {
        ContentDetailsEntity.DetailBean detailBean = shareEntity.getDetail();
        // Draws the cover with the title, a "likes | comments" line built from the thumb and
        // comment counts, and the share link. It is saved under the content/cover name with the
        // object id.
        Bitmap bitmap = ViewBitmapUtils.createBitmapCover(this, drawable, bitmapWidth, bitmapHeight,
                shareEntity.getDetail().getTitle(), String.format("%s次赞|%s次评论",
                        detailBean.getThumbNum(), detailBean.getCommentNum()),
                detailBean.getShareLink());
        File cover = ViewBitmapUtils.saveShareBitmap(this, bitmap, "content", "cover", detailBean.getObjectId());
        // The preview opens only if the saved file exists. Progress is hidden in both cases.
        if (cover.exists()) {
            showImagePreviewDialog(cover, bitmap.getWidth(), bitmap.getHeight());
        } else {
            showToast("生成封面失败");
        }
        hideProgress();
    }

    private void showImagePreviewDialog(File shareImageFile, int shareWidth, int shareHeight) {
        // One preview dialog is created and reused for both the cover and the long image.
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new ImagePreviewDialog(this);
        }
        imagePreviewDialog.showImage(shareImageFile, shareWidth, shareHeight);
    }

    private void createPiiic(final ContentDetailsEntity shareEntity) {
        // The page scrolls to the top and the pager jumps to banner 0 without animation. This
        // makes the captured view start at the header with the first banner.
        nsv.scrollTo(0, 0);
        if (bannerAdapter != null && bannerAdapter.getCount() > 0) {
            vpBanner.setCurrentItem(0, false);
        }
        // llShareView is rendered to a bitmap with a 12dp argument. A null result skips drawing
        // and saving, and the code falls through to the failure toast.
        Bitmap bitmap = ViewBitmapUtils.createBitmapOnHide(llShareView, ScreenUtil.dp2px(12));
        Bitmap shareBitmap = null;
        File cover = null;
        if (bitmap != null) {
            ContentDetailsEntity.DetailBean detailBean = shareEntity.getDetail();
            shareBitmap = ViewBitmapUtils.createBitmapPiiic(this, bitmap, bitmap.getWidth(), bitmap.getHeight(),
                    shareEntity.getDetail().getTitle(), String.format("%s次赞|%s次评论",
                            detailBean.getThumbNum(), detailBean.getCommentNum()),
                    detailBean.getShareLink());
            cover = ViewBitmapUtils.saveShareBitmap(this, shareBitmap, "content", "piiic", detailBean.getObjectId());
        }
        // Any failed step (no bitmap, no file, or a file that does not exist) produces the same
        // failure toast. Progress is always hidden afterwards.
        if (shareBitmap == null || cover == null || !cover.exists()) {
            showToast("生成长图失败");
        } else {
            showImagePreviewDialog(cover, shareBitmap.getWidth(), shareBitmap.getHeight());
        }
        hideProgress();
    }

    private void onRelationClick(NormalDiscoverEntity data) {
        JumpUtils.getInstance().jumpToDiscover(this, data.getType(), data.getObjectId());
    }

    private void onShareCommonClick() {
        // Plain details share the loaded entity directly. Details marked shared go through the
        // reward path, which first fetches a dedicated share link.
        if (detailsEntity == null || detailsEntity.getDetail() == null) return;
        if (!detailsEntity.getDetail().isShared()) {
            showShareDialog(detailsEntity);
        } else {
            onShareRewardClick();
        }
    }

    private void onShareRewardClick() {
        if (shareDetailsEntity == null) {
            // The share link is requested once, with type argument 1.
            NetService.getInstance().getShareLink(contentId, 1).compose(this.<ShareLinkEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                        @Override
                        protected void onResultError(ApiException exception) {
                            showToast(exception.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ShareLinkEntity shareLinkEntity) {
                            // shareDetailsEntity is the same object as detailsEntity, so the
                            // title, content and link set below also change the loaded detail. A
                            // later refresh replaces detailsEntity, but this cache keeps the
                            // earlier object.
                            shareDetailsEntity = detailsEntity;
                            shareDetailsEntity.getDetail().setShareTitle(shareLinkEntity.getShareTitle());
                            shareDetailsEntity.getDetail().setShareContent(shareLinkEntity.getShareContent());
                            shareDetailsEntity.getDetail().setShareLink(shareLinkEntity.getShareLink());
                            if (customShareDialog == null) {
                                showShareDialog(shareDetailsEntity);
                            }
                        }
                    });
        } else {
            showShareDialog(shareDetailsEntity);
        }
    }

    private void showShareDialog(ContentDetailsEntity shareEntity) {
        if (shareEntity == null) return;
        // The params provider and the dialog are built on the first share and then kept. Each call
        // only swaps in the entity to share before showing the dialog.
        if (customShareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(this);
            customShareDialog = new CustomShareDialog(this, baseSharePramsProvider, this);
            customShareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onDismiss(boolean hadClicks) {
                    if (hadClicks) {
                        // A completed share counts as one share. The count goes to the detail
                        // currently held in detailsEntity.
                        onCommonShareSuccess(detailsEntity.getDetail());
                    }
                }

                @Override
                public void onShareSuccess() {
                }
            });
        }
        baseSharePramsProvider.setShareEntity(shareEntity);
        customShareDialog.show();
    }

    private Drawable getBackDrawable(int color) {
        // Returns a wrapped copy of the back icon tinted with the given ARGB color. It returns
        // null if the drawable cannot be loaded.
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.icon_back_tint);
        Drawable drawable2 = null;
        if (drawable1 != null) {
            drawable2 = DrawableCompat.wrap(drawable1);
            DrawableCompat.setTint(drawable2, color);
        }
        Drawable unTintDrawable = ContextCompat.getDrawable(this, R.drawable.icon_back_tint);
        if (unTintDrawable != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(unTintDrawable), null);
        }
        return drawable2;
    }

    @Override
    public void onWebImageClick(String imageUrl) {
        // A tap on an image inside the rich-text body opens it alone in a full-screen image
        // dialog.
        new DeletedImageScanDialog(this, new ImageScan(imageUrl, false), null).show();
    }

    @OnClick({R.id.tv_type_video, R.id.tv_type_image})
    public void onViewClicked(View view) {
        // The image and video tabs jump the pager to the adapter's first image or first video
        // page. A negative position means there is none, and the tap is ignored.
        int position;
        switch (view.getId()) {
            case R.id.tv_type_image:
                position = bannerAdapter.getImagePosition();
                if (position < 0) {
                    return;
                }
                break;
            case R.id.tv_type_video:
                position = bannerAdapter.getVideoPosition();
                if (position < 0) {
                    return;
                }
                break;
            default:
                return;
        }
        vpBanner.setCurrentItem(position);
    }
}
