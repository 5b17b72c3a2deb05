/*
 * Shows the daily sign-in page: a transparent title bar over a header, a grid of sign-in days, and
 * a two-column staggered list of discover entries. The title bar turns opaque as the
 * NestedScrollView scrolls. onRefresh loads one SignInEntity, which drives the sign state, the tip
 * text, the day grid and the list. Tapping the sign button posts a sign-in; on success,
 * autoRefresh reloads the page and a dialog shows the reward. The signing flag and the selected
 * state of tvSignState together decide whether a tap sends a request.
 */
package com.dorrerio.agate.uis.activities.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.SignInEntity;
import com.dorrerio.agate.entities.SignInItemEntity;
import com.dorrerio.agate.entities.SignResultEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.DiscoverActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.NormalAdapter;
import com.dorrerio.agate.uis.adapters.SignInAdaper;
import com.dorrerio.agate.uis.dialogs.SignInDialog;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.uis.widgets.FullyStaggeredGridLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.List;

/**
 * 签到页面
 */
public class SignInActivity extends BaseStateRefreshingActivity {

    /**
     * ButterKnife fills these fields from the layout ids named in each annotation.
     */
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.v_share_line)
    View vShareLine;
    @BindView(R.id.pfl_head)
    FrameLayout pflHead;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_sign_state)
    TextView tvSignState;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.tv_normal_des)
    TextView tvNormalDes;
    @BindView(R.id.tv_normal_more)
    TextView tvNormalMore;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    /**
     * Created once in initViews; each refresh gives it a new layout manager and new data.
     */
    private SignInAdaper signInAdaper;
    /**
     * Scroll distance at which the title bar becomes fully opaque. A value of 0 means it has not
     * been computed yet, so it is worked out on the first scroll event, once the screen and status
     * bar sizes are available.
     */
    private float limitedY;
    private NormalAdapter normalAdapter;
    /**
     * Created on first use and reused for later sign-ins.
     */
    private SignInDialog signInDialog;
    /**
     * True while a sign-in request is in flight, so repeated taps send no second request. Both
     * result callbacks reset it.
     */
    private boolean signing;

    /**
     * Returns a tinted wrapper of the drawable, or null when the resource cannot be loaded. A
     * second copy of the same resource is loaded, and its tint list is cleared on the unwrapped
     * drawable.
     */
    private Drawable getBackDrawable(int color, @DrawableRes int res) {
        Drawable wrappedDrawable = null;
        Drawable drawable = ContextCompat.getDrawable(this, res);
        if (drawable != null) {
            wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrappedDrawable, color);
        }
        Drawable defaultDrawable = ContextCompat.getDrawable(this, res);
        if (defaultDrawable != null) {
            DrawableCompat.setTintList(DrawableCompat.unwrap(defaultDrawable), null);
        }
        return wrappedDrawable;
    }

    @Override
    public int getContentViewId() {
        // Sets the status bar transparent here, as part of supplying the layout id, so the header
        // can draw beneath it; initViews then pads flTitle down by the status bar height.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_sign_in;
    }

    @Override
    protected String getTitleText() {
        return "今日发现";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        vShareLine.setVisibility(View.GONE);
        // A white back arrow matches the fully transparent title bar shown at scroll 0.
        preVBack.setImageDrawable(getBackDrawable(0xFFFFFFFF, R.drawable.icon_back_tint));
        signInAdaper = new SignInAdaper(this);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (limitedY == 0) {
                    // Example: with a 1080 px wide screen, 144 px for 48 dp and a 72 px status
                    // bar, this gives 1080 / 1.76887 ≈ 610.6, minus 144 and 72, ≈ 394.6 px.
                    limitedY = ScreenUtil.getScreenWidth(SignInActivity.this) / 1.76887f - ScreenUtil.dp2px(48) - StatusBarUtil.getStatusBarHeight(SignInActivity.this);
                }
                // Title bar fades from transparent to white while scrolling up to limitedY
                if (scrollY == 0) {
                    preVBack.setImageDrawable(getBackDrawable(0xFFFFFFFF, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(0x00FFFFFF);
                    preTvTitle.setTextColor(0xFFFFFFFF);
                    vLine.setBackgroundColor(0x00EEEEEE);
                } else if (scrollY < limitedY) {
                    // Alpha grows linearly from 0 at the top to 255 at limitedY. With limitedY 400
                    // and scrollY 100, it is 255 - 300/400*255 = 63.75, truncated to 63.
                    int alpha = (int) (255 - (limitedY - scrollY) / limitedY * 255);
                    flTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    // The back arrow and title get the inverse grey, 255 - alpha per channel, so
                    // they go from white to black as the bar turns white. A new tinted drawable is
                    // built on every scroll event in this range.
                    int color = Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha);
                    preVBack.setImageDrawable(getBackDrawable(color, R.drawable.icon_back_tint));
                    preTvTitle.setTextColor(color);
                    vLine.setBackgroundColor(Color.argb(alpha, 238, 238, 238));
                } else {
                    // Past limitedY the bar stays fully white with black content, so long scrolls
                    // do no further arithmetic.
                    preVBack.setImageDrawable(getBackDrawable(0xFF000000, R.drawable.icon_back_tint));
                    flTitle.setBackgroundColor(0xFFFFFFFF);
                    preTvTitle.setTextColor(0xFF000000);
                    vLine.setBackgroundColor(0xFFEEEEEE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().signList()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<SignInEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the page shows the error message, and 3 is passed to
                        // loadingComplete instead of the 0 used on success.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(SignInEntity signInEntity) {
                        if (signInEntity == null) {
                            // A null body is turned into a ResultException instead of being
                            // rendered.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        boolean isSign = signInEntity.isSignIn();
                        tvSignState.setSelected(isSign);
                        tvSignState.setText(isSign ? "已签到" : "签到");
                        // The three placeholders take the reward value, the consecutive-day target
                        // and the day count after which the record resets, in that order.
                        tvSignTip.setText(String.format("每日签到可获得%s积分的奖励，连续完成%s天签到可上额外获得奖励，连续签到满%s天后将会重置签到记录。", signInEntity.getSignValue(), signInEntity.getContinueDay(), signInEntity.getRefreshDay()));
                        List<SignInItemEntity> signInItemEntities = signInEntity.getSignData();
                        int count = 0;
                        if (signInItemEntities != null) {
                            count = signInItemEntities.size();
                        }
                        int spanCount;
                        // Lays the days out on about two rows: the span is half the count rounded
                        // up, at most 6, and 1 when there are two items or fewer. For example, 7
                        // items give 4 columns, 3 give 2, 14 give 6 (7 capped) and 0 give 1.
                        if ((count + 1) / 2 > 6) {
                            spanCount = 6;
                        } else if (count > 2) {
                            spanCount = (count + 1) / 2;
                        } else {
                            spanCount = 1;
                        }
                        // A new grid manager is built on every refresh, so the column count
                        // follows the latest day count.
                        DealScrollRecyclerView.getInstance().dealAdapter(signInAdaper, rvSign, new FullyGridLayoutManager(SignInActivity.this, spanCount));
                        signInAdaper.setSigned(isSign);
                        signInAdaper.refreshDatas(signInItemEntities);
                        // The list adapter, click listener and layout are set up on the first
                        // successful load only; later loads just replace the data.
                        if (normalAdapter == null) {
                            normalAdapter = new NormalAdapter(SignInActivity.this);
                            normalAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<NormalDiscoverEntity>() {
                                @Override
                                public void onItemClick(View view, int position, NormalDiscoverEntity entity, BaseAdapterWithHF<NormalDiscoverEntity> baseAdapterWithHF) {
                                    onEntityClick(entity);
                                }
                            });
                            DealScrollRecyclerView.getInstance().dealAdapter(normalAdapter, rvNormal, new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        }
                        normalAdapter.refreshDatas(signInEntity.getShare());
                        loadingComplete(0);
                    }
                });
    }

    private void onEntityClick(NormalDiscoverEntity entity) {
        JumpUtils.getInstance().jumpToDiscover(this, entity.getType(), entity.getObjectId());
    }


    @OnClick({R.id.fl_sign, R.id.rl_normal, R.id.tv_normal_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_sign:
                // Sends a request only when today is not yet signed and no request is pending. The
                // "already signed" toast also appears while a request is still in flight.
                if (!tvSignState.isSelected() && !signing) {
                    signing = true;
                    signIn();
                } else {
                    showToast("今日已签到");
                }
                break;
            case R.id.rl_normal:
            // Both the section row and its "more" link open DiscoverActivity.
            case R.id.tv_normal_more:
                startActivity(DiscoverActivity.class);
                break;
        }
    }

    private void showSignInDialog(double value, int day) {
        if (signInDialog == null) {
            signInDialog = new SignInDialog(this);
        }
        signInDialog.show(value, day);
    }

    /**
     * On success, autoRefresh reloads the page, which updates tvSignState from the server, and the
     * dialog shows the reward value and extra-reward day count. signing is cleared on both success
     * and error, so a failed attempt can be retried.
     */
    private void signIn() {
        NetService.getInstance().signIn().compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<SignResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        signing = false;
                    }

                    @Override
                    public void onNext(SignResultEntity signResultEntity) {
                        autoRefresh();
                        showSignInDialog(signResultEntity.getValue(), signResultEntity.getMoreRewardDay());
                        signing = false;
                    }
                });
    }
}
