/*
 * Shows the images passed in through the intent in a banner pager and lets the user add, edit, use
 * or delete tags on the image currently shown, then returns the edited image list to the caller.
 * Tag state for each image lives in UniversalBannerPagerAdapter. A second pager hosts three
 * tag-list fragments built through getContent. Whenever the shown image or its tags change,
 * updateCurrentTags pushes that image's points into every ImageCurrentTagsFragment. A successful
 * server-side tag edit instead reloads every refreshable fragment through updateFragmentContent.
 * initViews relies on imageEntities and index having already been read from the intent by
 * getTitleText.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.dialogs.EditDialog;
import com.dorrerio.agate.uis.fragments.crafstman.ImageAllTagsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ImageCurrentTagsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ImageHistoryTagsFragment;
import com.dorrerio.agate.uis.widgets.DragFrameLayout;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.listeners.ITabContent;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseRefreshActivity;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshFragment;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ImageTagActivity extends BaseRefreshActivity implements ViewPager.OnPageChangeListener, EditDialog.OnChangeClickListener<NormalOptionEntity>, ITabContent {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.pre_tab_layout)
    RoundPagerSlidingTabStrip preTabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.dragFrameLayout)
    DragFrameLayout dragFrameLayout;
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Images read from the "value_1" extra; the banner adapter is built from this list.
     */
    private ArrayList<ImageEntity> imageEntities;
    /**
     * Ratio computed once from all images and applied to both the drag layout and the banner
     * frame, so both use the same proportion.
     */
    private float minRatio;
    /**
     * Banner page to open on, from the "value_2" extra, defaulting to 0.
     */
    private int index;
    private UnLazyAdapter<TabPagerEntity> tabAdapter;
    /**
     * Tab descriptors whose type (0, 1 or 2) decides in getContent which fragment each tab shows.
     */
    private List<TabPagerEntity> mItems;
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        // Keeps the indicator, the title (a copy of the indicator text), the video/image type
        // labels and the current-tags list in step with the newly selected image.
        @Override
        public void onPageSelected(int i) {
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, i, bannerAdapter.getCount());
            tvTitle.setText(tvIndicator.getText().toString());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
            updateCurrentTags(bannerAdapter.getCurrentPoints(i));
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_tag;
    }

    @Override
    protected String getTitleText() {
        // The intent extras are read here rather than in initViews, so they are already set before
        // initViews uses them.
        imageEntities = getIntent().getParcelableArrayListExtra("value_1");
        index = getIntent().getIntExtra("value_2", 0);
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Pull-to-refresh is disabled; onRefresh is only called directly.
        mLayoutRefresh.setEnabled(false);
        minRatio = UniversalUtils.getInstance().getMinRatio(imageEntities);
        dragFrameLayout.setRatio(minRatio);

        preVRight.setImageResource(R.drawable.ic_choose);
        tvIndicator.setVisibility(View.GONE);
        // Builds the tab pager at once, while the banner is only set up in the delayed runnable
        // below.
        onRefresh();
        // The banner adapter is created 100 ms later, so until then bannerAdapter is null and
        // onTagUse, onTagDelete and the confirm click depend on this having run.
        pflBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                pflBanner.setProporty(minRatio);
                if (bannerAdapter == null) {
                    bannerAdapter = new UniversalBannerPagerAdapter(ImageTagActivity.this, imageEntities, true);
                    // An offscreen limit equal to the image count keeps every image page alive at
                    // once.
                    vpBanner.setOffscreenPageLimit(imageEntities.size());
                    vpBanner.setAdapter(bannerAdapter);
                    vpBanner.addOnPageChangeListener(bannerPageListener);
                } else {
                    bannerAdapter.setBannerEntities(imageEntities);
                    bannerAdapter.notifyDataSetChanged();
                    if (vpBanner.getAdapter() != null) {
                        vpBanner.getAdapter().notifyDataSetChanged();
                    }
                }
                UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                tvTitle.setText(tvIndicator.getText().toString());
                UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
                // The listener is already attached, so moving to a different page triggers
                // onPageSelected. When index equals the current item no event fires, which is why
                // the indicator and type were refreshed just above.
                vpBanner.setCurrentItem(index);
                // Pushes the tags of the page actually shown after the jump, e.g. index 2 gives
                // the points of image 2.
                updateCurrentTags(bannerAdapter.getCurrentPoints(vpBanner.getCurrentItem()));
            }
        }, 100);
    }

    private EditDialog<NormalOptionEntity> editDialog;

    /**
     * Creates the dialog once and reuses it. A null entity comes from the add button, a non-null
     * one from onTagEdit.
     */
    private void showEditDialog(NormalOptionEntity normalOptionEntity) {
        if (editDialog == null) {
            editDialog = new EditDialog<>(this, this);
        }
        editDialog.show(normalOptionEntity, this, "自定义标签", "请输入标签内容", false, false);
    }

    /**
     * Scans every fragment the manager holds, so each ImageCurrentTagsFragment receives the list.
     * A null fragment list is skipped.
     */
    private void updateCurrentTags(List<NormalOptionEntity> normalOptionEntities) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ImageCurrentTagsFragment) {
                    ((ImageCurrentTagsFragment) fragment).onParamsChange(normalOptionEntities);
                }
            }
        }
    }

    /**
     * Reloads each fragment through whichever reload method its base class offers. Fragments of
     * other types are left untouched.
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
    public boolean onChangeClick(NormalOptionEntity currentObject, String content) {
        // A null currentObject, which comes from the add button, sends a null id along with the
        // typed content.
        NetService.getInstance().editImageTag(currentObject != null ? currentObject.getObjectId() : null, content)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("操作成功");
                        // Reloads the tag lists so they show the server's updated tags.
                        updateFragmentContent();
                    }
                });
        // Returns true at once, before the request completes.
        return true;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The activity is registered with the tab strip as its page listener, but it takes no action
     * on tab changes.
     */
    @Override
    public void onPageSelected(int i) {
    }

    @OnClick({R.id.pre_v_right, R.id.tv_tag_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                // Sends back the adapter's image list, which now carries the edited tags, under
                // the same "value_1" key the activity read on entry.
                List<ImageEntity> entities = bannerAdapter.getImageEntities();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("value_1", (ArrayList<? extends Parcelable>) entities);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_tag_add:
                showEditDialog(null);
                break;
        }
    }

    @Override
    public Fragment getContent(int position) {
        // Maps tab type 1 to history, 2 to all tags, and anything else (type 0) to current tags.
        switch (mItems.get(position).getType()) {
            case 1:
                return ImageHistoryTagsFragment.newInstance();
            case 2:
                return ImageAllTagsFragment.newInstance();
            default:
                return ImageCurrentTagsFragment.newInstance();
        }
    }

    @Override
    public void onRefresh() {
        // Ends the refresh indicator first, since no network load happens here.
        refreshComplete();
        // The tab pager is built only on the first call; later calls only reload the fragment
        // contents.
        if (tabAdapter == null) {
            // Any fragments the manager still holds are removed before a new adapter is attached,
            // so old instances are not mixed with new ones. commitAllowingStateLoss lets this run
            // even after state has been saved.
            viewPage.removeAllViews();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }

            if (mItems == null) {
                mItems = new ArrayList<>();
                mItems.add(new TabPagerEntity("当前标签", 0));
                mItems.add(new TabPagerEntity("历史标签", 1));
                mItems.add(new TabPagerEntity("全部标签", 2));
            }
            tabAdapter = new UnLazyAdapter<TabPagerEntity>(getSupportFragmentManager(), mItems, this);
            // A limit of 3 keeps all three tab fragments alive, so updateCurrentTags and
            // updateFragmentContent can reach every one of them.
            viewPage.setOffscreenPageLimit(3);
            viewPage.setAdapter(tabAdapter);
            preTabLayout.setTextSize(ScreenUtil.sp2px(16));
            preTabLayout.setTabAddWay(PagerSlidingTabStrip.TabAddWay.ITEM_MATCH);
            preTabLayout.setViewPager(viewPage);
            preTabLayout.setOnPageChangeListener(this);
            tabAdapter.notifyDataSetChanged();
            viewPage.setCurrentItem(0);
        }
        // Runs on the first call as well, right after the tabs are built.
        updateFragmentContent();
    }

    /**
     * Adds the chosen tag to the image currently shown. A false result from the adapter means that
     * image already has the tag, so a toast is shown instead.
     */
    public void onTagUse(NormalOptionEntity currentEntity) {
        int currentItem = vpBanner.getCurrentItem();
        if (bannerAdapter.onTagUse(currentEntity, currentItem)) {
            updateCurrentTags(bannerAdapter.getCurrentPoints(currentItem));
        } else {
            showToast("已有此标签");
        }
    }

    public void onTagEdit(NormalOptionEntity currentEntity) {
        showEditDialog(currentEntity);
    }

    /**
     * Removes the tag from the current image and then refreshes the current-tags list from the
     * adapter.
     */
    public void onTagDelete(NormalOptionEntity currentEntity) {
        int currentItem = vpBanner.getCurrentItem();
        bannerAdapter.onTagDelete(currentEntity, currentItem);
        updateCurrentTags(bannerAdapter.getCurrentPoints(currentItem));
    }
}
