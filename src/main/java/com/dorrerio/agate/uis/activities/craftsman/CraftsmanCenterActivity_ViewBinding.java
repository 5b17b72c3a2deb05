/*
 * Butter Knife Unbinder for CraftsmanCenterActivity. The constructor finds the six annotated views
 * under the source view and assigns them to the activity's fields, then finds the eight clickable
 * views and gives each a DebouncingOnClickListener that forwards to onViewClicked. Each clickable
 * view is kept in its own field so unbind can detach its listener. unbind clears the activity's
 * view fields and every listener, and can run only once per instance.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CraftsmanCenterActivity target;

  /**
   * Each of these eight fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener.
   */
  private View view2131231125;

  private View view2131231591;

  private View view2131231126;

  private View view2131231127;

  private View view2131231186;

  private View view2131231490;

  private View view2131231137;

  private View view2131231505;

  @UiThread
  public CraftsmanCenterActivity_ViewBinding(CraftsmanCenterActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanCenterActivity_ViewBinding(final CraftsmanCenterActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of another type raises an error; the quoted text names the field in
    // that error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvMobileType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_type, "field 'tvMobileType'", TextView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'tvQrCode'", TextView.class);
    // The local view is reused for every click target; each lookup is stored in its own field
    // before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_pager, "method 'onViewClicked'");
    view2131231125 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through; onViewClicked tells the eight targets apart by the
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    view2131231591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blank, "method 'onViewClicked'");
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanCenterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling the view fields stops the activity from holding on to the views after unbind.
    target.imgHead = null;
    target.tvPassword = null;
    target.tvPhone = null;
    target.tvWechat = null;
    target.tvMobileType = null;
    target.tvQrCode = null;

    // Each anonymous listener captures target, so removing it means the view no longer reaches the
    // activity through its listener.
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
  }
}
