/* Stand-in for PLDroidPlayer 2.x's video view (a native renderer, not served): a plain FrameLayout that keeps what
   it is told (path, playing, position, looping). start() reports the first frame (onInfo 3) on the main thread;
   when the video's length is known (MediaMetadataRetriever), its end is reported after that much playing time. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;

/**
 * Keeps the aspect ratio and AVOptions without ever applying them, and reports 100 percent
 * buffered whenever a path is set, where PLDroidPlayer applies the options and reports the real
 * buffering progress.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private int aspectRatio;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private String path;
    private boolean playing, looping, rendered;
    /** Milliseconds; duration 0 = unknown. */
    private long position, startedAt, duration;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (looping)
                start();
            else if (onCompletionListener != null)
                onCompletionListener.onCompletion();
        }
    };

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** Shown by the caller; hidden here once the first frame is out. */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null)
            controller.setMediaPlayer(this);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        duration = readDuration(path);
    }

    @Override
    public void start() {
        if (path == null || playing)
            return;
        if (duration > 0 && position >= duration)
            position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0)
            handler.postDelayed(end, duration - position);
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bufferingIndicator != null)
                        bufferingIndicator.setVisibility(GONE);
                    if (onInfoListener != null)
                        onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(end);
    }

    public void stopPlayback() {
        handler.removeCallbacks(end);
        playing = false;
        rendered = false;
        position = 0;
        path = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing)
            return position;
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public void seekTo(long pos) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, duration > 0 ? Math.min(pos, duration) : pos);
        if (wasPlaying)
            start();
    }

    @Override
    public int getBufferPercentage() {
        return path != null ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /** A touch shows or hides the controls, as the real view does. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && path != null && mediaController != null) {
            if (mediaController.isShowing())
                mediaController.hide();
            else
                mediaController.show();
        }
        return false;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
