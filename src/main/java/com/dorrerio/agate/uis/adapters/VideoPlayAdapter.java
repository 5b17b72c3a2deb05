/*
 * Binds a list of VideoPlayEntity items into full-screen video pages, each with a
 * PLVideoTextureView, a cover image and action buttons. onCreateViewHolder sets up the player and
 * listeners once per holder. convert fills in the text, selection and visibility for the current
 * item and stores its video path on the holder. Playback is driven from outside through
 * pauseCurVideoView, startCurVideoView and stopCurVideoView, which all act on mCurViewHolder;
 * attaching a holder makes it current and detaching it stops its player. mPausedHolder records
 * which holder was paused while playing, so a later start resumes that player instead of loading
 * the path again.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.VideoPlayEntity;
import com.dorrerio.agate.uis.widgets.LeftFlingFrameLayout;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.GlideNoLoadingUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

public class VideoPlayAdapter extends BaseAdapter<VideoPlayEntity> {
    /**
     * Holder that the start, pause and stop methods act on; set by onViewAttachedToWindow and by
     * setCurViewHolder.
     */
    private CommonHolder mCurViewHolder;
    /**
     * Holder whose player was paused while it was playing; only for this holder does
     * startCurVideoView skip setting the path again.
     */
    private CommonHolder mPausedHolder;
    /**
     * Screen mode given by the caller; convert checks the values 0, 1 and 4 to decide which price,
     * consult, collect, praise and comment controls appear.
     */
    private int type;
    private OnOperateClickListener onOperateClickListener;

    public VideoPlayAdapter(Context context, List<VideoPlayEntity> datas, int type, OnOperateClickListener onOperateClickListener) {
        super(context, R.layout.fragment_video_pay_item, datas);
        this.type = type;
        this.onOperateClickListener = onOperateClickListener;
    }

    @Override
    protected void convert(CommonHolder holder, VideoPlayEntity item, int position) {
        // The path is kept on the holder so startCurVideoView can load it later; the same URL is
        // also passed to the cover image loader.
        holder.videoPath = item.getVedioUrl();
        GlideNoLoadingUtils.loadAgateImage(mContext, item.getVedioUrl(), true, holder.<ImageView>getView(R.id.cover_image));
        // A missing user falls back to an empty UserEntity, so the author fields bind without
        // further null checks.
        UserEntity userEntity = item.getUser() != null ? item.getUser() : new UserEntity();
        holder.setAvatarImage(R.id.img_author_head, userEntity.getHeadLink());
        holder.setTextNotHide(R.id.tv_author_name, userEntity.getNickName());
        boolean attention = userEntity.isAttention();
        holder.setTextNotHide(R.id.tv_attention, attention ? "已关注" : "关注");
        holder.setSelected(R.id.tv_attention, attention);
        holder.setTextNotHide(R.id.tv_publish_time, TimeUtil.getRecentlyTime(item.getTime()));
        holder.setTextNotHide(R.id.tv_play_number, String.valueOf(item.getPlayTimes()));
        VideoPlayEntity.OrderBean orderBean = item.getOrder();
        holder.setTextNotHide(R.id.tv_name, orderBean != null ? orderBean.getTitle() : null);
        // With no order the price is 0, so in mode 1 the consult button shows and the price row is
        // hidden; a price of 12.5 gives the reverse, and any other mode hides both.
        double price = orderBean != null ? orderBean.getPrice() : 0f;
        holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(price));
        holder.setVisible(R.id.ll_price, type == 1 && price > 0);
        holder.setVisible(R.id.tv_consult, type == 1 && price == 0);

        holder.setSelected(R.id.tv_share, true);
        holder.setSelected(R.id.tv_collect, item.isCollect());
        holder.setSelected(R.id.tv_praise, item.isThumb());
        holder.setSelected(R.id.tv_comment, true);

        holder.setTextNotHide(R.id.tv_share, String.format("分享·%s", item.getShareNum()));
        holder.setTextNotHide(R.id.tv_collect, String.format("收藏·%s", item.getCollectNum()));
        holder.setTextNotHide(R.id.tv_praise, String.format("赞·%s", item.getThumbNum()));
        holder.setTextNotHide(R.id.tv_comment, String.format("评论·%s", item.getCommentNum()));

        holder.setEnabled(R.id.tv_share, true);
        // Collect and praise apply in modes 0, 1 and 4, comment only in 0 and 4; mode 1, for
        // example, shows collect and enables praise but hides comment.
        holder.setVisible(R.id.tv_collect, type == 0 || type == 1 || type == 4);
        holder.setEnabled(R.id.tv_praise, type == 0 || type == 1 || type == 4);
        holder.setVisible(R.id.tv_comment, type == 0 || type == 4);

        // The root view is tagged with the position it was last bound to.
        holder.getConvertView().setTag(position);
    }

    /**
     * Called once for each created holder, so every player gets its own option set; the log level
     * is 5 in debug builds and 0 otherwise.
     */
    public AVOptions createAVOptions() {
        AVOptions options = new AVOptions();

        // 解码方式：自动
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);

        // prepare 操作最大的阻塞超时时间
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);

        // 关闭直播地址优化
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);

        // 打开失败时的重试次数
        options.setInteger("open-retry-times", 5);

        // LOG 级别设置
        options.setInteger(AVOptions.KEY_LOG_LEVEL, App.getInstance().isDebug() ? 5 : 0);
        return options;
    }

    /**
     * Returns null instead of throwing when the index is outside the list, for example -1 or
     * mItems.size().
     */
    public VideoPlayEntity getItemData(int index) {
        if (0 <= index && index < mItems.size())
            return mItems.get(index);
        return null;
    }

    public OnOperateClickListener getOnOperateClickListener() {
        return onOperateClickListener;
    }

    @Override
    public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Player setup and listeners are installed here once per holder rather than in convert, so
        // rebinding a recycled holder does not add them again.
        final CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        final PLVideoTextureView videoView = holder.getView(R.id.video_texture_view);
        MediaController mediaController = holder.getView(R.id.media_controller);
        videoView.setAVOptions(createAVOptions());
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        videoView.setBufferingIndicator(holder.getView(R.id.loading_view));
        videoView.setMediaController(mediaController);
        // The cover hides the player until its first video frame renders; attaching the holder and
        // stopCurVideoView show the cover again.
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    holder.setVisible(R.id.cover_image, false);
                }
            }
        });
        // On completion the listener gets the cover image as its view, then start() is called on
        // the same player, since looping is switched off below.
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (onOperateClickListener != null) {
                    // The position is read when the event fires because the holder may have been
                    // rebound since; an unbound holder gives -1 and therefore a null item.
                    int adapterPosition = holder.getAdapterPosition();
                    VideoPlayEntity item = 0 <= adapterPosition && adapterPosition < mItems.size()
                            ? mItems.get(adapterPosition) : null;
                    onOperateClickListener.onOperateClick(holder.getView(R.id.cover_image), holder, item, adapterPosition);
                }
                videoView.start();
            }
        });
        videoView.setLooping(false);
        // One handler serves all the buttons below, and the listener tells them apart by the view
        // it receives.
        OnClickWithObjects onClickWithObjects = new OnClickWithObjects() {
            @Override
            public void onClick(View view, Object[] objects) {
                if (onOperateClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    VideoPlayEntity item = 0 <= adapterPosition && adapterPosition < mItems.size()
                            ? mItems.get(adapterPosition) : null;
                    onOperateClickListener.onOperateClick(view, holder, item, adapterPosition);
                }
            }
        };
        holder.setOnClickListener(R.id.icon_back, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_share, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_collect, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_praise, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_comment, onClickWithObjects);
        holder.setOnClickListener(R.id.ll_info, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_attention, onClickWithObjects);
        holder.setOnClickListener(R.id.img_author_head, onClickWithObjects);
        holder.setOnClickListener(R.id.tv_consult, onClickWithObjects);

        // A left fling on the root layout calls the no-argument onLeftFling.
        LeftFlingFrameLayout.OnFlingListener onFlingListener = new LeftFlingFrameLayout.OnFlingListener() {
            @Override
            public void onLeftFling(View view) {
                if (onOperateClickListener != null) {
                    onOperateClickListener.onLeftFling();
                }
            }
        };
        ((LeftFlingFrameLayout) holder.getView(R.id.fl_root)).setOnFlingListener(onFlingListener);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CommonHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The most recently attached holder becomes current, and its cover is shown again until
        // rendering starts.
        mCurViewHolder = holder;
        mCurViewHolder.setVisible(R.id.cover_image, true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stopping on detach ends playback for a page scrolled off screen; clearing the paused
        // marker means starting this holder again reloads its path.
        PLVideoTextureView curView = holder.getView(R.id.video_texture_view);
        curView.stopPlayback();
        if (holder == mPausedHolder) {
            mPausedHolder = null;
        }
    }

    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView curView = mCurViewHolder.getView(R.id.video_texture_view);
            // Only a player that was actually playing is marked, so pausing an idle player leaves
            // the next start to set the path again.
            if (curView.isPlaying()) {
                mPausedHolder = mCurViewHolder;
            }
            curView.pause();
        }
    }

    /**
     * Replaces the holder chosen by onViewAttachedToWindow.
     */
    public void setCurViewHolder(CommonHolder curViewHolder) {
        mCurViewHolder = curViewHolder;
    }

    /**
     * Playback starts whenever the view is not playing, from the paused point if this holder was
     * paused, else with its path set again. A call while it is already playing does nothing.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView curView = mCurViewHolder.getView(R.id.video_texture_view);
            if (!curView.isPlaying()) {
                if (mPausedHolder != mCurViewHolder) {
                    curView.setVideoPath(mCurViewHolder.videoPath);
                }
                // Clearing the marker means a later start reloads the path unless a pause marks
                // this holder again.
                mPausedHolder = null;
                curView.start();
            }
        }
    }

    public void stopCurVideoView() {
        if (mCurViewHolder != null) {
            PLVideoTextureView curView = mCurViewHolder.getView(R.id.video_texture_view);
            // Stopping also clears the paused marker, so the next start sets the path again, and
            // the cover is shown over the stopped player.
            curView.stopPlayback();
            mPausedHolder = null;
            mCurViewHolder.setVisible(R.id.cover_image, true);
        }
    }

    /**
     * Receives every action from a page: button clicks, completion (with the cover image as the
     * view) and left flings; item may be null when the position is stale.
     */
    public interface OnOperateClickListener {
        void onOperateClick(View view, CommonHolder holder, VideoPlayEntity item, int position);

        void onLeftFling(VideoPlayEntity item);

        void onLeftFling();
    }
}
