/*
 * Shows the user's deposit list as a paged, pull-to-refresh list whose first row holds the in-use
 * sum and whose other rows are grouped by year and month under sticky headers. The base class
 * calls loadData with a page number, and page 1 rebuilds the shared mItems list that the adapter
 * and getGroupName both read. A scroll listener fades the overlaid title bar and back arrow from
 * transparent and white to solid white with black as the first row scrolls away. initViews sets up
 * the sticky decoration and the listener once the base views exist.
 */
package com.dorrerio.agate.uis.activities.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.DepositEntity;
import com.dorrerio.agate.entities.DepositItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.MyDepositAdapter;
import com.dorrerio.agate.uis.widgets.GroupStickyDecoration;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class MyDepositActivity extends BaseStateRefreshingLoadingActivity<Object> implements GroupStickyDecoration.GroupStickyListener {

    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;

    /**
     * Returns the resource drawable wrapped and tinted with resColor. A second copy of the same
     * resource is loaded, unwrapped and has its tint list cleared, but only the tinted wrapper is
     * returned.
     */
    private Drawable getBackDrawable(int resColor, @DrawableRes int res) {
        Drawable arrow = ContextCompat.getDrawable(this, res);
        Drawable pre;
        if (arrow != null) {
            arrow = DrawableCompat.wrap(arrow);
            DrawableCompat.setTint(arrow, resColor);
        }
        pre = ContextCompat.getDrawable(this, res);
        if (pre != null) {
            Drawable notTintDrawable = DrawableCompat.unwrap(pre);
            DrawableCompat.setTintList(notTintDrawable, null);
        }
        return arrow;
    }

    /**
     * Scroll distance over which the title fades. It stays 0 until the first scroll event that
     * shows position 0, and is then computed once from the screen width minus 48dp and the status
     * bar height.
     */
    private float limitedY;

    private void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is -1 (NO_POSITION) when nothing is visible, which the position < 0 branch
                // below treats like the unscrolled state.
                int position = layoutManager.findFirstVisibleItemPosition();
                // Fade the title bar from transparent to white as the header scrolls away
                if (position == 0) {
                    View firstView = recyclerView.getLayoutManager().findViewByPosition(position);
                    // The first row may not be laid out yet, so the colours are left unchanged for
                    // this event.
                    if (firstView == null) return;
                    int top = firstView.getTop();
                    int absTop = Math.abs(top);
                    if (0 == limitedY) {
                        limitedY = ScreenUtil.getScreenWidth(MyDepositActivity.this) / 2.10674f - ScreenUtil.dp2px(48) - StatusBarUtil.getStatusBarHeight(MyDepositActivity.this);
                    }
                    if (absTop==0){
                        preVBack.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(0x00FFFFFF);
                        tvTitle.setTextColor(Color.WHITE);
                    }else if (absTop < limitedY) {
                        // Alpha grows linearly with the scrolled distance. With limitedY 400 and
                        // absTop 100: 255 - (300 / 400 * 255) = 63.75, which truncates to 63. The
                        // text and arrow become grey 192 and the background gets white at alpha
                        // 63.
                        int ratio = (int) (255 - ((limitedY - absTop) / limitedY * 255));
                        int mColor = Color.argb(255,255 - ratio,255 - ratio,255 - ratio);
                        preVBack.setImageDrawable(getBackDrawable(mColor, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(Color.argb(ratio, 255, 255, 255));
                        tvTitle.setTextColor(mColor);
                    } else {
                        preVBack.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(Color.WHITE);
                        tvTitle.setTextColor(Color.BLACK);
                    }
                } else if (position < 0){
                    preVBack.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(0x00FFFFFF);
                    tvTitle.setTextColor(Color.WHITE);
                }else {
                    preVBack.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(Color.WHITE);
                    tvTitle.setTextColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * The activity itself is passed as the GroupStickyListener, so the decoration gets its group
     * labels from getGroupName.
     */
    private void initStickyDecoration() {
        mRecyclerView.addItemDecoration(new GroupStickyDecoration(this, this));
    }

    @Override
    protected String getTitleText() {
        return "我的保证金";
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MyDepositAdapter(this, mItems);
    }

    @Override
    public int getContentViewId() {
        // Run here as a side effect before the layout is inflated, so the status bar is
        // transparent and the title bar sits under it.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_my_deposit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Because the status bar is transparent, the title bar is given padding through
        // StatusBarUtil so its contents are not drawn beneath the status bar.
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        initStickyDecoration();
        initListener();
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myDeposits(page)
                .compose(this.<DepositEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<DepositEntity>() {
                    @Override
                    public void onNext(DepositEntity data) {
                        // A missing page or content list throws ResultException 9001 before mItems
                        // is touched, so a bad response never clears the list.
                        if (data.getItems() == null || data.getItems().getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Page 1 replaces the whole list and puts the in-use sum at index 0. Later
                        // pages only append, so that header row appears once.
                        if (1 == page) {
                            mItems.clear();
                            mItems.add(data.getUsed().getInUserSum());
                        }
                        mItems.addAll(data.getItems().getContent());
                        loadingComplete(true, data.getItems().getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Marks the load as failed. The 100000 is passed as the page total on this
                        // path only.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public String getGroupName(int position) {
        if (position >= 0 && position < mItems.size()) {
            Object obj = mItems.get(position);
            if (obj instanceof DepositItemEntity) {
                return TimeUtil.getYmCh(((DepositItemEntity) obj).getTime());
            }
        }
        return null;
    }
}
