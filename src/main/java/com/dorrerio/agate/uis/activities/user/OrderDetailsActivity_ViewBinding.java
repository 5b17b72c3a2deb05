/*
 * Binds an OrderDetailsActivity to the views of its layout and routes their taps back to it. The
 * constructor looks up each required view under a root view, stores it in the activity's matching
 * field, and gives the clickable ones debounced listeners that call onCopyClicked,
 * onLogisticsClicked or onOperareClicked. The binder keeps the activity and each clickable view in
 * its own fields until unbind, which clears the activity's view fields and detaches every
 * listener. unbind must follow construction and may run only once per instance.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

/**
 * Used in pairs: construct once the layout exists, then call unbind when the activity no longer
 * needs its views; fields on the activity are valid only between the two.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Each viewNNN field holds one view that received a click listener, so unbind can detach it even
   * for views the activity has no field for.
   */
  private View view2131231527;

  private View view2131231157;

  private View view2131231632;

  private View view2131231636;

  private View view2131231638;

  private View view2131231626;

  private View view2131231627;

  private View view2131231629;

  private View view2131231630;

  private View view2131231633;

  private View view2131231631;

  private View view2131231634;

  private View view2131231637;

  private View view2131231635;

  private View view2131231639;

  private View view2131231159;

  private View view2131231161;

  /**
   * Uses the window's decor view as the search root, so every id is looked for anywhere in the
   * window; the activity's content view must already be set, otherwise the required lookups below
   * fail.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because every anonymous listener below captures it and calls back into it.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is found once, optionally cast into a
    // field, kept in a binder field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error, e.g. a layout without tv_address_name fails with
    // a message mentioning 'tvAddressName'.
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", RecyclerView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
    target.tvOrderCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'", TextView.class);
    target.tvOrderPoints = Utils.findRequiredViewAsType(source, R.id.tv_order_points, "field 'tvOrderPoints'", TextView.class);
    target.llOrderPoints = Utils.findRequiredViewAsType(source, R.id.ll_order_points, "field 'llOrderPoints'", LinearLayout.class);
    target.tvOrderOffers = Utils.findRequiredViewAsType(source, R.id.tv_order_offers, "field 'tvOrderOffers'", TextView.class);
    target.llOrderOffers = Utils.findRequiredViewAsType(source, R.id.ll_order_offers, "field 'llOrderOffers'", LinearLayout.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.llInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.llInvoiceContent = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'llInvoiceContent'", LinearLayout.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tvCommitTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // This view is both a field and a click target, so it is looked up untyped first and cast
    // separately, letting the same instance get the listener; the message names both the field and
    // the handler.
    view = Utils.findRequiredView(source, R.id.tv_copy_numer, "field 'tvCopyNumer' and method 'onCopyClicked'");
    target.tvCopyNumer = Utils.castView(view, R.id.tv_copy_numer, "field 'tvCopyNumer'", TextView.class);
    // Kept here so unbind can still reach the view after it has cleared the activity's field.
    view2131231527 = view;
    // A DebouncingOnClickListener drops a further click that arrives before the previous one has
    // finished being handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCopyClicked takes no argument, so the clicked view is not passed on.
        target.onCopyClicked();
      }
    });
    // The plain containers and labels from here on are looked up only to fill fields; no listener
    // is attached to them.
    target.flOthers = Utils.findRequiredViewAsType(source, R.id.fl_others, "field 'flOthers'", FrameLayout.class);
    target.flOperate = Utils.findRequiredViewAsType(source, R.id.fl_operate, "field 'flOperate'", FrameLayout.class);
    target.tvOperate0Price = Utils.findRequiredViewAsType(source, R.id.tv_operate_0_price, "field 'tvOperate0Price'", TextView.class);
    target.llOperate0 = Utils.findRequiredViewAsType(source, R.id.ll_operate_0, "field 'llOperate0'", LinearLayout.class);
    target.llOperate1 = Utils.findRequiredViewAsType(source, R.id.ll_operate_1, "field 'llOperate1'", LinearLayout.class);
    target.llOperate2 = Utils.findRequiredViewAsType(source, R.id.ll_operate_2, "field 'llOperate2'", LinearLayout.class);
    target.llOperate3 = Utils.findRequiredViewAsType(source, R.id.ll_operate_3, "field 'llOperate3'", LinearLayout.class);
    target.llOperate4 = Utils.findRequiredViewAsType(source, R.id.ll_operate_4, "field 'llOperate4'", LinearLayout.class);
    target.tvState0Time = Utils.findRequiredViewAsType(source, R.id.tv_state_0_time, "field 'tvState0Time'", TextView.class);
    target.pflState0 = Utils.findRequiredViewAsType(source, R.id.pfl_state_0, "field 'pflState0'", ProportionFrameLayout.class);
    target.tvState1Name = Utils.findRequiredViewAsType(source, R.id.tv_state_1_name, "field 'tvState1Name'", TextView.class);
    target.tvState1Info = Utils.findRequiredViewAsType(source, R.id.tv_state_1_info, "field 'tvState1Info'", TextView.class);
    target.tvState1Details = Utils.findRequiredViewAsType(source, R.id.tv_state_1_details, "field 'tvState1Details'", TextView.class);
    target.tvState1Time = Utils.findRequiredViewAsType(source, R.id.tv_state_1_time, "field 'tvState1Time'", TextView.class);
    // The first of three logistics rows; unlike the other two, it is also stored in a field
    // (llState1Logistics).
    view = Utils.findRequiredView(source, R.id.ll_state_1_logistics, "field 'llState1Logistics' and method 'onLogisticsClicked'");
    target.llState1Logistics = Utils.castView(view, R.id.ll_state_1_logistics, "field 'llState1Logistics'", LinearLayout.class);
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed in, so the handler can tell apart the three rows that share
        // it: ll_state_1_logistics, ll_state_2_logistics and ll_state_3_logistics.
        target.onLogisticsClicked(p0);
      }
    });
    target.llState1 = Utils.findRequiredViewAsType(source, R.id.ll_state_1, "field 'llState1'", LinearLayout.class);
    target.llState2 = Utils.findRequiredViewAsType(source, R.id.ll_state_2, "field 'llState2'", LinearLayout.class);
    target.llState3 = Utils.findRequiredViewAsType(source, R.id.ll_state_3, "field 'llState3'", LinearLayout.class);
    target.tvState4Time = Utils.findRequiredViewAsType(source, R.id.tv_state_4_time, "field 'tvState4Time'", TextView.class);
    target.pflState4 = Utils.findRequiredViewAsType(source, R.id.pfl_state_4, "field 'pflState4'", ProportionFrameLayout.class);
    target.llInvoiceHas = Utils.findRequiredViewAsType(source, R.id.ll_invoice_has, "field 'llInvoiceHas'", LinearLayout.class);
    target.llInvoiceNone = Utils.findRequiredViewAsType(source, R.id.ll_invoice_none, "field 'llInvoiceNone'", LinearLayout.class);
    // The three "bought" buttons are the only onOperareClicked targets that also get an activity
    // field; the remaining ten are reachable only through this binder.
    view = Utils.findRequiredView(source, R.id.tv_operate_2_bought, "field 'tvOperate2Bought' and method 'onOperareClicked'");
    target.tvOperate2Bought = Utils.castView(view, R.id.tv_operate_2_bought, "field 'tvOperate2Bought'", TextView.class);
    view2131231632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Thirteen views share onOperareClicked, so the handler must rely on the passed view, for
        // instance its id, to decide which action was tapped.
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3_bought, "field 'tvOperate3Bought' and method 'onOperareClicked'");
    target.tvOperate3Bought = Utils.castView(view, R.id.tv_operate_3_bought, "field 'tvOperate3Bought'", TextView.class);
    view2131231636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_4_bought, "field 'tvOperate4Bought' and method 'onOperareClicked'");
    target.tvOperate4Bought = Utils.castView(view, R.id.tv_operate_4_bought, "field 'tvOperate4Bought'", TextView.class);
    view2131231638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    // No field is filled for this view; the message names only the handler, and the binder field
    // is the sole kept reference.
    view = Utils.findRequiredView(source, R.id.tv_operate_0_cancel, "method 'onOperareClicked'");
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_0_pay, "method 'onOperareClicked'");
    view2131231627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    // Although named for logistics, this button calls onOperareClicked, not onLogisticsClicked.
    view = Utils.findRequiredView(source, R.id.tv_operate_1_logistics, "method 'onOperareClicked'");
    view2131231629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_1_receive, "method 'onOperareClicked'");
    view2131231630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2_delete, "method 'onOperareClicked'");
    view2131231633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2_after, "method 'onOperareClicked'");
    view2131231631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2_evaluate, "method 'onOperareClicked'");
    view2131231634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3_delete, "method 'onOperareClicked'");
    view2131231637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3_after, "method 'onOperareClicked'");
    view2131231635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_4_delete, "method 'onOperareClicked'");
    view2131231639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperareClicked(p0);
      }
    });
    // The second and third logistics rows get listeners but no activity fields.
    view = Utils.findRequiredView(source, R.id.ll_state_2_logistics, "method 'onLogisticsClicked'");
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogisticsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_state_3_logistics, "method 'onLogisticsClicked'");
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogisticsClicked(p0);
      }
    });
  }

  /**
   * Overrides must call this implementation; its null check makes a repeated call fail with
   * IllegalStateException instead of touching cleared state.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing the field, so the activity's fields can still be reset
    // below.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binder stops holding the activity and a later call
    // hits the check above.
    this.target = null;

    // Nulling these drops the activity's references to its views; activity code that reads any of
    // them after unbind gets null and must not dereference it.
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressAddress = null;
    target.llAddress = null;
    target.rvCommodity = null;
    target.tvOrderTotal = null;
    target.tvOrderFreight = null;
    target.tvOrderCoupon = null;
    target.tvOrderPoints = null;
    target.llOrderPoints = null;
    target.tvOrderOffers = null;
    target.llOrderOffers = null;
    target.tvInvoiceType = null;
    target.tvInvoiceTitle = null;
    target.llInvoiceTitle = null;
    target.tvInvoiceContent = null;
    target.llInvoiceContent = null;
    target.llInvoice = null;
    target.tvOrderNumber = null;
    target.tvCommitTime = null;
    target.tvPayType = null;
    target.tvRealPay = null;
    target.tvPayTime = null;
    target.tvCopyNumer = null;
    target.flOthers = null;
    target.flOperate = null;
    target.tvOperate0Price = null;
    target.llOperate0 = null;
    target.llOperate1 = null;
    target.llOperate2 = null;
    target.llOperate3 = null;
    target.llOperate4 = null;
    target.tvState0Time = null;
    target.pflState0 = null;
    target.tvState1Name = null;
    target.tvState1Info = null;
    target.tvState1Details = null;
    target.tvState1Time = null;
    target.llState1Logistics = null;
    target.llState1 = null;
    target.llState2 = null;
    target.llState3 = null;
    target.tvState4Time = null;
    target.pflState4 = null;
    target.llInvoiceHas = null;
    target.llInvoiceNone = null;
    // Only the activity's fields are cleared here; the views behind the thirteen operate buttons
    // and logistics rows are released in the block below.
    target.tvOperate2Bought = null;
    target.tvOperate3Bought = null;
    target.tvOperate4Bought = null;

    // Removing the listener matters because each anonymous listener captures the activity; a view
    // left with it would keep the activity reachable. The binder field is then nulled so the
    // binder holds no view either.
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131231632.setOnClickListener(null);
    view2131231632 = null;
    view2131231636.setOnClickListener(null);
    view2131231636 = null;
    view2131231638.setOnClickListener(null);
    view2131231638 = null;
    // The views from here on have no activity field, so this is the only place their listeners are
    // removed.
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;
    view2131231629.setOnClickListener(null);
    view2131231629 = null;
    view2131231630.setOnClickListener(null);
    view2131231630 = null;
    view2131231633.setOnClickListener(null);
    view2131231633 = null;
    view2131231631.setOnClickListener(null);
    view2131231631 = null;
    view2131231634.setOnClickListener(null);
    view2131231634 = null;
    view2131231637.setOnClickListener(null);
    view2131231637 = null;
    view2131231635.setOnClickListener(null);
    view2131231635 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    // The last two pairs release the second and third logistics rows, completing all seventeen
    // kept views.
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
  }
}
