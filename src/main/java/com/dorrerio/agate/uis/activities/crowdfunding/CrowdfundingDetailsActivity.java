/*
 * Builds the crowdfunding details screen: two tabs (intro and evaluation), plus favourite, share
 * and support actions. The intro fragment delivers the loaded details through onIntroResult, and
 * every button click is ignored until then. Sharing opens a CustomShareDialog; its long-image and
 * cover callbacks ask for storage permissions, render a bitmap, save it, and preview the file.
 * Items with share awards first fetch share texts and a link from NetService, then report a
 * successful share back to the server.
 */
package com.dorrerio.agate.uis.activities.crowdfunding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingEvaluationFragment;
import com.dorrerio.agate.uis.fragments.crowdfunding.CrowdfundingIntroFragment;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.io.File;
import java.util.List;

/**
 * Tabs come from the base class's mItems and are filled once in getData. The pager adapter asks
 * this class for each page through getContent.
 */
public class CrowdfundingDetailsActivity extends BaseTabActivity<TabPagerEntity> implements CustomShareDialog.OnCustomShareClickListener {
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.tv_support)
    TextView tvSupport;

    /**
     * Read from the "value_1" intent extra, with 0 when the extra is absent. It is passed to both
     * tab fragments and to the share-link and share-success requests.
     */
    private long crowdfundingId;
    /**
     * Set only by onIntroResult. Every click handler and both bitmap builders read it, so it must
     * be non-null before they run.
     */
    private CrowdfundingDetailsEntity.DetailBean details;
    private ImagePreviewDialog imagePreviewDialog;
    private CustomShareDialog customShareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    /**
     * Filled on the first award-share request and reused on later ones. It points at the same
     * object as details, so its setters overwrite details' share fields.
     */
    private CrowdfundingDetailsEntity.DetailBean shareDetailsEntity;

    @Override
    protected String getTitleText() {
        // The id is read as a side effect of building the title.
        crowdfundingId = getIntent().getLongExtra("value_1", 0);
        return "众筹详情";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(16));
    }

    @Override
    protected void getData() {
        // The types set here decide the fragments: type 1 maps to evaluation and type 0 to intro.
        mItems.add(new TabPagerEntity("团购介绍", 0));
        mItems.add(new TabPagerEntity("团购评价", 1));
        initPager();
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_crowdfunding_details;
    }

    @Override
    public void onPiiicShareClick(ShareEntity shareEntity) {
        // The cast relies on the dialog's share entity being a DetailBean, which holds because
        // showShareDialog only ever passes one.
        CrowdfundingDetailsEntity.DetailBean entity = (CrowdfundingDetailsEntity.DetailBean) shareEntity;
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                showProgressDialog(getString(R.string.wait));
                // View.postDelayed runs the task on the main thread after 200 ms. This gives the
                // progress dialog time to appear before the bitmap work blocks that thread.
                preVRight.postDelayed(() -> createPiiic(entity), 200);
            }
        }, "需要允许读写内存卡权限以保存图片", permissions);
    }

    /**
     * Takes the intro fragment's rendered content, then adds details' title and share link to it.
     * The result is saved as a "piiic" file named after the object id and previewed. If no intro
     * fragment or bitmap is found, one toast is shown. A second toast appears only when the
     * content existed but saving failed. The progress dialog is hidden on every path.
     */
    private void createPiiic(CrowdfundingDetailsEntity.DetailBean entity) {
        Bitmap bitmap = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        CrowdfundingIntroFragment introFragment = null;
        if (fragments != null && fragments.size() > 0) {
            // The loop keeps the last matching fragment when more than one exists.
            for (Fragment fragment : fragments) {
                if (fragment instanceof CrowdfundingIntroFragment) {
                    introFragment = (CrowdfundingIntroFragment) fragment;
                }
            }
        }
        Bitmap contentBitmap = null;
        if (introFragment != null) {
            contentBitmap = introFragment.getPiiicBitmap();
        }
        File file = null;
        if (contentBitmap != null) {
            bitmap = ViewBitmapUtils.createBitmapPiiic(this, contentBitmap, contentBitmap.getWidth(), contentBitmap.getHeight(), details.getTitle(), "", details.getShareLink());
            file = ViewBitmapUtils.saveShareBitmap(this, bitmap, "crowdfunding", "piiic", entity.getObjectId());
        } else {
            showToast("生成长图失败");
        }
        if (bitmap != null && file != null && file.exists()) {
            showImagePreviewDialog(file, bitmap.getWidth(), bitmap.getHeight());
        } else if (contentBitmap != null) {
            showToast("生成长图失败");
        }
        hideProgress();
    }

    @Override
    public void onCoverShareClick(ShareEntity shareEntity) {
        CrowdfundingDetailsEntity.DetailBean entity = (CrowdfundingDetailsEntity.DetailBean) shareEntity;
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                createCover(entity);
            }
        }, "需要允许读写内存卡权限以保存图片", permissions);
    }

    /**
     * Uses the first picture as the cover. Having no pictures shows a toast and hides the progress
     * dialog before returning, so the dialog never stays open on that path.
     */
    private void createCover(CrowdfundingDetailsEntity.DetailBean entity) {
        showProgressDialog(getString(R.string.wait));
        List<ImageEntity> images = entity.getPicturesArray();
        if (images == null || images.size() < 1) {
            showToast("没有封面图可以分享");
            hideProgress();
            return;
        }
        ImageEntity image = images.get(0);
        GlideUtils.BitmapReadyCallBack readyCallBack = new GlideUtils.BitmapReadyCallBack() {
            @Override
            public void onBitmapReady(Drawable drawable, int width, int height) {
                // Both callbacks go through runOnUiThread, so the view and dialog work runs on the
                // main thread whichever thread Glide calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCoverReady(drawable, width, height, entity);
                    }
                });
            }

            @Override
            public void onExceptoin(Exception ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("生成封面失败");
                        hideProgress();
                    }
                });
            }
        };
        GlideUtils.loadAgateDrawable(this, image.getImgLink(), image.isVideo(), readyCallBack);
    }

    /**
     * Draws the cover from the loaded drawable and details' title and link, then saves it as the
     * "cover" file for the object id. It shows the preview if the file exists and a toast if not,
     * then always hides the progress dialog.
     */
    private void onCoverReady(Drawable drawable, int width, int height, CrowdfundingDetailsEntity.DetailBean entity) {
        Bitmap bitmap = ViewBitmapUtils.createBitmapCover(this, drawable, width, height, details.getTitle(), "", details.getShareLink());
        File file = ViewBitmapUtils.saveShareBitmap(this, bitmap, "crowdfunding", "cover", entity.getObjectId());
        if (file.exists()) {
            showImagePreviewDialog(file, bitmap.getWidth(), bitmap.getHeight());
        } else {
            showToast("生成封面失败");
        }
        hideProgress();
    }

    /**
     * One preview dialog is created lazily and reused for both long-image and cover previews.
     */
    private void showImagePreviewDialog(File file, int width, int height) {
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new ImagePreviewDialog(this);
        }
        imagePreviewDialog.showImage(file, width, height);
    }

    @Override
    public Fragment getContent(int position) {
        // Any type other than 1 falls back to the intro fragment.
        switch (mItems.get(position).getType()) {
            case 1:
                return CrowdfundingEvaluationFragment.newInstance(crowdfundingId);
            default:
                return CrowdfundingIntroFragment.newInstance(crowdfundingId);
        }
    }

    @OnClick({R.id.pre_v_right, R.id.tv_share, R.id.tv_support, R.id.tv_consult})
    public void onViewClicked(View view) {
        // Until the intro fragment reports details, all four buttons do nothing, which keeps
        // collect and share from dereferencing null.
        if (details == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.pre_v_right:
                collectCrowdfund();
                break;
            case R.id.tv_share:
                onShareCommonClick();
                break;
            case R.id.tv_support:
                // The support action is forwarded to every intro fragment found in the manager.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof CrowdfundingIntroFragment) {
                            ((CrowdfundingIntroFragment) fragment).onSupportClick();
                        }
                    }
                }
                break;
            case R.id.tv_consult:
                break;
        }
    }

    /**
     * Receives the loaded details and syncs the favourite icon and support button with them. A
     * null argument would throw on isCollect, so callers must pass a loaded entity. Support is
     * disabled once the item is over.
     */
    public void onIntroResult(CrowdfundingDetailsEntity.DetailBean entityt) {
        details = entityt;
        preVRight.setSelected(details.isCollect());
        tvSupport.setEnabled(!details.isOvered());
    }

    private void collectCrowdfund() {
        // The target state is computed before the request and applied only in onNext. A failure
        // therefore leaves both the flag and the icon unchanged. Example: isCollect true sends
        // false, and on success the icon is unselected.
        boolean collect = !details.isCollect();
        NetService.getInstance()
                .collect(details.getObjectId(), collect, 3)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        details.setCollect(collect);
                        preVRight.setSelected(details.isCollect());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Award items go through the share-link request so that the server's share texts and link are
     * used. Other items share details as they are.
     */
    public void onShareCommonClick() {
        if (details.isShareAward()) {
            onShareRewardClick();
        } else {
            showShareDialog(details);
        }
    }

    private void onShareRewardClick() {
        // The share link is fetched only on the first award share; later clicks reuse the cached
        // entity without a request.
        if (shareDetailsEntity == null) {
            NetService.getInstance()
                    .getShareLink(crowdfundingId, 3)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                        @Override
                        public void onNext(ShareLinkEntity shareLinkEntity) {
                            shareDetailsEntity = details;
                            shareDetailsEntity.setShareTitle(shareLinkEntity.getShareTitle());
                            shareDetailsEntity.setShareContent(shareLinkEntity.getShareContent());
                            shareDetailsEntity.setShareLink(shareLinkEntity.getShareLink());
                            if (customShareDialog == null) {
                                showShareDialog(shareDetailsEntity);
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            showShareDialog(shareDetailsEntity);
        }
    }

    /**
     * A null entity is ignored. The dialog, its params provider and the dismiss listener are
     * created once. Each later call only sets a new share entity on the provider and shows the
     * dialog again.
     */
    private void showShareDialog(CrowdfundingDetailsEntity.DetailBean dynamicDetailsEntity) {
        if (dynamicDetailsEntity == null) {
            return;
        }
        if (customShareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(this);
            customShareDialog = new CustomShareDialog(this, baseSharePramsProvider, this);
            customShareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onDismiss(boolean shareSuccess) {
                    // Only a dismissal that reports success leads to the server report.
                    if (shareSuccess) {
                        onCommonShareSuccess(dynamicDetailsEntity);
                    }
                }
            });
        }
        baseSharePramsProvider.setShareEntity(dynamicDetailsEntity);
        customShareDialog.show();
    }

    /**
     * Reports the share to the server only for award items. The response and any error are both
     * ignored, so a failed report is silent.
     */
    private void onCommonShareSuccess(CrowdfundingDetailsEntity.DetailBean dynamicDetailsEntity) {
        if (dynamicDetailsEntity.isShareAward()) {
            NetService.getInstance()
                    .shareSuccess(crowdfundingId, 3)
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
}
