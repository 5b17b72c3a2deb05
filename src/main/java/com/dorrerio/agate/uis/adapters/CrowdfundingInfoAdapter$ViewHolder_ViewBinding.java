/*
 * Connects the seven view fields of CrowdfundingInfoAdapter.ViewHolder to views in the reward row
 * layout through Butter Knife's Utils, and clears them in unbind. The holder must be created from
 * that layout, because each lookup is required and throws when an id is missing or its view has
 * another type. unbind nulls the stored target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class CrowdfundingInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CrowdfundingInfoAdapter.ViewHolder target;

  @UiThread
  public CrowdfundingInfoAdapter$ViewHolder_ViewBinding(CrowdfundingInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup assigns straight into the holder's field, so all seven are set before the
    // holder's own constructor goes on past the bind call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.pflCover = Utils.findRequiredViewAsType(source, R.id.pfl_cover, "field 'pflCover'", ProportionFrameLayout.class);
    target.cvCover = Utils.findRequiredViewAsType(source, R.id.cv_cover, "field 'cvCover'", CardView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSum = null;
    target.tvSupport = null;
    target.imgCover = null;
    target.pflCover = null;
    target.cvCover = null;
    target.tvDetails = null;
  }
}
