/*
 * Binds the three views of an evaluation image holder by id and later clears them. The constructor
 * looks up img_cover, img_video and pfl_cover in the inflated view and stores them on the holder's
 * fields. unbind() nulls those fields and the stored target, so the holder no longer keeps its
 * views.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class EvaluationDetailsImagesAdaper$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationDetailsImagesAdaper.ViewHolder target;

  @UiThread
  public EvaluationDetailsImagesAdaper$ViewHolder_ViewBinding(EvaluationDetailsImagesAdaper.ViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.pflCover = Utils.findRequiredViewAsType(source, R.id.pfl_cover, "field 'pflCover'", ProportionFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDetailsImagesAdaper.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.imgVideo = null;
    target.pflCover = null;
  }
}
