/*
 * Connects NextAuctionDialog to its layout. It assigns tvContent, tvCancel and tvEnsure from the
 * source view. Clicks on tv_cancel and tv_ensure are routed to onViewClicked, and those two views
 * are kept so unbind can remove their listeners and clear every field it set.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class NextAuctionDialog_ViewBinding implements Unbinder {
  private NextAuctionDialog target;

  private View view2131231504;

  private View view2131231566;

  @UiThread
  public NextAuctionDialog_ViewBinding(NextAuctionDialog target) {
    // Uses the dialog's decor view as the root, which exists once the constructor has set the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextAuctionDialog_ViewBinding(final NextAuctionDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A single lookup serves both the field, after castView checks it is a TextView, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131231504 = view;
    // The debounced listener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    view2131231566 = view;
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
    NextAuctionDialog target = this.target;
    // A second unbind throws, because target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvEnsure = null;

    // Detaching the listeners stops clicks from reaching a dialog whose fields are now null.
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
  }
}
