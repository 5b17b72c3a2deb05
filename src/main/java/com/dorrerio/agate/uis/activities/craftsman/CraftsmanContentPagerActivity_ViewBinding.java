/*
 * Finds the activity's views by id inside a given root view, stores each one in the matching field
 * of a CraftsmanContentPagerActivity, and attaches a debounced click listener to nine of them. All
 * nine listeners forward to the activity's single onViewClicked(View) handler. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields have been nulled. Construction must happen once the layout holding these ids
 * is in place, and unbind may be called only once, because a second call throws.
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

/**
 * Returned to callers as an Unbinder. Between construction and unbind, target is non-null and
 * every stored view carries a listener.
 */
public class CraftsmanContentPagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks that the bindings have
   * already been released.
   */
  private CraftsmanContentPagerActivity target;

  /**
   * Each view2131... field holds one clickable view so that unbind can remove its listener. Within
   * this class these fields are written in the constructor and read only in unbind.
   */
  private View view2131231083;

  private View view2131231130;

  private View view2131231264;

  private View view2131231468;

  private View view2131231800;

  private View view2131231303;

  private View view2131231308;

  private View view2131231315;

  private View view2131231314;

  @UiThread
  public CraftsmanContentPagerActivity_ViewBinding(CraftsmanContentPagerActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    // Otherwise the first required lookup, img_head, fails with IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id. It can be any view that contains these ids,
   * not only the decor view.
   */
  @UiThread
  public CraftsmanContentPagerActivity_ViewBinding(final CraftsmanContentPagerActivity target,
      View source) {
    this.target = target;

    // A scratch reference reused for every clickable view: it is found once, cast into the
    // activity's field, then remembered for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type, and the quoted text goes into that message. For example, a layout without
    // tv_name fails with a message naming field 'tvName'.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHonour = Utils.findRequiredViewAsType(source, R.id.tv_honour, "field 'tvHonour'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    // Clickable views are first fetched untyped so the same instance can be cast into the field
    // and also kept for removing the listener. The description mentions the method because a
    // missing view would also leave onViewClicked unreachable.
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    view2131231083 = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread. A quick double tap on ll_fans therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself rather than an id. onViewClicked shares this entry point
        // with eight other views and must tell them apart from that view.
        target.onViewClicked(clicked);
      }
    });
    target.tvPraiseNumber = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'tvPraiseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    // pfl_head is bound as ProportionFrameLayout. castView throws IllegalStateException if the
    // layout declares a different class for that id.
    view = Utils.findRequiredView(source, R.id.pfl_head, "field 'pflHead' and method 'onViewClicked'");
    target.pflHead = Utils.castView(view, R.id.pfl_head, "field 'pflHead'", ProportionFrameLayout.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view2131231468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view2131231800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.llBigHead = Utils.findRequiredViewAsType(source, R.id.ll_big_head, "field 'llBigHead'", LinearLayout.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.tvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tv_article_number, "field 'tvArticleNumber'", TextView.class);
    // The four rows rl_article, rl_content, rl_video and rl_rich follow the same pattern: two text
    // fields bound without listeners, then the clickable row.
    view = Utils.findRequiredView(source, R.id.rl_article, "field 'rlArticle' and method 'onViewClicked'");
    target.rlArticle = Utils.castView(view, R.id.rl_article, "field 'rlArticle'", RelativeLayout.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvVideoNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_number, "field 'tvVideoNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tvRich'", TextView.class);
    target.tvRichNumber = Utils.findRequiredViewAsType(source, R.id.tv_rich_number, "field 'tvRichNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rich, "field 'rlRich' and method 'onViewClicked'");
    target.rlRich = Utils.castView(view, R.id.rl_rich, "field 'rlRich'", RelativeLayout.class);
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views are bound only as fields, with no listener, so unbind just nulls them.
    target.llCustomTab = Utils.findRequiredViewAsType(source, R.id.ll_custom_tab, "field 'llCustomTab'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", RelativeLayout.class);
    // vLine stays a plain View, so a widget of any type with id v_line is accepted without a type
    // check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field. This binding then already reports
    // itself as cleared while the nulling below can still reach the activity.
    CraftsmanContentPagerActivity target = this.target;
    // A second unbind, or one after release, fails here rather than dereferencing null further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the view hierarchy is no longer held
    // through these fields after unbinding.
    target.imgHead = null;
    target.tvName = null;
    target.tvHonour = null;
    target.tvFansNumber = null;
    target.llFans = null;
    target.tvPraiseNumber = null;
    target.llPraise = null;
    target.imgBackground = null;
    target.pflHead = null;
    target.tvAttention = null;
    target.tvWechat = null;
    target.tvIntro = null;
    target.llBigHead = null;
    target.tvArticle = null;
    target.tvArticleNumber = null;
    target.rlArticle = null;
    target.tvContent = null;
    target.tvContentNumber = null;
    target.rlContent = null;
    target.tvVideo = null;
    target.tvVideoNumber = null;
    target.rlVideo = null;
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

    // Listeners are removed through the stored references because the activity's fields were just
    // cleared. Each anonymous listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231468.setOnClickListener(null);
    view2131231468 = null;
    view2131231800.setOnClickListener(null);
    view2131231800 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
  }
}
