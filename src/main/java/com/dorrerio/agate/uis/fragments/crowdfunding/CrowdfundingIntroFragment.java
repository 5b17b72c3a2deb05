/*
 * Shows the introduction page of one crowdfunding project: a banner of images and videos, title,
 * funding progress, stats, share and contact rows, and two child tabs below the app bar. Each
 * refresh fetches the details by id, fills the header views, reuses or builds the banner adapter,
 * and 160 ms later builds the tabs or pushes the new data into the tab fragments. The fetched
 * entity is kept in detailsEntity and read later when tab fragments are created or refreshed. The
 * hosting activity receives the result and share clicks, and can ask this fragment for a combined
 * share bitmap.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingIntroFragment extends BaseStateRefreshFragment implements ViewPager.OnPageChangeListener, UniversalBannerPagerAdapter.OnPagerClickListener, CustomShareDialog.OnCustomShareClickListener, ITabContent {
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.fl_percent)
    FrameLayout flPercent;
    @BindView(R.id.cpv_progress)
    CustomProgressView cpvProgress;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_join_number)
    TextView tvJoinNumber;
    @BindView(R.id.tv_total_sum)
    TextView tvTotalSum;
    @BindView(R.id.tv_share_intro)
    TextView tvShareIntro;
    @BindView(R.id.tv_share_surprise)
    TextView tvShareSurprise;
    @BindView(R.id.ll_share_award)
    LinearLayout llShareAward;
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    @BindView(R.id.pre_tab_layout)
    RoundPagerSlidingTabStrip preTabLayout;
    @BindView(R.id.pre_pager)
    ViewPager prePager;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    /**
     * Created on the first successful refresh and reused afterwards; null before that, so handlers
     * that use it assume a refresh has already succeeded.
     */
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Latest successful response; null until the first refresh succeeds, so tab content created
     * before that receives null.
     */
    private CrowdfundingDetailsEntity detailsEntity;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    private CustomShareDialog customShareDialog;
    private WechatDialog wechatDialog;
    /**
     * Read from the arguments in init; stays 0 when the fragment has no arguments.
     */
    private long crowdfundingId;

    /**
     * Listener for the banner pager only; it is added once when the banner adapter is created and
     * removed in onDestroy.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page change updates the position indicator, the video/image toggle state, and
            // which banner item plays or pauses.
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, position, bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
            bannerAdapter.setPlayPause(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Measures the percent label at 11sp and adds 16dp, giving the label's pixel width for
     * centring it over the progress position.
     */
    private int getPercentWidth(String percentText) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setTextSize(ScreenUtil.sp2px(11));//设置textSize
        return (int) (paint.measureText(percentText) + ScreenUtil.dp2px(16));
    }

    /**
     * Null until the tabs are first built; initPagerAdapter uses null to tell a first build from a
     * later refresh.
     */
    private List<TabPagerEntity> mItems;

    /**
     * First call builds the two tabs, with this fragment supplying each page through getContent;
     * later calls only push fresh data into the existing children.
     */
    private void initPagerAdapter() {
        if (mItems == null) {
            mItems = new ArrayList<>();
            mItems.add(new TabPagerEntity("项目信息", 0));
            mItems.add(new TabPagerEntity("进度更新", 1));
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mItems, this);
            // Keeping every page alive lets updateFragmentContent find both child fragments in the
            // child fragment manager on later refreshes.
            prePager.setOffscreenPageLimit(Integer.MAX_VALUE);
            prePager.setAdapter(adapter);
            preTabLayout.setTextSize(ScreenUtil.sp2px(14));
            preTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
            preTabLayout.setViewPager(prePager);
            preTabLayout.setOnPageChangeListener(this);
            adapter.notifyDataSetChanged();
            prePager.setCurrentItem(0);
            updateFragmentContent();
            preTabLayout.notifyDataSetChanged();
        } else {
            updateFragmentContent();
        }
    }

    /**
     * The id is stored under "value_1", the same key init reads back.
     */
    public static CrowdfundingIntroFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("value_1", id);
        CrowdfundingIntroFragment fragment = new CrowdfundingIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Positions the percent label by left padding so its centre sits over the progress point,
     * clamped to the bar. With totalWidth 1000 and text 80 px: percent 0.5 gives 500 - 40 = 460;
     * 0.02 gives -20, raised to 0; 1.0 gives 960, lowered to 1000 - 80 = 920.
     */
    private void setPercentMargin(TextView tvPercent, float percent, int totalWidth, FrameLayout flPercent) {
        // The percent is clamped to the range 0 to 1 before scaling by the width.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        int textWidth = getPercentWidth(tvPercent.getText().toString());
        float leftMargin = (int) (percent * totalWidth - textWidth / 2);
        float rightMargin = totalWidth - textWidth;
        if (leftMargin < 0) {
            leftMargin = 0;
        } else if (leftMargin > rightMargin) {
            leftMargin = rightMargin;
        }
        flPercent.setPadding((int) leftMargin, 0, 0, 0);
    }

    /**
     * Sets a non-negative weight, but only on views whose parent uses LinearLayout params; other
     * views are left unchanged.
     */
    private void setWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight > 0 ? weight : 0;
            view.setLayoutParams(params);
        }
    }


    /**
     * Builds the dialog once and reuses it; each call shows it with the given id.
     */
    private void showCopyDialog(String weChatId) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(getContext());
            wechatDialog.setOnWeChatOpenClickListener(new WechatDialog.OnWeChatOpenClickListener() {
                @Override
                public void onWeChatClick() {
                    // Launches an external app's launcher activity by explicit component in a new
                    // task; if that activity does not exist, ActivityNotFoundException is caught
                    // and a toast is shown.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        showToast("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            });
        }
        wechatDialog.show(weChatId);
    }

    // 通知各子页面刷新数据
    private void updateFragmentContent() {
        // The instanceof checks run in order, so a fragment that matches several base types gets
        // only the first matching refresh call; the info tab gets the new entity, not a reload.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof CrowdfundingInfoFragment) {
                ((CrowdfundingInfoFragment) fragment).onParamsChange(detailsEntity);
            } else if (fragment instanceof BaseStateRefreshLoadingFragment) {
                ((BaseStateRefreshLoadingFragment) fragment).onfresh();
            } else if (fragment instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) fragment).onRefresh();
            } else if (fragment instanceof BaseStateLoadingFragment) {
                ((BaseStateLoadingFragment) fragment).loadData();
            }
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public Fragment getContent(int position) {
        switch (position) {
            case 1:
                return CrowdfundingProgressFragment.newInstance(crowdfundingId);
            case 0:
            default:
                return CrowdfundingInfoFragment.newInstance(detailsEntity);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_intro;
    }

    /**
     * Switches to the first tab, then takes the info fragment's bitmap and a capture of the fully
     * expanded app bar showing the first banner page, and merges them. Returns null if any part is
     * missing: no child fragments, no info fragment, no info bitmap, no app bar, or a failed
     * capture.
     */
    public Bitmap getPiiicBitmap() {
        prePager.setCurrentItem(0, false);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            if (fragments.size() < 1) {
                return null;
            }
        } else return null;
        CrowdfundingInfoFragment crowdfundingInfoFragment = null;
        // The loop keeps the last info fragment found in the list.
        for (Fragment fragment : fragments) {
            if (fragment instanceof CrowdfundingInfoFragment) {
                crowdfundingInfoFragment = (CrowdfundingInfoFragment) fragment;
            }
        }
        if (crowdfundingInfoFragment == null) {
            return null;
        }
        Bitmap infoBitmap = crowdfundingInfoFragment.getShareBitmap();
        if (infoBitmap == null) {
            return null;
        }
        if (appbarLayout == null) {
            return null;
        }
        // Expansion and the banner reset are done without animation so the capture shows the full
        // header at its first page.
        appbarLayout.setExpanded(true, false);
        if (vpBanner != null && bannerAdapter != null && bannerAdapter.getCount() > 0) {
            vpBanner.setCurrentItem(0, false);
        }
        Bitmap resultBitmap = ViewBitmapUtils.createBitmapOnHide(appbarLayout, 0);
        if (resultBitmap == null) {
            return null;
        }
        return ViewBitmapUtils.dealCrowdfundingPiicBitmap(resultBitmap, infoBitmap);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The id is read before super.init so it is already set for anything the base setup
        // triggers.
        if (getArguments() != null) {
            crowdfundingId = getArguments().getLong("value_1");
        }
        super.init(savedInstanceState);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
                // the comparison avoids calling setEnabled when the state is already right.
                if (mLayoutRefresh.isEnabled() != (Math.abs(i) == 0)) {
                    mLayoutRefresh.setEnabled(Math.abs(i) == 0);
                }
            }
        });
    }

    @Override
    public void onBannerTagClick(Long categoryId, String categoryName) {
        UniversalUtils.getInstance().onBannerTagClick((BaseActivity) getActivity(), categoryId, categoryName);
    }

    @Override
    public void onCoverShareClick(ShareEntity shareEntity) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CrowdfundingDetailsActivity) {
            ((CrowdfundingDetailsActivity) activity).onCoverShareClick(shareEntity);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the banner listener added in onRefresh; vpBanner is checked because views may
        // already be unbound.
        if (vpBanner != null) {
            vpBanner.removeOnPageChangeListener(bannerPageListener);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Banner playback is told to stop through setPlayBackAll before the view is torn down, in
        // addition to the setPlayPauseAll call in onPause.
        if (bannerAdapter != null) {
            bannerAdapter.setPlayBackAll();
        }
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdapter != null) {
            bannerAdapter.setPlayPauseAll();
        }
    }

    @Override
    public void onPiiicShareClick(ShareEntity shareEntity) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CrowdfundingDetailsActivity) {
            ((CrowdfundingDetailsActivity) activity).onPiiicShareClick(shareEntity);
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().crowdfundDetails(crowdfundingId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<CrowdfundingDetailsEntity>() {
                    @Override
                    public void onNext(CrowdfundingDetailsEntity crowdfundingDetailsEntity) {
                        // A null response or one without a detail is turned into a ResultException
                        // with code 9001 instead of filling the views.
                        if (crowdfundingDetailsEntity == null || crowdfundingDetailsEntity.getDetail() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // The entity is stored before the tabs are built or refreshed so
                        // getContent and updateFragmentContent see the new data.
                        detailsEntity = crowdfundingDetailsEntity;
                        loadingComplete(0);
                        CrowdfundingDetailsEntity.DetailBean detailBean = crowdfundingDetailsEntity.getDetail();
                        List<ImageEntity> imageEntities = detailBean.getPicturesArray();
                        float ratio = UniversalUtils.getInstance().getMinRatio(imageEntities);
                        pflBanner.setProporty(ratio);
                        // The banner frame takes the ratio derived from the pictures and is hidden
                        // when there are none.
                        pflBanner.setVisibility(imageEntities != null && imageEntities.size() > 0 ? View.VISIBLE : View.GONE);
                        if (bannerAdapter == null) {
                            bannerAdapter = new UniversalBannerPagerAdapter(getContext(), imageEntities);
                            bannerAdapter.setOnPagerClickListener(CrowdfundingIntroFragment.this);
                            bannerAdapter.setPlayInPager(true);
                            vpBanner.setAdapter(bannerAdapter);
                            vpBanner.addOnPageChangeListener(bannerPageListener);
                        } else {
                            // On later refreshes the existing adapter gets the new list instead of
                            // being replaced, so the page listener is not added twice.
                            bannerAdapter.setBannerEntities(imageEntities);
                            bannerAdapter.notifyDataSetChanged();
                            if (vpBanner.getAdapter() != null) {
                                vpBanner.getAdapter().notifyDataSetChanged();
                            }
                        }
                        UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                        UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
                        tvName.setText(detailBean.getTitle());
                        tvDes.setText(detailBean.getDesc());
                        // When the quotient is NaN or infinite (for example a zero target), the
                        // label shows 100 instead of a formatted number.
                        float percent = (float) (detailBean.getHasFund() / detailBean.getTargetMoney());
                        cpvProgress.setPercent(percent);
                        tvPercent.setText(String.format("%s%%", Float.isNaN(percent) || Float.isInfinite(percent) ? 100 : CommonUtil.getMayTwoFloat(percent * 100)));
                        // The width passed for the bar is the screen width minus 32dp, and the
                        // clamped percent is read back from the progress view.
                        setPercentMargin(tvPercent, cpvProgress.getPercent(), ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(32), flPercent);
                        tvSuccessNumber.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(detailBean.getTargetMoney())));
                        tvRemainTime.setText(detailBean.getRemainTime());
                        tvJoinNumber.setText(String.format("%s人", detailBean.getJoinNum()));
                        tvTotalSum.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(detailBean.getHasFund())));
                        tvShareIntro.setText(detailBean.getShareAwardTip() != null ? detailBean.getShareAwardTip() : "");
                        tvShareIntro.setVisibility(TextUtils.isEmpty(detailBean.getShareAwardTip()) ? View.GONE : View.VISIBLE);
                        llShareAward.setVisibility(detailBean.isShareAward() ? View.VISIBLE : View.GONE);
                        llWechat.setVisibility(TextUtils.isEmpty(detailBean.getWechatId()) ? View.GONE : View.VISIBLE);
                        // The contact id is kept as the row's tag so the click handler can copy it
                        // later.
                        llWechat.setTag(detailBean.getWechatId());
                        // The tabs are built or refreshed 160 ms later, posted on the tab pager.
                        prePager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initPagerAdapter();
                            }
                        }, 160);
                        // The host is cast to CrowdfundingDetailsActivity without an instanceof
                        // check and receives the detail whenever an activity is attached.
                        if (getActivity() != null) {
                            ((CrowdfundingDetailsActivity) getActivity()).onIntroResult(crowdfundingDetailsEntity.getDetail());
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Errors show the message and call loadingComplete with 3, where success
                        // calls it with 0.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    /**
     * Passes the support action to each info tab fragment currently held by the child fragment
     * manager.
     */
    public void onSupportClick() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CrowdfundingInfoFragment) {
                    ((CrowdfundingInfoFragment) fragment).onSupportClick();
                }
            }
        }
    }

    @Override
    public void onUniversalBannerClick(int position, ImageEntity imageEntity) {
        // Passes the project id, the constant 3, the clicked position and the full banner list to
        // the shared banner click handler.
        UniversalUtils.getInstance().onUniversalBannerClick((BaseActivity) getActivity(), crowdfundingId, 3, position, imageEntity, bannerAdapter.getImageEntities());
    }

    @OnClick({R.id.ll_wechat, R.id.tv_share_surprise, R.id.tv_type_video, R.id.tv_type_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // The id comes from the tag set on the last successful refresh; with no id only a
                // toast is shown.
                String wechat = (String) llWechat.getTag();
                if (!TextUtils.isEmpty(wechat)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is labelled with the app's process name; the dialog opens only
                    // after the copy, when a clipboard service exists.
                    ClipData clipData = ClipData.newPlainText(AFUtil.getAppProcessName(getContext()), wechat);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        showCopyDialog(wechat);
                    }
                } else {
                    showToast("没有微信号");
                }
                break;
            case R.id.tv_share_surprise:
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof CrowdfundingDetailsActivity) {
                    ((CrowdfundingDetailsActivity) fragmentActivity).onShareCommonClick();
                }
                break;
            case R.id.tv_type_image:
                // A negative position means the banner has no item of that kind, so the click does
                // nothing.
                int imagePosition = bannerAdapter.getImagePosition();
                if (imagePosition < 0) {
                    return;
                }
                vpBanner.setCurrentItem(imagePosition);
                break;
            case R.id.tv_type_video:
                int videoPosition = bannerAdapter.getVideoPosition();
                if (videoPosition < 0) {
                    return;
                }
                vpBanner.setCurrentItem(videoPosition);
                break;
        }
    }
}
