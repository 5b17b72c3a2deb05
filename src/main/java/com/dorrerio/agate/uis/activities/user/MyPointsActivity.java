/*
 * Shows the user's points screen. It is a list whose first page starts with a summary card, an
 * optional banner row and a section label, followed by point records. Above it, a title bar fades
 * from transparent with white text to opaque white with black text as the header scrolls away.
 * loadData fetches everything in one request and fills mItems. MyPointsAdapter renders the mixed
 * items and reports banner, record and mall taps back through OnOperateClickListener. The scroll
 * listener added in initViews recolours the title bar on each scroll.
 */
package com.dorrerio.agate.uis.activities.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.MyIntegralEntity;
import com.dorrerio.agate.entities.MyPointTotalHoler;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.activities.exchange.ExchangeListActivity;
import com.dorrerio.agate.uis.adapters.MyPointsAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.List;

public class MyPointsActivity extends BaseStateRefreshingLoadingActivity<Object> implements MyPointsAdapter.OnOperateClickListener {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.v_line)
    View vLine;

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_my_points;
    }

    @Override
    protected String getTitleText() {
        return "我的积分";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Pads the title bar to suit the transparent status bar set in getContentViewId, then
        // installs the scroll-driven colouring.
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        initListener();
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    /**
     * The same endpoint is called whatever page is requested; page only decides whether the list
     * is rebuilt. On page 1, mItems is cleared and rebuilt as summary, banner (only if non-empty),
     * the label string, then records. Later pages only append records.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myIntegral()
                .compose(this.<MyIntegralEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<MyIntegralEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Tells the base class that loading finished without success, so its
                        // loading state ends.
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(MyIntegralEntity result) {
                        // A null body throws a ResultException and leaves the list untouched.
                        if (result == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                            mItems.add(new MyPointTotalHoler(result.getGetNum(), result.getCurrentIntegral(), result.getUserNum(), result.getSaveIntegral()));
                            List<BannerEntity> banner = result.getBanner();
                            if (banner != null && banner.size() > 0) {
                                mItems.add(new BannerHolder(banner));
                            }
                            // This plain string is the only String item in the list, which lets
                            // onItemClick recognise the section label row.
                            mItems.add("近30天记录");
                        }
                        mItems.addAll(result.getContent());
                        loadingComplete(true, 1);
                    }
                });
    }

    @Override
    public void onBannerClick(BannerEntity bannerEntity) {
        JumpUtils.getInstance().jumpToBannerTarget(this, bannerEntity);
    }

    @Override
    public void onPointsRecordClick(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", status);
        startActivity(PointsRecordActivity.class, bundle);
    }

    @Override
    public void onPointsMallClick() {
        startActivity(ExchangeListActivity.class);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        super.onItemClick(view, holder, item, position);
        // Tapping the label row opens the record list with status 0. Other rows get only the base
        // handling.
        if (item != null && item instanceof String) {
            onPointsRecordClick(0);
        }
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MyPointsAdapter(this, mItems, this);
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        AgreementActivity.start(this, "积分介绍", 2);
    }

    /**
     * The scroll distance over which the title bar fades. It is computed on the first scroll event
     * while the header is visible and then cached, with 0 meaning not yet computed.
     */
    private float limitedY;

    private void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Expects a LinearLayoutManager. Position 0 is the header item, whose offset
                // drives the fade.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    View child = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
                    if (child == null) {
                        return;
                    }
                    // How far the header has moved above the top of the list, in pixels.
                    int top = Math.abs(child.getTop());
                    if (limitedY == 0) {
                        // Example: a 1080 px width, 48 dp = 144 px and a 72 px status bar give
                        // 1080 / 1.63755 ≈ 659.5, and 659.5 − 144 − 72 ≈ 443.5.
                        limitedY = ScreenUtil.getScreenWidth(MyPointsActivity.this) / 1.63755f - ScreenUtil.dp2px(48)
                                - StatusBarUtil.getStatusBarHeight(MyPointsActivity.this);
                    }
                    // Fully at the top: a transparent bar with a white icon, title and right text,
                    // and a transparent divider.
                    if (top == 0) {
                        preVBack.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(Color.WHITE & 0x00FFFFFF);
                        tvTitle.setTextColor(Color.WHITE);
                        preVRight.setTextColor(Color.WHITE);
                        vLine.setBackgroundColor(0x00EEEEEE);
                    } else if (top < limitedY) {
                        // Alpha grows linearly with the scroll while the text moves from white
                        // toward black. Example: with limitedY 443.5 and top 221.75, (443.5 −
                        // 221.75) / 443.5 = 0.5, so alpha = 127 and each text channel is 128, a
                        // mid grey.
                        int alpha = (int) (0xFF - ((limitedY - top) / limitedY) * 0xFF);
                        int color = Color.argb(0xFF, 0xFF - alpha, 0xFF - alpha, 0xFF - alpha);
                        preVBack.setImageDrawable(getBackDrawable(color, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                        tvTitle.setTextColor(color);
                        preVRight.setTextColor(color);
                        vLine.setBackgroundColor(Color.argb(alpha, 0xEE, 0xEE, 0xEE));
                    } else {
                        // Scrolled to limitedY or beyond: an opaque white bar with black icon and
                        // text and a solid divider.
                        preVBack.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.icon_back_tint));
                        flTitle.setBackgroundColor(Color.WHITE);
                        tvTitle.setTextColor(Color.BLACK);
                        preVRight.setTextColor(Color.BLACK);
                        vLine.setBackgroundColor(0xFFEEEEEE);
                    }
                } else if (firstVisibleItemPosition < 0) {
                    // No item is visible, as with an empty list, so the bar uses the same look as
                    // the top state.
                    preVBack.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(Color.WHITE & 0x00FFFFFF);
                    tvTitle.setTextColor(Color.WHITE);
                    preVRight.setTextColor(Color.WHITE);
                    vLine.setBackgroundColor(0x00EEEEEE);
                } else {
                    // The header item is off screen, so the bar uses the fully opaque state.
                    preVBack.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(Color.WHITE);
                    tvTitle.setTextColor(Color.BLACK);
                    preVRight.setTextColor(Color.BLACK);
                    vLine.setBackgroundColor(0xFFEEEEEE);
                }
            }
        });
    }

    /**
     * Returns a wrapped copy of the drawable tinted with tintColor, or null when the resource
     * cannot be loaded. It runs on every scroll event, so each scroll loads the resource twice.
     */
    private Drawable getBackDrawable(int tintColor, int drawableId) {
        Drawable nav_up = ContextCompat.getDrawable(this, drawableId);
        if (nav_up != null) {
            nav_up = DrawableCompat.wrap(nav_up);
            DrawableCompat.setTint(nav_up, tintColor);
        }
        // clear the tint on the freshly loaded original drawable
        Drawable origin = ContextCompat.getDrawable(this, drawableId);
        if (origin != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(origin), null);
        }
        return nav_up;
    }

}
