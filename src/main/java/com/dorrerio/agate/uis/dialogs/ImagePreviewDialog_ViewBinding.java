/*
 * Connects ImagePreviewDialog to its layout. It looks up imageView and the save, Wechat,
 * WechatMoments and cancel buttons in the source view, and assigns imageView to the dialog. Each
 * button gets a click listener that calls the dialog's onViewClicked. The button views are kept in
 * fields so unbind can detach those listeners and drop the references.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dorrerio.agate.R;

public class ImagePreviewDialog_ViewBinding implements Unbinder {
  private ImagePreviewDialog target;

  private View view2131231373;

  private View view2131231382;

  private View view2131231383;

  private View view2131231348;

  @UiThread
  public ImagePreviewDialog_ViewBinding(ImagePreviewDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set. The dialog's constructor does that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewDialog_ViewBinding(final ImagePreviewDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.save_photo, "method 'onViewClicked'");
    view2131231348 = view;
    // DebouncingOnClickListener keeps a rapid double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onViewClicked'");
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechatmoments, "method 'onViewClicked'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_cancel, "method 'onViewClicked'");
    view2131231373 = view;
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
    // target is cleared first, so a second unbind finds null and throws. Clearing imageView and
    // each stored listener releases every view this binding took.
    ImagePreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    view2131231348.setOnClickListener(null);
    view2131231348 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
  }
}
