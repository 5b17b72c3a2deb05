/*
 * Binds the video list holder's two image fields to their views through Butter Knife and clears
 * them again on unbind.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class AuctionVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionVideosAdapter.ViewHolder target;

  @UiThread
  public AuctionVideosAdapter$ViewHolder_ViewBinding(AuctionVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionVideosAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first unbind already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.imgVideo = null;
  }
}
