/*
 * Feeds a ViewPager with banner pages built from a list of image entities; each page is either a
 * still image with tag points or a video player inside the pager. The entity list is sorted when
 * it is given, and pages are inflated in instantiateItem, where each gets a ViewHolder. Holders of
 * in-pager videos are kept in a map keyed by page position so the pause and stop methods can reach
 * their players. Tag edits change an entity's point list and then call notifyDataSetChanged, which
 * rebuilds all pages because getItemPosition reports POSITION_NONE. playInPager and edit are read
 * when a page is built, so they must be set before pages are created.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.TagPointEntity;
import com.dorrerio.agate.others.ImageComparator;
import com.dorrerio.agate.uis.widgets.ImageTagView;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.dorrerio.agate.utils.GlideNoLoadingUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UniversalBannerPagerAdapter extends PagerAdapter {
    private List<ImageEntity> imageEntities;
    private Context context;
    private OnPagerClickListener onPagerClickListener;
    /**
     * When true, pages get a grey background, the banner view receives setEdit(true), and no click
     * handling is attached.
     */
    private boolean edit;
    private boolean playInPager;
    /**
     * Keyed by the raw ViewPager position passed to instantiateItem, not the wrapped index; only
     * pages that play video in the pager are stored.
     */
    private HashMap<Integer, ViewHolder> videoHolders = new HashMap<>();

    public UniversalBannerPagerAdapter(Context context, List<ImageEntity> imageEntities) {
        this(context, imageEntities, false);
    }

    public UniversalBannerPagerAdapter(Context context, List<ImageEntity> imageEntities, boolean edit) {
        this.context = context;
        this.imageEntities = imageEntities;
        this.edit = edit;
        this.sortEntities();
    }

    /**
     * Sorts the supplied list in place, so the caller's list is reordered too; a null list is left
     * alone and counts as zero pages.
     */
    private void sortEntities() {
        if (imageEntities != null)
            Collections.sort(imageEntities, new ImageComparator());
    }

    /**
     * Builds the player options for each video holder: a 10 * 1000 timeout, live streaming off,
     * decoder mode 2, five open retries, and log level 5 in debug builds or 0 otherwise.
     */
    public AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        int isLiveStreaming = 0;
        options.setInteger("live-streaming", isLiveStreaming);
        int codec = 2;
        options.setInteger("mediacodec", codec);
        int retryTimes = 5;
        options.setInteger("open-retry-times", retryTimes);
        options.setInteger("log-level", App.getInstance().isDebug() ? 5 : 0);
        return options;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Every page layout contains the texture view, so playback is stopped on image pages too
        // before the page is removed from the container.
        View view = (View) object;
        PLVideoTextureView videoView = view.findViewById(R.id.video_texture_view);
        videoView.stopPlayback();
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return imageEntities == null ? 0 : imageEntities.size();
    }

    public List<NormalOptionEntity> getCurrentPoints(int position) {
        // Returns null, not an empty list, both for an out-of-range position and for an entity
        // without points; otherwise each tag point becomes an option carrying its tag text and tag
        // id.
        if (position < 0 || position >= imageEntities.size()) {
            return null;
        }
        List<TagPointEntity> pointEntities = imageEntities.get(position).getPoints();
        if (pointEntities == null || pointEntities.size() <= 0) {
            return null;
        }
        List<NormalOptionEntity> entities = new ArrayList<>();
        for (TagPointEntity pointEntity : pointEntities) {
            entities.add(new NormalOptionEntity(pointEntity.getTagText(), pointEntity.getTagId()));
        }
        return entities;
    }

    public List<ImageEntity> getImageEntities() {
        return imageEntities;
    }

    /**
     * Scans in list order and returns the index of the first non-video entity, or -1 when there is
     * none or the list is null; getVideoPosition is the mirror for the first video.
     */
    public int getImagePosition() {
        if (imageEntities != null) {
            for (int i = 0; i < getCount(); i++) {
                if (!imageEntities.get(i).isVideo()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and re-create all pages on
        // notifyDataSetChanged, which is how tag changes reach the banner views.
        return POSITION_NONE;
    }

    public int getVideoPosition() {
        if (imageEntities != null) {
            for (int i = 0; i < getCount(); i++) {
                if (imageEntities.get(i).isVideo()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position is wrapped by the count, e.g. position 4 with three entities shows entity
        // 1.
        ImageEntity imageEntity = imageEntities.get(position % getCount());
        View view = LayoutInflater.from(context).inflate(R.layout.banner_universal_item, container, false);
        // The holder sets up a player only when in-pager playback is on and the entity is a video;
        // the image link is passed as the video path.
        ViewHolder holder = new ViewHolder(view, playInPager && imageEntity.isVideo(), imageEntity.getImgLink());
        container.addView(view);
        if (playInPager && imageEntity.isVideo()) {
            holder.flVideo.setVisibility(View.VISIBLE);
            holder.flNormal.setVisibility(View.GONE);
            // Stored under the unwrapped position, the same key setPlayPause compares against.
            videoHolders.put(position, holder);
            GlideNoLoadingUtils.loadAgateImage(context, imageEntity.getImgLink(), true, holder.coverImage);
        } else {
            holder.flVideo.setVisibility(View.GONE);
            holder.flNormal.setVisibility(View.VISIBLE);
            // In edit mode the page gets a light grey background and the banner view gets no click
            // listener.
            if (edit) {
                view.setBackgroundColor(0xfff3f3f3);
            } else {
                holder.imgBanner.setOnPagerClickListener(onPagerClickListener);
            }
            // The small video marker shows on video entities that are displayed as still images
            // because in-pager playback is off.
            holder.imgVideo.setVisibility(imageEntity.isVideo() ? View.VISIBLE : View.GONE);
            holder.imgBanner.setEdit(edit);
            holder.imgBanner.setImageEntity(imageEntity);
        }
        if (!edit) {
            // The entity, position and holder travel with the listener in an object array. On a
            // click, an in-pager video page starts playing, while any other page reports to the
            // listener with its position wrapped by the current list size.
            view.setOnClickListener(new OnClickWithObjects(new Object[]{imageEntity, position, holder}) {
                @Override
                public void onClick(View v, Object[] objects) {
                    ImageEntity entity = (ImageEntity) objects[0];
                    int position = (int) objects[1];
                    ViewHolder holder = (ViewHolder) objects[2];
                    if (holder.videoPlay) {
                        holder.start();
                    } else {
                        // The listener and list are read at click time, so a listener set after
                        // this page was built still receives the click.
                        if (onPagerClickListener != null && imageEntities != null && imageEntities.size() > 0) {
                            onPagerClickListener.onUniversalBannerClick(position, imageEntities.get(position % imageEntities.size()));
                        }

                    }
                }
            });
        }
        return view;
    }

    public boolean isVideo(int position) {
        // Bounds are checked first, so an out-of-range position reports false instead of throwing.
        return position >= 0 && position < imageEntities.size() && imageEntities.get(position).isVideo();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void onTagDelete(NormalOptionEntity entity, int position) {
        // An out-of-range position still triggers a redraw.
        if (position < 0 || position >= imageEntities.size()) {
            notifyDataSetChanged();
            return;
        }
        List<TagPointEntity> pointEntities = imageEntities.get(position).getPoints();
        if (pointEntities != null && pointEntities.size() > 0) {
            for (TagPointEntity pointEntity : pointEntities) {
                // Only the first point with a matching tag id is removed. The loop breaks right
                // after the removal because continuing a for-each loop over a list just changed
                // can throw ConcurrentModificationException.
                if (pointEntity.getTagId() == entity.getObjectId()) {
                    pointEntities.remove(pointEntity);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean onTagUse(NormalOptionEntity entity, int position) {
        // Returns false when the image already has a point with this tag id. Otherwise a point for
        // the tag is appended at 0.4 and 0.45, and the list is created if the entity had none. An
        // out-of-range position adds nothing.
        boolean succeed = true;
        if (position >= 0 && position < imageEntities.size()) {
            ImageEntity imageEntity = imageEntities.get(position);
            List<TagPointEntity> pointEntities = imageEntity.getPoints();
            if (pointEntities != null && pointEntities.size() > 0) {
                for (TagPointEntity pointEntity : pointEntities) {
                    if (pointEntity.getTagId() == entity.getObjectId()) {
                        succeed = false;
                        break;
                    }
                }
            }
            if (succeed) {
                if (pointEntities == null) {
                    pointEntities = new ArrayList<>();
                }
                pointEntities.add(new TagPointEntity(0.4F, 0.45F, entity.getName(), entity.getObjectId(), 0));
                // Needed when the list was created just above, since the entity would otherwise
                // keep its null list.
                imageEntity.setPoints(pointEntities);
            }
        }
        notifyDataSetChanged();
        return succeed;
    }

    /**
     * Replaces and sorts the list but sends no notification; the pager shows the new list only
     * after notifyDataSetChanged.
     */
    public void setBannerEntities(List<ImageEntity> imageEntities) {
        this.imageEntities = imageEntities;
        this.sortEntities();
    }

    public void setOnPagerClickListener(OnPagerClickListener onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
    }

    public void setPlayBackAll() {
        for (ViewHolder viewHolder : videoHolders.values()) {
            viewHolder.stopPlayback();
        }
    }

    public void setPlayInPager(boolean playInPager) {
        this.playInPager = playInPager;
    }

    public void setPlayPause(int position) {
        for (Map.Entry<Integer, ViewHolder> holderEntry : videoHolders.entrySet()) {
            // The Integer key is unboxed for comparison with position. videoPlay marks a holder
            // that has a player, so every other video page is paused whether or not it is
            // currently playing.
            if (holderEntry.getKey() != position && holderEntry.getValue().videoPlay) {
                holderEntry.getValue().pause();
            }
        }
    }

    public void setPlayPauseAll() {
        // pause does nothing for holders without a player.
        for (ViewHolder viewHolder : videoHolders.values()) {
            viewHolder.pause();
        }
    }

    /**
     * Holds one page's bound views and, for an in-pager video, the player setup and its controls.
     */
    public class ViewHolder {
        @BindView(R.id.video_texture_view)
        PLVideoTextureView videoView;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;
        @BindView(R.id.pause_view)
        ImageView pauseView;
        @BindView(R.id.media_controller)
        com.dorrerio.agate.uis.widgets.video.MediaController mediaController;
        @BindView(R.id.fl_video)
        FrameLayout flVideo;
        @BindView(R.id.img_banner)
        com.dorrerio.agate.uis.widgets.ImageTagView imgBanner;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.fl_normal)
        FrameLayout flNormal;
        String videoPath;
        /**
         * True when this page plays video inside the pager; it guards pause and start and decides
         * what a page click does.
         */
        boolean videoPlay;
        boolean firstPlay = true;

        ViewHolder(View view, boolean videoPlay, String videoPath) {
            this.videoPlay = videoPlay;
            this.videoPath = videoPath;
            // Binding must come before any use of the view fields below.
            ButterKnife.bind(this, view);
            if (videoPlay) {
                videoView.setAVOptions(createAVOptions());
                videoView.setDisplayAspectRatio(1);
                videoView.setBufferingIndicator(loadingView);

                videoView.setMediaController(mediaController);
                videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        // The cover image stays visible until the player reports that rendering
                        // started.
                        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                            coverImage.setVisibility(View.GONE);
                        }
                    }
                });
                videoView.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        // With looping off, the pause view is shown again once the video ends.
                        ViewHolder.this.pauseView.setVisibility(View.VISIBLE);
                    }
                });

                mediaController.setPauseView(pauseView);
                mediaController.setMediaPauseId(R.drawable.img_loading_transparent);
                mediaController.setMediaPlayId(R.drawable.ic_play_big);
                mediaController.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                videoView.setLooping(false);

                coverImage.setVisibility(View.VISIBLE);
                // The path is handed to the player when the page is built, not when it is first
                // clicked.
                videoView.setVideoPath(videoPath);
                flVideo.setVisibility(View.VISIBLE);
                flNormal.setVisibility(View.GONE);
            }
        }

        public void pause() {
            // Only holders with a configured player pause; the pause view is hidden afterwards.
            if (videoPlay) {
                videoView.pause();
                pauseView.setVisibility(View.GONE);
            }
        }

        public void start() {
            if (videoPlay) {
                firstPlay = false;
                // Starting is handed to the media controller and skipped while the video already
                // plays, so repeated clicks do not restart it.
                if (!videoView.isPlaying()) {
                    mediaController.startPlay();
                }
            }
        }

        public void stopPlayback() {
            // Unlike pause and start, this does not check videoPlay, so it runs for any holder
            // whose views were bound.
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }

    }

    public interface OnPagerClickListener {
        void onUniversalBannerClick(int position, ImageEntity imageEntity);

        void onBannerTagClick(Long tagId, String tagName);
    }
}
