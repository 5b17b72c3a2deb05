/*
 * Shows the home page as one mixed list of section rows under a title bar that fades from
 * transparent to white as the header scrolls away. loadData waits one second and then rebuilds the
 * list locally with banner, operate, auction, crowdfunding, recommend and discovery sections and a
 * trailing text row. It finishes with a single page, so load-more has nothing further to fetch.
 * Adapter callbacks route taps to JumpUtils, activities, an EventBus tab switch or the Tooopencom
 * dialog. setupRefreshAndLoadMore builds the refresh helper itself, points it at the recycler view
 * by reflection and starts the first refresh.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionEntity;
import com.dorrerio.agate.entities.AuctionHolder;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.CrowdfundingEntity;
import com.dorrerio.agate.entities.CrowdfundingHoler;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.NormalHoler;
import com.dorrerio.agate.entities.OperateEntity;
import com.dorrerio.agate.entities.OperateHolder;
import com.dorrerio.agate.entities.RecommendEntity;
import com.dorrerio.agate.entities.RecommendHolder;
import com.dorrerio.agate.entities.TabEntity;
import com.dorrerio.agate.entities.TooopencomEntity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingActivity;
import com.dorrerio.agate.uis.activities.user.AboutUsActivity;
import com.dorrerio.agate.uis.adapters.HomepageAdapter;
import com.dorrerio.agate.uis.dialogs.TooopencomDialog;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are typed as Object because the list mixes holder objects with a plain String row.
 */
