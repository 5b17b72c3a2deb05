package com.dorrerio.agate.uis.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pili.pldroid.player.IMediaController;

/**
 * Play/pause control of a video view. It has no bar of its own: the pause view given to it
 * toggles playing when tapped and shows the play image while paused and the pause image while
 * playing.
 */
public class MediaController extends FrameLayout implements IMediaController, View.OnClickListener {
    private MediaPlayerControl player;
    private ImageView pauseView;
    private int mediaPauseId;
    private int mediaPlayId;
    private boolean showing;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPauseView(ImageView pauseView) {
        this.pauseView = pauseView;
        pauseView.setOnClickListener(this);
    }

    /** Image shown while playing. */
    public void setMediaPauseId(int mediaPauseId) {
        this.mediaPauseId = mediaPauseId;
    }

    /** Image shown while paused. */
    public void setMediaPlayId(int mediaPlayId) {
        this.mediaPlayId = mediaPlayId;
    }

    public void startPlay() {
        if (player != null) {
            player.start();
        }
        updatePauseView();
    }

    @Override
    public void onClick(View v) {
        if (player != null && player.isPlaying()) {
            player.pause();
            updatePauseView();
        } else {
            startPlay();
        }
    }

    private void updatePauseView() {
        if (pauseView != null && player != null) {
            int image = player.isPlaying() ? mediaPauseId : mediaPlayId;
            if (image != 0) {
                pauseView.setImageResource(image);
            }
            pauseView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        showing = true;
        updatePauseView();
    }

    @Override
    public void show(int timeout) {
        show();
    }

    @Override
    public void hide() {
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (pauseView != null) {
            pauseView.setEnabled(enabled);
        }
    }

    @Override
    public void setAnchorView(View view) {
        // The control lives in the item layout, so there is nothing to anchor.
    }
}
