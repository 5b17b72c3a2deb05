/*
 * Binds five child views of a source view into a UniversalUtils.ViewHolder's fields by id, each
 * cast to its expected widget type. unbind later clears those fields and drops the held target,
 * and it may run only once per binding.
 */
package com.dorrerio.agate.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class UniversalUtils$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same holder's fields; set to null by unbind, which is how a
     * second unbind is detected.
     */
    private UniversalUtils.ViewHolder target;

    @UiThread
    public UniversalUtils$ViewHolder_ViewBinding(UniversalUtils.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted field name goes into that error message.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", PLVideoTextureView.class);
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
        target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", ImageView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UniversalUtils.ViewHolder target = this.target;
        // A second unbind ends here with an exception, because the first one already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.coverImage = null;
        target.loadingView = null;
        target.pauseView = null;
        target.mediaController = null;
    }
}
