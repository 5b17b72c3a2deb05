/*
 * Connects AuctionIntroFragment's view fields to the views in a layout and sends clicks from three
 * of them to the fragment's onViewClicked. The constructor looks up each view by id and casts it
 * to the field's type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind must run at most once: it clears the fragment's view references and these
 * listeners, and a second call throws.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class AuctionIntroFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private AuctionIntroFragment target;

  /**
   * One of the three clickable views, kept only so unbind can remove its listener.
   */
  private View view2131231779;

  private View view2131231778;

  private View view2131231718;

  /**
   * Must run on the UI thread; each lookup throws with the given field description when the id is
   * absent or the view has the wrong type, so the layout must contain every id used here.
   */
  @UiThread
  public AuctionIntroFragment_ViewBinding(final AuctionIntroFragment target, View source) {
    this.target = target;

    // A reused temporary for the views that need both a field and a click listener.
    View view;
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type_video, "field 'tvTypeVideo' and method 'onViewClicked'");
    target.tvTypeVideo = Utils.castView(view, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
    view2131231779 = view;
    // The debounced listener drops repeated taps that arrive too close together; the clicked view
    // is passed on so the fragment can tell which of the three was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_image, "field 'tvTypeImage' and method 'onViewClicked'");
    target.tvTypeImage = Utils.castView(view, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
    view2131231778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
    target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field 'tvStartingPrice'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
    // Stored as a plain View, so no cast is done for this id.
    target.llTopPrice = Utils.findRequiredView(source, R.id.ll_top_price, "field 'llTopPrice'");
    target.tvDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit_price, "field 'tvDepositPrice'", TextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.wvIntro = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'wvIntro'", WebView.class);
    target.wvAnnouncements = Utils.findRequiredViewAsType(source, R.id.wv_announcements, "field 'wvAnnouncements'", WebView.class);
    target.rvOthers = Utils.findRequiredViewAsType(source, R.id.rv_others, "field 'rvOthers'", RecyclerView.class);
    target.llBegin = Utils.findRequiredViewAsType(source, R.id.ll_begin, "field 'llBegin'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_surprise, "field 'tvShareSurprise' and method 'onViewClicked'");
    target.tvShareSurprise = Utils.castView(view, R.id.tv_share_surprise, "field 'tvShareSurprise'", TextView.class);
    view2131231718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareIntro = Utils.findRequiredViewAsType(source, R.id.tv_share_intro, "field 'tvShareIntro'", TextView.class);
    target.llShareAward = Utils.findRequiredViewAsType(source, R.id.ll_share_award, "field 'llShareAward'", LinearLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.llVideos = Utils.findRequiredViewAsType(source, R.id.ll_videos, "field 'llVideos'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionIntroFragment target = this.target;
    // Checking and clearing target first makes a second call fail rather than clear the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of the bound views.
    target.vpBanner = null;
    target.tvIndicator = null;
    target.tvTypeVideo = null;
    target.tvTypeImage = null;
    target.llImageType = null;
    target.pflBanner = null;
    target.tvName = null;
    target.tvStartingPrice = null;
    target.tvTopPrice = null;
    target.llTopPrice = null;
    target.tvDepositPrice = null;
    target.cpvProgress = null;
    target.wvIntro = null;
    target.wvAnnouncements = null;
    target.rvOthers = null;
    target.llBegin = null;
    target.llShare = null;
    target.nsv = null;
    target.rvEvaluate = null;
    target.llEvaluate = null;
    target.tvShareSurprise = null;
    target.tvShareIntro = null;
    target.llShareAward = null;
    target.rvVideos = null;
    target.llVideos = null;

    // The stored views are used only here; removing their listeners breaks the link from each view
    // back to the fragment.
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
    view2131231778.setOnClickListener(null);
    view2131231778 = null;
    view2131231718.setOnClickListener(null);
    view2131231718 = null;
  }
}
