/*
 * Connects the view fields of CraftsmanProductPagerActivity to views looked up by id under a root
 * view, and sends taps on ten of those views to the activity's onViewClicked(View). That handler
 * receives the tapped view, so it can tell them apart. Each lookup is required, so the layout must
 * already be inflated when the constructor runs. unbind reverses the work: it detaches the target,
 * nulls every bound field and removes every click listener, and it can succeed only once.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.widgets.StateLayout;

public class CraftsmanProductPagerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first by unbind, so a null here means the bindings are
     * already cleared and a second unbind throws.
     */
    private CraftsmanProductPagerActivity target;

    /**
     * Each of these fields keeps a view that was given a click listener, so unbind can remove the
     * listener without looking the view up again.
     */
    private View view139;
    private View view25c;
    private View view269;
    private View view6a5;
    private View view6f1;
    private View view705;
    private View view6da;
    private View view6c7;
    private View view3a8;
    private View view3a7;

    /**
     * Searches the window's decor view, so this must run after the activity has set its content
     * view, or the required lookups fail.
     */
    @UiThread
    public CraftsmanProductPagerActivity_ViewBinding(CraftsmanProductPagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanProductPagerActivity_ViewBinding(final CraftsmanProductPagerActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is found once, cast for
        // the field, stored in its view field, then wired.
        View view;
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHonour = Utils.findRequiredViewAsType(source, R.id.tv_honour, "field 'tvHonour'", TextView.class);
        target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
        // The description names both the field and the method, so an error for a missing id points
        // at both uses of it.
        view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
        target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        view139 = view;
        // DebouncingOnClickListener ignores a tap that comes before the main thread re-enables
        // clicks, so a fast double tap reaches onViewClicked once. Passing p0 lets the single
        // handler branch on which view was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPraiseNumber = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'tvPraiseNumber'", TextView.class);
        // llPraise and llFavorable get no listener, so unlike llFans, taps on them never reach
        // onViewClicked.
        target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        target.tvFavorableNumber = Utils.findRequiredViewAsType(source, R.id.tv_favorable_number, "field 'tvFavorableNumber'", TextView.class);
        target.llFavorable = Utils.findRequiredViewAsType(source, R.id.ll_favorable, "field 'llFavorable'", LinearLayout.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pfl_head, "field 'pflHead' and method 'onViewClicked'");
        target.pflHead = Utils.castView(view, R.id.pfl_head, "field 'pflHead'", ProportionFrameLayout.class);
        view25c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        view269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
        target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        view6a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.llBigHead = Utils.findRequiredViewAsType(source, R.id.ll_big_head, "field 'llBigHead'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
        target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        view6f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        // tvProductNumber has its own listener, separate from the one on rlProduct, so the handler
        // receives whichever of the two views was tapped.
        view = Utils.findRequiredView(source, R.id.tv_product_number, "field 'tvProductNumber' and method 'onViewClicked'");
        target.tvProductNumber = Utils.castView(view, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
        view705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_product, "field 'rlProduct' and method 'onViewClicked'");
        target.rlProduct = Utils.castView(view, R.id.rl_product, "field 'rlProduct'", RelativeLayout.class);
        view6da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tvRich'", TextView.class);
        target.tvRichNumber = Utils.findRequiredViewAsType(source, R.id.tv_rich_number, "field 'tvRichNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rich, "field 'rlRich' and method 'onViewClicked'");
        target.rlRich = Utils.castView(view, R.id.rl_rich, "field 'rlRich'", RelativeLayout.class);
        view6c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCustomTab = Utils.findRequiredViewAsType(source, R.id.ll_custom_tab, "field 'llCustomTab'", LinearLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        // Only the method is bound here. The activity has no field for this view, so view3a8 is
        // the only reference to it, and it exists so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_classify, "method 'onViewClicked'");
        view3a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same as tv_classify: there is no activity field, and view3a7 is kept only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
        view3a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing this.target before any other step makes a repeated call fail fast
        // instead of running the cleanup on the fields twice.
        CraftsmanProductPagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree once the
        // views are no longer used.
        target.imgHead = null;
        target.tvName = null;
        target.tvHonour = null;
        target.tvFansNumber = null;
        target.llFans = null;
        target.tvPraiseNumber = null;
        target.llPraise = null;
        target.tvFavorableNumber = null;
        target.llFavorable = null;
        target.imgBackground = null;
        target.pflHead = null;
        target.tvAttention = null;
        target.tvWechat = null;
        target.tvIntro = null;
        target.llBigHead = null;
        target.tvContent = null;
        target.tvContentNumber = null;
        target.rlContent = null;
        target.tvProduct = null;
        target.tvProductNumber = null;
        target.rlProduct = null;
        target.tvRich = null;
        target.tvRichNumber = null;
        target.rlRich = null;
        target.llCustomTab = null;
        target.appbarLayout = null;
        target.viewPage = null;
        target.preRefresh = null;
        target.stateLayout = null;
        target.preVBack = null;
        target.preTvTitle = null;
        target.headRoot = null;
        target.vLine = null;
        target.flTitle = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        view139.setOnClickListener(null);
        view139 = null;
        view25c.setOnClickListener(null);
        view25c = null;
        view269.setOnClickListener(null);
        view269 = null;
        view6a5.setOnClickListener(null);
        view6a5 = null;
        view6f1.setOnClickListener(null);
        view6f1 = null;
        view705.setOnClickListener(null);
        view705 = null;
        view6da.setOnClickListener(null);
        view6da = null;
        view6c7.setOnClickListener(null);
        view6c7 = null;
        view3a8.setOnClickListener(null);
        view3a8 = null;
        view3a7.setOnClickListener(null);
        view3a7 = null;
    }
}
