/*
 * Binds the views of a crowdfunding intro fragment's layout into that fragment's fields using
 * Butter Knife, and routes clicks on four of them to the fragment's onViewClicked. The constructor
 * looks up every view in the source view by id, casts it and stores it on the target. It also
 * keeps its own reference to each clickable view. unbind must be called at most once after
 * construction: it clears every field on the target, then detaches the click listeners through the
 * kept references.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;

public class CrowdfundingIntroFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null by unbind, and unbind uses that
   * null to detect a second call.
   */
  private CrowdfundingIntroFragment target;

  /**
   * The clickable views are kept here, separately from the target's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View tvTypeVideoClickView;
  private View tvTypeImageClickView;
  private View tvShareSurpriseClickView;
  private View llWechatClickView;

  @UiThread
  public CrowdfundingIntroFragment_ViewBinding(final CrowdfundingIntroFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view is not of the given class, so a layout change shows up at bind time
    // rather than later.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.flPercent = Utils.findRequiredViewAsType(source, R.id.fl_percent, "field 'flPercent'", FrameLayout.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvJoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_join_number, "field 'tvJoinNumber'", TextView.class);
    target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.preTabLayout = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'preTabLayout'", RoundPagerSlidingTabStrip.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.prePager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'prePager'", ViewPager.class);
    // The view is looked up once and then both cast into the field and given a listener; the
    // description names the field and the method so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.tv_type_video, "field 'tvTypeVideo' and method 'onViewClicked'");
    target.tvTypeVideo = Utils.castView(view, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
    tvTypeVideoClickView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive before the
    // previous one has been handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_image, "field 'tvTypeImage' and method 'onViewClicked'");
    target.tvTypeImage = Utils.castView(view, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
    tvTypeImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Not clickable, so no listener is attached and no reference is kept for unbind.
    target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_surprise, "field 'tvShareSurprise' and method 'onViewClicked'");
    target.tvShareSurprise = Utils.castView(view, R.id.tv_share_surprise, "field 'tvShareSurprise'", TextView.class);
    tvShareSurpriseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvShareIntro = Utils.findRequiredViewAsType(source, R.id.tv_share_intro, "field 'tvShareIntro'", TextView.class);
    target.llShareAward = Utils.findRequiredViewAsType(source, R.id.ll_share_award, "field 'llShareAward'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call hits
    // the null check and throws.
    CrowdfundingIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.tvIndicator = null;
    target.pflBanner = null;
    target.tvName = null;
    target.tvDes = null;
    target.cpvProgress = null;
    target.tvPercent = null;
    target.flPercent = null;
    target.tvSuccessNumber = null;
    target.tvRemainTime = null;
    target.tvJoinNumber = null;
    target.tvTotalSum = null;
    target.llHead = null;
    target.preTabLayout = null;
    target.appbarLayout = null;
    target.prePager = null;
    target.tvTypeVideo = null;
    target.tvTypeImage = null;
    target.llImageType = null;
    target.tvShareSurprise = null;
    target.tvShareIntro = null;
    target.llShareAward = null;
    target.llWechat = null;

    // Clearing the listeners drops each anonymous listener's reference to the fragment, so a view
    // that outlives the fragment does not keep it reachable.
    tvTypeVideoClickView.setOnClickListener(null);
    tvTypeVideoClickView = null;
    tvTypeImageClickView.setOnClickListener(null);
    tvTypeImageClickView = null;
    tvShareSurpriseClickView.setOnClickListener(null);
    tvShareSurpriseClickView = null;
    llWechatClickView.setOnClickListener(null);
    llWechatClickView = null;
  }
}