public class HomepageFragment extends BaseStateRefreshLoadingFragment<Object> implements HomepageAdapter.OnClickCallBack, TooopencomDialog.OnGetTooopencomClickListener {

    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.head_root)
    LinearLayout headRoot;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;

    private TooopencomDialog tooopencomDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Casts to LinearLayoutManager, so the list must use a LinearLayoutManager or a
                // subclass.
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    View firstview = recyclerView.getLayoutManager().findViewByPosition(firstPosition);
                    if (null == firstview) {
                        return;
                    }
                    int top = Math.abs(firstview.getTop());
                    // Computed once on first scroll, from screen width / 1.44235 minus 48dp minus
                    // the status bar height; a 1080px-wide screen with 3x density and a 72px
                    // status bar gives about 748.8 - 144 - 72 = 532.8.
                    if (limitedY == 0) {
                        limitedY = (ScreenUtil.getScreenWidth(getContext()) / 1.44235f) - ScreenUtil.dp2px(48) - StatusBarUtil.getStatusBarHeight(getContext());
                    }
                    // At the very top the bar is fully transparent with white text, and 0xeeeeee
                    // has zero alpha, so the line is invisible as well.
                    if (top == 0) {
                        flTitle.setBackgroundColor(0x00ffffff);
                        tvHomepage.setTextColor(Color.WHITE);
                        vLine.setBackgroundColor(0xeeeeee);
                        return;
                    } else if (top < limitedY) {
                        // Alpha grows with the scroll offset: with limitedY 532.8 and top 266.4,
                        // alpha = 255 - 0.5 * 255 = 127, so the text turns grey at 128.
                        int alpha = (int) (255f - (limitedY - top) / limitedY * 255f);
                        flTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tvHomepage.setTextColor(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha));
                        vLine.setBackgroundColor(Color.argb(alpha, 0xee, 0xee, 0xee));
                        return;
                    }
                } else if (firstPosition < 0) {
                    // A negative first position means no item is visible, such as an empty list,
                    // so the bar keeps its transparent look.
                    flTitle.setBackgroundColor(0x00ffffff);
                    tvHomepage.setTextColor(Color.WHITE);
                    vLine.setBackgroundColor(0xeeeeee);
                    return;
                }
                // Reached when the first visible item is past the header or the header has
                // scrolled at least limitedY, so the bar becomes fully opaque.
                flTitle.setBackgroundColor(Color.WHITE);
                tvHomepage.setTextColor(Color.BLACK);
                vLine.setBackgroundColor(0xffeeeeee);
            }
        });

    }

    /**
     * Zero means not yet computed; the scroll listener fills it on first use.
     */
    private float limitedY;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void loadData(int page) {
        // Runs one second later on the recycler view's thread and clears mItems before rebuilding,
        // so each refresh replaces the list.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mItems.clear();

                List<BannerEntity> bannerEntityList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    bannerEntityList.add(new BannerEntity(i, i, "http://img4.imgtn.bdimg.com/it/u=1393157437,1789294935&fm=200&gp=0.jpg", i));
                }
                mItems.add(new BannerHolder(bannerEntityList));

                List<OperateEntity> operateList = new ArrayList<>();
                for (int i = 1; i < 5; i++) {
                    operateList.add(new OperateEntity("名称名称" + i, "二级名称二级名称" + i, i));
                }
                if (operateList.size() > 0) mItems.add(new OperateHolder(operateList));

                List<AuctionEntity> auctionList = new ArrayList<>();
                // Math.random() * 8 lies in [0, 8), so the cast gives 0 to 7 and the list gets 1
                // to 8 entries; the recommend list below gets 2 to 9.
                int i = (int) (Math.random() * 8f) + 1;
                for (int j = 0; j < i; j++) {
                    auctionList.add(new AuctionEntity());
                }
                if (auctionList.size() > 0) mItems.add(new AuctionHolder(auctionList));

                List<CrowdfundingEntity> crowdfundingList = new ArrayList<>();
                i = (int) (Math.random() * 8f) + 1;
                for (int j = 0; j < i; j++) {
                    crowdfundingList.add(new CrowdfundingEntity());
                }
                if (crowdfundingList.size() > 0) mItems.add(new CrowdfundingHoler(crowdfundingList));

                List<RecommendEntity> recommendEntities = new ArrayList<>();
                i = (int) (Math.random() * 8f) + 2;
                for (int j = 0; j < i; j++) {
                    recommendEntities.add(new RecommendEntity());
                }
                if (recommendEntities.size() > 0) mItems.add(new RecommendHolder(recommendEntities));

                List<NormalDiscoverEntity> normalDiscoverEntities = new ArrayList<>();
                i = (int) (Math.random() * 8f) + 1;
                for (int j = 0; j < i; j++) {
                    NormalDiscoverEntity data = new NormalDiscoverEntity();
                    // The ratio falls in [0.5, 2.5), and types alternate 0, 1, 0, 1 across the
                    // entries.
                    data.setRatio((float) (Math.random() * 2 + 0.5f));
                    data.setType(j % 2);
                    normalDiscoverEntities.add(data);
                }
                if (normalDiscoverEntities.size() > 0) mItems.add(new NormalHoler(normalDiscoverEntities));
                // The plain String row is added last, after every section.
                mItems.add("查看更多");
                // Reports a total of one page, so load-more stops after this refresh.
                loadingComplete(true, 1);
            }
        }, 1000);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new HomepageAdapter(getContext(), mItems, this);
    }


    @Override
    public void onMoreClick() {
        // Posts a TabEntity for tab 1 on the default EventBus, leaving the tab switch to whichever
        // subscriber handles it.
        EventBus.getDefault().post(new TabEntity(1));
    }

    @Override
    public void onBannerClick(BannerEntity entity) {
        JumpUtils.getInstance().jumpToBannerTarget((BaseActivity) getActivity(), entity);
    }

    @Override
    public void onOperateClick(int position, OperateEntity entity) {
        // Position 0 opens the Tooopencom dialog and position 3 opens AboutUsActivity.
        switch (position) {
            case 0:
                showTooopencom();
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", 0);
                break;
            case 2:

                break;
            case 3:
                startActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    public void onAuctionClick() {

    }

    @Override
    public void onAuctionClick(AuctionEntity entity) {

    }

    @Override
    public void onCrowdfundingClick() {
        startActivity(CrowdfundingActivity.class);
    }

    @Override
    public void onCrowdfundingClick(CrowdfundingEntity entity) {
        // Passes 0 and null alongside the entity's object id to jumpToCanBoughtPage.
        JumpUtils.getInstance().jumpToCanBoughtPage((BaseActivity) getActivity(), 0, entity.getObjectId(), null);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onShareClick(NormalDiscoverEntity entity) {
        // Opens the entity's discover page by its type and object id, just as a recommend click
        // does.
        JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(), entity.getType(), entity.getObjectId());
    }

    @Override
    public void onRecommendClick(RecommendEntity entity) {
        JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(), entity.getType(), entity.getObjectId());
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        // Replaces the base setup, so this fragment builds its own helper around mLayoutRefresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        // point the helper's private content view at the recycler view
        try {
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Starts the first refresh, which ends up calling loadData.
        autoRefresh();
    }

    private void showTooopencom() {
        if (getContext() != null) {
            // The dialog is built once and reused, and only while a context is attached.
            if (tooopencomDialog == null) {
                tooopencomDialog = new TooopencomDialog(getContext(), this);
            }
            tooopencomDialog.showTooopencom(new TooopencomEntity());
        }
    }

    @Override
    public void onGetTooopencomClick() {
        // Dismisses only a dialog that is showing, and the toast is shown either way.
        if (tooopencomDialog != null && tooopencomDialog.isShowing()) {
            tooopencomDialog.dismiss();
        }
        showToast("领取成功");
    }
}
