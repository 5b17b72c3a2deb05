/*
 * Binds SettingActivity's views with ButterKnife. The constructor looks up each required view by
 * id and stores the ones the activity keeps as fields. It also gives thirteen views a debouncing
 * click listener that forwards to either onCenterClicked or onViewClicked. Each view that gets a
 * listener is also kept in a field of this object, because unbind needs it to remove the listener,
 * even when the activity has no field for it. unbind may be called only once; after it, the
 * activity's bound fields are null.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each of these holds a view that received a click listener so unbind can detach it. The
   * ll_pager, tv_info, ll_password, ll_phone, tv_address, ll_vip, tv_blank, tv_about_us and
   * ll_version views have no matching activity field and are reachable only here.
   */
  private View llWechatView;
  private View llCacheView;
  private View tvLogoutView;
  private View tvFeedBackView;
  private View llPagerView;
  private View tvInfoView;
  private View llPasswordView;
  private View llPhoneView;
  private View tvAddressView;
  private View llVipView;
  private View tvBlankView;
  private View tvAboutUsView;
  private View llVersionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window. The content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field if
    // there is one, saved for unbind, and then given a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type, so the layout must contain every id used here.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // The description names both the field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onCenterClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs a re-enable step
    // it posts, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    target.tvMobileType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_type, "field 'tvMobileType'", TextView.class);
    target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The cache, logout, feedback, about-us and version views go to onViewClicked, while the
    // account rows go to onCenterClicked. Each handler gets the clicked view and can tell the rows
    // apart by it.
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    llCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vFeedBack is only bound to a field and gets no click handler.
    target.vFeedBack = Utils.findRequiredView(source, R.id.v_feed_back, "field 'vFeedBack'");
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'tvFeedBack' and method 'onViewClicked'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    tvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_pager, "method 'onCenterClicked'");
    llPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onCenterClicked'");
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onCenterClicked'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onCenterClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onCenterClicked'");
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onCenterClicked'");
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blank, "method 'onCenterClicked'");
    tvBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    llVersionView = view;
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
    SettingActivity target = this.target;
    // target is read and cleared before anything else, so a repeated unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity outlives
    // its layout.
    target.imgHead = null;
    target.tvPassword = null;
    target.tvPhone = null;
    target.tvWechat = null;
    target.tvVip = null;
    target.llWechat = null;
    target.tvMobileType = null;
    target.llUserCenter = null;
    target.tvCache = null;
    target.llCache = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.vFeedBack = null;
    target.tvFeedBack = null;

    // Removing each listener drops the view's reference to its anonymous listener, which holds the
    // activity.
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llCacheView.setOnClickListener(null);
    llCacheView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
    llPagerView.setOnClickListener(null);
    llPagerView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    tvBlankView.setOnClickListener(null);
    tvBlankView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
  }
}
