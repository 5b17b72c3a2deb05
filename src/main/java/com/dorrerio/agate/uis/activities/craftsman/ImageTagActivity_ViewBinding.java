/*
 * Binds the views of ImageTagActivity's layout to the activity's fields by id and sends clicks on
 * the confirm icon and the add-tag view to onViewClicked. Each lookup is required and fails with a
 * message naming the field or method when its id is absent from the layout. unbind undoes this by
 * clearing the fields and both click listeners, and it may be called only once.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.DragFrameLayout;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.uis.widgets.RoundPagerSlidingTabStrip;

public class ImageTagActivity_ViewBinding implements Unbinder {
  private ImageTagActivity target;

  private View viewPreVRight;

  private View viewTagAdd;

  @UiThread
  public ImageTagActivity_ViewBinding(ImageTagActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTagActivity_ViewBinding(final ImageTagActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is not found or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
    // The view is kept so that unbind can detach its click listener later.
    viewPreVRight = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so the finish-and-return path is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
    target.tvTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'tvTypeVideo'", TextView.class);
    target.tvTypeImage = Utils.findRequiredViewAsType(source, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
    target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
    target.preTabLayout = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'preTabLayout'", RoundPagerSlidingTabStrip.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.dragFrameLayout = Utils.findRequiredViewAsType(source, R.id.dragFrameLayout, "field 'dragFrameLayout'", DragFrameLayout.class);
    // The add-tag view gets a click listener but is not stored in any field of the activity.
    view = Utils.findRequiredView(source, R.id.tv_tag_add, "method 'onViewClicked'");
    viewTagAdd = view;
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
    ImageTagActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;
    target.vpBanner = null;
    target.tvIndicator = null;
    target.llBanner = null;
    target.pflBanner = null;
    target.tvTypeVideo = null;
    target.tvTypeImage = null;
    target.llImageType = null;
    target.preTabLayout = null;
    target.viewPage = null;
    target.dragFrameLayout = null;

    // Listeners are detached so the views no longer hold a reference to the activity after
    // unbinding.
    viewPreVRight.setOnClickListener(null);
    viewPreVRight = null;
    viewTagAdd.setOnClickListener(null);
    viewTagAdd = null;
  }
}
