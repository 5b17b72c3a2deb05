/*
 * Connects AddressEditActivity's annotated fields to views found by id under a root view, and
 * routes their clicks to onViewClicked. The constructor finds each view, checks its type and
 * stores it in the activity. It keeps the seven clickable views in its own fields so that unbind
 * can remove their listeners later. unbind clears everything and may be called only once, since
 * the first call sets target to null.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private AddressEditActivity target;

  /**
   * These seven views carry click listeners and are held only so that unbind can detach them.
   */
  private View viewPreVRight;
  private View viewTvArea;
  private View viewTvDefault;
  private View viewTvDelete;
  private View viewImgClearName;
  private View viewImgClearMobile;
  private View viewImgClearPostcode;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Without an explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with a message built from this description, naming both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    viewPreVRight = view;
    // The debouncing listener drops a second click that comes before the first is handled, so a
    // rapid double tap on save does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three fields only need their type checked, because they have no click handler.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The address field gets no listener here; its typing is tracked by the activity's own text
    // watcher.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", CheckedTextView.class);
    viewTvDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_name, "field 'imgClearName' and method 'onViewClicked'");
    target.imgClearName = Utils.castView(view, R.id.img_clear_name, "field 'imgClearName'", ImageView.class);
    viewImgClearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile' and method 'onViewClicked'");
    target.imgClearMobile = Utils.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'", ImageView.class);
    viewImgClearMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_postcode, "field 'imgClearPostcode' and method 'onViewClicked'");
    target.imgClearPostcode = Utils.castView(view, R.id.img_clear_postcode, "field 'imgClearPostcode'", ImageView.class);
    viewImgClearPostcode = view;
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
    AddressEditActivity target = this.target;
    // A second unbind fails at once instead of running into the listener fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound activity field goes back to null, so using a view after unbind throws
    // NullPointerException in the activity.
    target.preVRight = null;
    target.etName = null;
    target.etMobile = null;
    target.etPostcode = null;
    target.tvArea = null;
    target.etAddress = null;
    target.tvDefault = null;
    target.tvDelete = null;
    target.imgClearName = null;
    target.imgClearMobile = null;
    target.imgClearPostcode = null;

    // Each listener is removed before the field is cleared, because the listener holds a reference
    // to the activity.
    viewPreVRight.setOnClickListener(null);
    viewPreVRight = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvDefault.setOnClickListener(null);
    viewTvDefault = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewImgClearName.setOnClickListener(null);
    viewImgClearName = null;
    viewImgClearMobile.setOnClickListener(null);
    viewImgClearMobile = null;
    viewImgClearPostcode.setOnClickListener(null);
    viewImgClearPostcode = null;
  }
}
