/*
 * Shows a list of media entries as pages, each with its own video view that is configured once
 * when its holder is created. The two holder fields track playback. mCurViewHolder is the last
 * attached or explicitly set holder, and all pause, start and stop calls act on it. mPausedHolder
 * marks a holder paused while it was playing, so a later start resumes it instead of reloading the
 * path. Detaching a holder stops its playback, and back-icon clicks go to an optional listener.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.dorrerio.agate.utils.GlideNoLoadingUtils;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

public class AuctionVideoPlayAdapter extends BaseAdapter<ImageEntity> {
    private CommonHolder mCurViewHolder;
    private CommonHolder mPausedHolder;
    private OnOperateClickListener onOperateClickListener;

    public AuctionVideoPlayAdapter(Context context, List<ImageEntity> data, OnOperateClickListener onOperateClickListener) {
        super(context, R.layout.fragment_auction_video_pay_item, data);
        this.onOperateClickListener = onOperateClickListener;
    }

    @Override
    protected void convert(CommonHolder holder, ImageEntity s, int position) {
        // Only stores the link on the holder. The video view gets this path later, in
        // startCurVideoView, not at bind time.
        holder.videoPath = s.getImgLink();
        GlideNoLoadingUtils.loadAgateImage(mContext, s.getImgLink(), s.isVideo(), (ImageView) holder.getView(R.id.cover_image));
        holder.getConvertView().setTag(position);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        final PLVideoTextureView videoView = (PLVideoTextureView) holder.getView(R.id.video_texture_view);
        final MediaController mediaController = (MediaController) holder.getView(R.id.media_controller);
        videoView.setAVOptions(createAVOptions());
        videoView.setDisplayAspectRatio(1);
        videoView.setBufferingIndicator(holder.getView(R.id.loading_view));
        videoView.setMediaController(mediaController);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // hide the cover once the first video frame is rendered
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    holder.setVisible(R.id.cover_image, false);
                }
            }
        });
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Looping is switched off below, so repeated playback comes from restarting here
                // on each completion.
                videoView.start();
            }
        });
        videoView.setLooping(false);
        holder.setOnClickListener(R.id.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperateClickListener != null) {
                    onOperateClickListener.onBackClick();
                }
            }
        });
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CommonHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The most recently attached holder becomes the target of the pause, start and stop
        // methods. Its cover shows until the first rendered frame hides it again.
        mCurViewHolder = holder;
        holder.setVisible(R.id.cover_image, true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonHolder holder) {
        super.onViewDetachedFromWindow(holder);
        PLVideoTextureView videoView = (PLVideoTextureView) holder.getView(R.id.video_texture_view);
        // Playback stops on detach. Clearing the paused marker makes a later start on this holder
        // reload its path rather than resume.
        videoView.stopPlayback();
        if (holder == mPausedHolder) {
            mPausedHolder = null;
        }
    }

    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView videoView = (PLVideoTextureView) mCurViewHolder.getView(R.id.video_texture_view);
            // The holder is marked paused only if it was actually playing, yet pause is called
            // either way.
            if (videoView.isPlaying()) {
                mPausedHolder = mCurViewHolder;
            }
            videoView.pause();
        }
    }

    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView videoView = (PLVideoTextureView) mCurViewHolder.getView(R.id.video_texture_view);
            if (!videoView.isPlaying()) {
                // The path is set only when this holder was not the one paused. If holder A is
                // paused mid-play and then started, A resumes without reloading; a fresh or
                // stopped holder loads its stored path first.
                if (mPausedHolder != mCurViewHolder) {
                    videoView.setVideoPath(mCurViewHolder.videoPath);
                }
                mPausedHolder = null;
                videoView.start();
            }
        }
    }

    public void stopCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView videoView = (PLVideoTextureView) mCurViewHolder.getView(R.id.video_texture_view);
            videoView.stopPlayback();
            // After a stop the cover shows again and the paused marker is cleared, so the next
            // start reloads from the path.
            mPausedHolder = null;
            mCurViewHolder.setVisible(R.id.cover_image, true);
        }
    }

    public AVOptions createAVOptions() {
        AVOptions options = new AVOptions();

        // 解码方式
        options.setInteger("mediacodec", 2);

        // 连接超时时间（毫秒）
        options.setInteger("timeout", 10 * 1000);

        // 关闭直播优化
        options.setInteger("live-streaming", 0);

        // Opening the stream is retried up to five times.
        options.setInteger("open-retry-times", 5);
        // The log level depends on the app's debug flag.
        options.setInteger("log-level", App.getInstance().isDebug() ? 5 : 0);
        return options;
    }

    /**
     * Lets a caller choose the current holder directly, overriding the one last set by attachment.
     */
    public void setCurViewHolder(CommonHolder mCurViewHolder) {
        this.mCurViewHolder = mCurViewHolder;
    }

    public interface OnOperateClickListener {
        void onBackClick();
    }
}
