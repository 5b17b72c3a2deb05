/*
 * Fills the eight view fields of CrowdfundingReturnAdapter.ViewHolder from a row view and clears
 * them again. Each lookup uses findRequiredViewAsType, which fails when the id is missing or the
 * view has another type. The row layout must therefore contain all eight ids with matching types,
 * including the EditCountViewInList counter. unbind nulls the stored target first, so a second
 * call throws IllegalStateException instead of running again.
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
import com.dorrerio.agate.uis.widgets.EditCountViewInList;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;

public class CrowdfundingReturnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CrowdfundingReturnAdapter.ViewHolder target;

  @UiThread
  public CrowdfundingReturnAdapter$ViewHolder_ViewBinding(CrowdfundingReturnAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.pflCover = Utils.findRequiredViewAsType(source, R.id.pfl_cover, "field 'pflCover'", ProportionFrameLayout.class);
    target.cvCover = Utils.findRequiredViewAsType(source, R.id.cv_cover, "field 'cvCover'", CardView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    // ecvCount must be bound here before the adapter's bind step calls setOnNumberChange on it.
    target.ecvCount = Utils.findRequiredViewAsType(source, R.id.ecv_count, "field 'ecvCount'", EditCountViewInList.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingReturnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSum = null;
    target.imgCover = null;
    target.pflCover = null;
    target.cvCover = null;
    target.tvDetails = null;
    target.ecvCount = null;
    target.tvSupport = null;
  }
}
