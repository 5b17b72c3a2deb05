/*
 * Finds the activity's views by resource id under a root view, assigns them to the activity's
 * fields, and attaches debounced click listeners that forward to the activity's onOperateClicked
 * or onViewClicked handlers. The constructor does all the binding in one pass. unbind reverses it
 * by nulling every assigned field and detaching every listener. Because unbind clears the stored
 * target first and throws when it finds it already cleared, each binding instance can be unbound
 * only once.
 */
package com.dorrerio.agate.uis.activities.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.CustomSwipeRefreshLayout;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.widgets.StateLayout;

public class ContentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to mark the bindings as
     * cleared.
     */
    private ContentDetailsActivity target;

    /**
     * Each of these ten fields keeps one view that got a click listener, so unbind can remove that
     * listener after the activity's own fields have been nulled. For fl_share, fl_collect,
     * fl_thumb_up and fl_comment, these fields are the only reference to the view, since the
     * activity has no field for them.
     */
    private View view2131230990;
    private View view2131231615;
    private View view2131231468;
    private View view2131231718;
    private View view2131231779;
    private View view2131231778;
    private View view2131230925;
    private View view2131230912;
    private View view2131230932;
    private View view2131230913;

    @UiThread
    public ContentDetailsActivity_ViewBinding(ContentDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set before this constructor runs; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentDetailsActivity_ViewBinding(final ContentDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
        target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
        // Views that are both a field and a click target are found as plain Views first and cast
        // separately. The uncast view is still needed to store it in its listener field and attach
        // the listener.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onOperateClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        view2131230990 = view;
        // The debouncing base class drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured final constructor parameter, not this.target, so the
                // handler does not depend on the field that unbind clears.
                target.onOperateClicked(v);
            }
        });
        // The name text shares onOperateClicked with the avatar and the follow text, so that
        // handler must tell the sources apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onOperateClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        view2131231615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onOperateClicked'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        view2131231468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tvContentName'", TextView.class);
        target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", LinearLayout.class);
        target.rvProduction = Utils.findRequiredViewAsType(source, R.id.rv_production, "field 'rvProduction'", RecyclerView.class);
        target.llProduction = Utils.findRequiredViewAsType(source, R.id.ll_production, "field 'llProduction'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_share_surprise, "field 'tvShareSurprise' and method 'onOperateClicked'");
        target.tvShareSurprise = Utils.castView(view, R.id.tv_share_surprise, "field 'tvShareSurprise'", TextView.class);
        view2131231718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        target.tvShareIntro = Utils.findRequiredViewAsType(source, R.id.tv_share_intro, "field 'tvShareIntro'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        // vLine is kept as a plain View with no cast, so any view type under v_line is accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", LinearLayout.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", CustomSwipeRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvThumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumb_up, "field 'tvThumbUp'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The video and image type toggles are the only views routed to onViewClicked. Every other
        // clickable view here goes to onOperateClicked.
        view = Utils.findRequiredView(source, R.id.tv_type_video, "field 'tvTypeVideo' and method 'onViewClicked'");
        target.tvTypeVideo = Utils.castView(view, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
        view2131231779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_image, "field 'tvTypeImage' and method 'onViewClicked'");
        target.tvTypeImage = Utils.castView(view, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
        view2131231778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
        // Only a listener is bound for the four action frames. Their inner text views (tvShare,
        // tvCollect, tvThumbUp, tvComment) are bound above as fields without listeners, so taps
        // land on the frames.
        view = Utils.findRequiredView(source, R.id.fl_share, "method 'onOperateClicked'");
        view2131230925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_collect, "method 'onOperateClicked'");
        view2131230912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_thumb_up, "method 'onOperateClicked'");
        view2131230932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_comment, "method 'onOperateClicked'");
        view2131230913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperateClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so this.target can be cleared before the fields are nulled.
        ContentDetailsActivity target = this.target;
        // A second call, or a call after the target has been cleared, fails fast here instead of
        // dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity no longer holds views from
        // this layout after unbind.
        target.vpBanner = null;
        target.tvIndicator = null;
        target.llBanner = null;
        target.pflBanner = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvAttention = null;
        target.tvContentName = null;
        target.wvIntro = null;
        target.tvTime = null;
        target.llShareView = null;
        target.rvProduction = null;
        target.llProduction = null;
        target.tvShareSurprise = null;
        target.tvShareIntro = null;
        target.llShare = null;
        target.preVBack = null;
        target.preTvTitle = null;
        target.nsv = null;
        target.vLine = null;
        target.headRoot = null;
        target.flTitle = null;
        target.preRefresh = null;
        target.stateLayout = null;
        target.tvShare = null;
        target.tvCollect = null;
        target.tvThumbUp = null;
        target.tvComment = null;
        target.tvTypeVideo = null;
        target.tvTypeImage = null;
        target.llImageType = null;

        // Removes each listener before dropping the reference. Each listener captures the
        // activity, so leaving it attached would keep routing clicks to the activity and keep it
        // reachable through the view. Adding a new clickable binding needs a matching pair of
        // lines here.
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
        view2131231615.setOnClickListener(null);
        view2131231615 = null;
        view2131231468.setOnClickListener(null);
        view2131231468 = null;
        view2131231718.setOnClickListener(null);
        view2131231718 = null;
        view2131231779.setOnClickListener(null);
        view2131231779 = null;
        view2131231778.setOnClickListener(null);
        view2131231778 = null;
        view2131230925.setOnClickListener(null);
        view2131230925 = null;
        view2131230912.setOnClickListener(null);
        view2131230912 = null;
        view2131230932.setOnClickListener(null);
        view2131230932 = null;
        view2131230913.setOnClickListener(null);
        view2131230913 = null;
    }
}
