/*
 * Wires ProductEditActivity's form views to its fields and sends clicks on six views to the single
 * onViewClicked(View), passing the clicked view along. Views that only need a field are found and
 * cast in one step. Clickable views are found, cast, stored in a viewNNN field and given a
 * debounced listener. If any id is missing or has the wrong type, binding throws. unbind clears
 * target first, so it works only once, then nulls the fifteen fields and removes the six
 * listeners.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ProductEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ProductEditActivity target;

  /**
   * Each viewNNN field holds one clickable view so unbind can detach its listener; views bound
   * only as fields need no such holder.
   */
  private View view2131231625;

  private View view2131231086;

  private View view2131231133;

  private View view2131231753;

  private View view2131231677;

  private View view2131231134;

  @UiThread
  public ProductEditActivity_ViewBinding(ProductEditActivity target) {
    // Looks the views up in the activity's decor view, so the content layout has to be in place or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductEditActivity_ViewBinding(final ProductEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType is used where no click handler is attached and only the typed field
    // is needed.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    // For a clickable view the raw View is kept: it is looked up once, cast for the field, stored
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    view2131231625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards p0, the clicked view, so one method serves all six click targets.
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etVipPrice = Utils.findRequiredViewAsType(source, R.id.et_vip_price, "field 'etVipPrice'", EditText.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_freight, "field 'llFreight' and method 'onViewClicked'");
    target.llFreight = Utils.castView(view, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductTag = Utils.findRequiredViewAsType(source, R.id.tv_product_tag, "field 'tvProductTag'", TextView.class);
    target.tvProductNavigation = Utils.findRequiredViewAsType(source, R.id.tv_product_navigation, "field 'tvProductNavigation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_navigation, "field 'llProductNavigation' and method 'onViewClicked'");
    target.llProductNavigation = Utils.castView(view, R.id.ll_product_navigation, "field 'llProductNavigation'", LinearLayout.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_template, "field 'tvTemplate' and method 'onViewClicked'");
    target.tvTemplate = Utils.castView(view, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    view2131231753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131231677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_product_tag is only a click target; the activity has no field for it, so no cast is done.
    view = Utils.findRequiredView(source, R.id.ll_product_tag, "method 'onViewClicked'");
    view2131231134 = view;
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
    // Copies target locally before clearing the field, so the nulling below still has the activity
    // while target already reads as unbound.
    ProductEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.rvImages = null;
    target.tvOpen = null;
    target.etName = null;
    target.etContent = null;
    target.tvLength = null;
    target.etPrice = null;
    target.etVipPrice = null;
    target.tvFreight = null;
    target.llFreight = null;
    target.tvProductTag = null;
    target.tvProductNavigation = null;
    target.llProductNavigation = null;
    target.tvTemplate = null;
    target.tvPublish = null;

    // The anonymous listeners capture target, so clearing them drops each view's reference to the
    // activity.
    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231753.setOnClickListener(null);
    view2131231753 = null;
    view2131231677.setOnClickListener(null);
    view2131231677 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
