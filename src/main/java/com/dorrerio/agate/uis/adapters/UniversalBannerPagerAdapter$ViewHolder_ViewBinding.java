/*
 * Fills each view field of a banner page holder from an inflated page layout, and clears those
 * fields again later. The constructor looks up every id under the given root and casts it to the
 * field's type. unbind releases the holder, nulls every field and may run only once.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.ImageTagView;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class UniversalBannerPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UniversalBannerPagerAdapter.ViewHolder target;

  @UiThread
  public UniversalBannerPagerAdapter$ViewHolder_ViewBinding(UniversalBannerPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text when the id is absent or
    // the view has another type, so a page layout missing any of these nine ids cannot be bound.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", PLVideoTextureView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", ImageView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageTagView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.flNormal = Utils.findRequiredViewAsType(source, R.id.fl_normal, "field 'flNormal'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalBannerPagerAdapter.ViewHolder target = this.target;
    // A second call finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the holder.
    this.target = null;

    target.videoView = null;
    target.coverImage = null;
    target.loadingView = null;
    target.pauseView = null;
    target.mediaController = null;
    target.flVideo = null;
    target.imgBanner = null;
    target.imgVideo = null;
    target.flNormal = null;
  }
}
