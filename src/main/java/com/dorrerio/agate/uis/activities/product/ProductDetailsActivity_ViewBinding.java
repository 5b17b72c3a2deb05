/*
 * Binds the views of a product-details screen to fields of ProductDetailsActivity, sends clicks on
 * seven of them to its onViewClicked method, and undoes both on unbind. The constructor looks up
 * each view by resource id under a source view and casts it to the field's declared type. It also
 * keeps every clicked view in its own fields so unbind can detach their listeners later. The
 * activity reference in target is the shared state: the constructor sets it once and unbind clears
 * it, so unbind can succeed only once. The constructors are marked to run on the UI thread.
 */
package com.dorrerio.agate.uis.activities.product;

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
import com.dorrerio.agate.uis.widgets.CustomFlowLayout;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ProductDetailsActivity target;

  /**
   * Each view that gets a click listener is held here so unbind can reach it again to remove that
   * listener.
   */
  private View tvAttentionView;
  private View preVRightView;
  private View tvBoughtView;
  private View llCraftsmanView;
  private View llAuthorView;
  private View tvContactView;
  private View tvAddCartView;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Uses the window's decor view as the search root, so this form only works once the activity's
    // content view is set; before that the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted description names the field in that error.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tvTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
    target.tvTypeImage = Utils.findRequiredViewAsType(source, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
    target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
    target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.llVipPrice = Utils.findRequiredViewAsType(source, R.id.ll_vip_price, "field 'llVipPrice'", LinearLayout.class);
    target.cflTag = Utils.findRequiredViewAsType(source, R.id.cfl_tag, "field 'cflTag'", CustomFlowLayout.class);
    target.imgCraftsmanHead = Utils.findRequiredViewAsType(source, R.id.img_craftsman_head, "field 'imgCraftsmanHead'", ImageView.class);
    target.tvCragtsmanName = Utils.findRequiredViewAsType(source, R.id.tv_cragtsman_name, "field 'tvCragtsmanName'", TextView.class);
    target.tvCragtsmanTitle = Utils.findRequiredViewAsType(source, R.id.tv_cragtsman_title, "field 'tvCragtsmanTitle'", TextView.class);
    target.tvCragtsmanNumber = Utils.findRequiredViewAsType(source, R.id.tv_cragtsman_number, "field 'tvCragtsmanNumber'", TextView.class);
    // Views that both fill a field and take a click are looked up once as a plain View and then
    // cast, so the same instance gets the field and the listener.
    View view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    // The debouncing listener suppresses rapid repeat clicks; every handler forwards the clicked
    // view to the single onViewClicked, which receives the view and so can tell the sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
    target.tvThumbNum = Utils.findRequiredViewAsType(source, R.id.tv_thumb_num, "field 'tvThumbNum'", TextView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.rvProduction = Utils.findRequiredViewAsType(source, R.id.rv_production, "field 'rvProduction'", RecyclerView.class);
    target.llProduction = Utils.findRequiredViewAsType(source, R.id.ll_production, "field 'llProduction'", LinearLayout.class);
    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
    preVRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vLine is kept as a plain View, so no cast or type check is done for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.imgAuthorHead = Utils.findRequiredViewAsType(source, R.id.img_author_head, "field 'imgAuthorHead'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bought, "field 'tvBought' and method 'onViewClicked'");
    target.tvBought = Utils.castView(view, R.id.tv_bought, "field 'tvBought'", TextView.class);
    tvBoughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_craftsman, ll_author, tv_contact and tv_add_cart are bound only for clicks; the activity
    // has no field for them, so the views held by this class are the only references used to
    // unhook them.
    view = Utils.findRequiredView(source, R.id.ll_craftsman, "method 'onViewClicked'");
    llCraftsmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_author, "method 'onViewClicked'");
    llAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'onViewClicked'");
    tvAddCartView = view;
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
    ProductDetailsActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; reading any of these fields
    // after unbind yields null.
    target.vpBanner = null;
    target.tvIndicator = null;
    target.tvTypeVideo = null;
    target.tvTypeImage = null;
    target.llImageType = null;
    target.pflBanner = null;
    target.tvName = null;
    target.tvNormalPrice = null;
    target.tvVipPrice = null;
    target.llVipPrice = null;
    target.cflTag = null;
    target.imgCraftsmanHead = null;
    target.tvCragtsmanName = null;
    target.tvCragtsmanTitle = null;
    target.tvCragtsmanNumber = null;
    target.tvAttention = null;
    target.tvShareNum = null;
    target.wvIntro = null;
    target.tvThumbNum = null;
    target.rvEvaluate = null;
    target.llEvaluate = null;
    target.rvProduction = null;
    target.llProduction = null;
    target.llShareView = null;
    target.nsv = null;
    target.preVBack = null;
    target.preVRight = null;
    target.vLine = null;
    target.flTitle = null;
    target.imgAuthorHead = null;
    target.tvAuthorName = null;
    target.llOperate = null;
    target.tvBought = null;

    // Each anonymous listener captured target, so the listeners are removed to stop the views from
    // keeping the activity reachable.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    preVRightView.setOnClickListener(null);
    preVRightView = null;
    tvBoughtView.setOnClickListener(null);
    tvBoughtView = null;
    llCraftsmanView.setOnClickListener(null);
    llCraftsmanView = null;
    llAuthorView.setOnClickListener(null);
    llAuthorView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
  }
}
