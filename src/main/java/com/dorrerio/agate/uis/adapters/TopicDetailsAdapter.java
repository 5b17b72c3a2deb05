/*
 * Binds a mixed list of plain objects for a topic detail screen, picking a row layout from each
 * item's runtime type. A topic entity becomes the header with an image banner, author row and
 * rich-text body. A comment entity becomes a comment row with a nested reply list, a String
 * becomes a static tip row, and a ShareAwardHolder becomes a share row. User actions go to the
 * OnOperateListener given at construction. Binding the topic row stores its ViewPager and root
 * view in adapter fields, which getShareBitmap reads later, so it returns content only after the
 * topic row has been bound.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.ShareAwardHolder;
import com.dorrerio.agate.entities.TopicDetailsEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class TopicDetailsAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * May be null; every callback checks it first, so with no listener the taps do nothing except
     * the in-body image preview.
     */
    private OnOperateListener onOperateListener;
    /**
     * Set by each topic-row bind and read by the page listener and getShareBitmap, so it always
     * points at the most recently bound topic row's pager.
     */
    private ViewPager vpBanner;
    /**
     * Root view of the last bound topic row; getShareBitmap renders it, and it stays null until a
     * topic row is bound.
     */
    private View shareView;

    public TopicDetailsAdapter(Context context, List<Object> datas, OnOperateListener onOperateListener) {
        super(context, datas);
        this.onOperateListener = onOperateListener;
        // The keys are distinct view types. isForViewType in each delegate is a separate
        // instanceof test on disjoint classes, so any item matches at most one delegate.
        addItemViewDelegate(1, new CommentsDelegate());
        addItemViewDelegate(2, new TopicDelegate());
        addItemViewDelegate(3, new CommentsTipDelegate());
        addItemViewDelegate(4, new ShareDelegate());
    }

    /**
     * A single instance serves every topic row, so its fields hold the state of whichever row was
     * bound last.
     */
    private class TopicDelegate implements UniversalBannerPagerAdapter.OnPagerClickListener, RichTextUtil.OnWebImageClickListener, ItemViewDelegate<Object> {
        /**
         * These view references are reassigned on each bind so the shared page listener updates
         * the current row's indicator and type labels.
         */
        private View tvTypeVideo;
        private View tvTypeImage;
        private View llImageType;
        private TextView tvIndicator;

        private UniversalBannerPagerAdapter bannerAdapter;
        /**
         * Kept as one instance so the identity check in convert attaches it once for each time the
         * pager receives this adapter.
         */
        private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shows the selected page against the total, e.g. page 2 of 5 when i is 1 and the
                // adapter holds five images.
                UniversalUtils.getInstance().updateIndicatorText(tvIndicator, i, bannerAdapter.getCount());
                UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof TopicDetailsEntity;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_topic_details_topic;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            TopicDetailsEntity data = (TopicDetailsEntity) o;

            ProportionFrameLayout proportionFrameLayout = holder.getView(R.id.pfl_banner);
            vpBanner = holder.getView(R.id.vp_banner);

            List<ImageEntity> imageEntities = data.getPicturesArray();
            holder.setVisible(R.id.ll_banner, false);

            // The banner shows only with at least one image; a null or empty list hides both the
            // banner wrapper and the proportion frame.
            holder.setVisible(R.id.ll_banner, imageEntities != null && imageEntities.size() > 0);
            // The frame's proportion is whatever getMinRatio derives from the current image list,
            // so the banner height follows the images.
            proportionFrameLayout.setProporty(UniversalUtils.getInstance().getMinRatio(imageEntities));
            proportionFrameLayout.setVisibility(imageEntities != null && imageEntities.size() > 0 ? View.VISIBLE : View.GONE);

            // The banner adapter is created once. Later binds only swap its images. It and the page
            // listener are attached only to a ViewPager that does not hold it yet, which avoids
            // stacking duplicate page listeners on the ViewPager.
            if (bannerAdapter == null) {
                bannerAdapter = new UniversalBannerPagerAdapter(mContext, imageEntities);
                bannerAdapter.setOnPagerClickListener(this);
            } else {
                bannerAdapter.setBannerEntities(imageEntities);
                bannerAdapter.notifyDataSetChanged();
                if (vpBanner.getAdapter() != null) {
                    vpBanner.getAdapter().notifyDataSetChanged();
                }
            }
            if (vpBanner.getAdapter() != bannerAdapter) {
                vpBanner.setAdapter(bannerAdapter);
                vpBanner.addOnPageChangeListener(bannerPageListener);
            }
            tvIndicator = holder.getView(R.id.tv_indicator);
            tvTypeVideo = holder.getView(R.id.tv_type_video);
            tvTypeImage = holder.getView(R.id.tv_type_image);
            llImageType = holder.getView(R.id.ll_image_type);
            // Syncs the indicator and type labels at bind time, because the page listener fires
            // only when the page changes.
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);

            UserEntity userEntity;
            // An empty UserEntity stands in for a missing author so the getters below have an
            // object to read.
            if (data.getUser() != null) {
                userEntity = data.getUser();
            } else {
                userEntity = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_head, userEntity.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, userEntity.getNickName());
            // The selected state is the inverse of the follow flag, so the button looks selected
            // while the author is not yet followed.
            holder.setSelected(R.id.tv_attention, !userEntity.isAttention());
            // Labels read "followed" when already following and "follow" otherwise.
            holder.setTextNotHide(R.id.tv_attention, (userEntity.isAttention() ? "已关注" : "关注"));

            // Passing this delegate routes taps on images inside the rich-text body to
            // onWebImageClick.
            RichTextUtil.setRichText(mContext, (WebView) holder.getView(R.id.wv_intro), data.getDetail(), this);

            // Prefixes the formatted publish time with a "published at" label.
            holder.setTextNotHide(R.id.tv_time, String.format("发布于%s", com.dorrerio.agate.utils.TimeUtil.getAllTimeNoSecond(data.getTime())));

            // The entity is handed to the listener object and read back as objects[0]. A new
            // instance per bind keeps each click tied to the entity bound here.
            com.leo.afbaselibrary.listeners.OnClickWithObjects onClickWithObjects = new com.leo.afbaselibrary.listeners.OnClickWithObjects(data) {
                @Override
                public void onClick(View view, Object[] objects) {
                    if (TopicDetailsAdapter.this.onOperateListener != null) {
                        TopicDetailsEntity topicDetailsEntity = (TopicDetailsEntity) objects[0];
                        switch (view.getId()) {
                            case R.id.img_head:
                            case R.id.tv_name:
                                TopicDetailsAdapter.this.onOperateListener.onAuthorHeadClick(topicDetailsEntity.getUser());
                                break;
                            case R.id.tv_attention:
                                TopicDetailsAdapter.this.onOperateListener.onAuthorAttentionClick(topicDetailsEntity.getUser());
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_attention, onClickWithObjects);
            holder.setOnClickListener(R.id.img_head, onClickWithObjects);
            holder.setOnClickListener(R.id.tv_name, onClickWithObjects);

            // Remembered for getShareBitmap, which renders this row into an image.
            shareView = holder.getConvertView();
        }

        @Override
        public void onBannerTagClick(Long id, String name) {
            if (onOperateListener != null) {
                onOperateListener.onBannerTagClick(id, name);
            }
        }

        @Override
        public void onUniversalBannerClick(int position, ImageEntity entity) {
            if (onOperateListener != null) {
                // Sends the full current image list with the tapped position so the receiver can
                // page through every banner image.
                onOperateListener.onUniversalBannerClick(position, entity, bannerAdapter.getImageEntities());
            }
        }

        @Override
        public void onWebImageClick(String url) {
            // Web-body images open a preview dialog directly, without going through
            // onOperateListener.
            new DeletedImageScanDialog(mContext, new ImageScan(url, false), null).show();
        }
    }

    /**
     * Binds one top-level comment plus its replies, which a nested RecyclerView shows.
     */
    private class CommentsDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentEntity;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_comment;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            CommentEntity data = (CommentEntity) o;

            UserEntity userEntity;
            if (data.getUser() != null) {
                userEntity = data.getUser();
            } else {
                userEntity = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_head, userEntity.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, userEntity.getNickName());
            holder.setTextNotHide(R.id.tv_details, data.getDetail());
            // Comments show a relative time, unlike the absolute publish time on the topic row.
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(data.getTime()));

            // Selected marks that the current user has already liked this comment.
            holder.setSelected(R.id.tv_praise, data.isThumb());
            holder.setTextNotHide(R.id.tv_praise, String.valueOf(data.getThumbNum()));

            RecyclerView rvReply = holder.getView(R.id.rv_reply);
            // A recycled row keeps its reply adapter, so it is created and wired only the first
            // time this RecyclerView is bound.
            SecondReplyAdapter secondReplyAdapter = (SecondReplyAdapter) rvReply.getAdapter();
            if (secondReplyAdapter == null) {
                secondReplyAdapter = new SecondReplyAdapter(mContext);
                DealScrollRecyclerView.getInstance().dealAdapter(secondReplyAdapter, rvReply, new FullyLinearLayoutManager(mContext));
                // Created once per RecyclerView and reused for every comment bound later, so it
                // must not capture data; it reads the current parent from the adapter instead.
                secondReplyAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CommentEntity>() {

                    @Override
                    public void onItemClick(View view, int i, CommentEntity commentEntity, BaseAdapterWithHF<CommentEntity> baseAdapterWithHF) {
                        if (onOperateListener != null) {
                            switch (view.getId()) {
                                case R.id.img_head:
                                    onOperateListener.onUserHeadClick(commentEntity.getUser());
                                    break;
                                case R.id.tv_praise:
                                    onOperateListener.onCommentPraiseClick(commentEntity);
                                    break;
                                case R.id.img_more:
                                    // false marks the target as a reply, while the top-level row
                                    // passes true.
                                    onOperateListener.onCommentMoreClick(false, view, commentEntity);
                                    break;
                                default:
                                    // A tap carrying a reply entity reports a reply to that entry
                                    // under its parent. A tap with no entity is reported as a
                                    // request for more replies of the parent.
                                    if (commentEntity != null) {
                                        onOperateListener.onCommentReplyClick(((SecondReplyAdapter)baseAdapterWithHF).getParent(), commentEntity);
                                    } else {
                                        onOperateListener.onMoreReplyClick(((SecondReplyAdapter)baseAdapterWithHF).getParent());
                                    }
                                    break;
                            }
                        }
                    }

                });
            }

            // setParent must run on every bind, since the reused click listener reads getParent to
            // know which comment the replies belong to.
            secondReplyAdapter.setParent(data);
            secondReplyAdapter.refreshDatas(data.getReply());
            // The reply list is hidden when the refreshed adapter reports no real items.
            holder.setVisible(R.id.rv_reply, secondReplyAdapter.getItemRealCount() > 0);

            // Covers taps on the comment's own head, like and more views; reply taps are handled
            // by the nested adapter's listener.
            OnClickWithObjects onClickWithObjects = new OnClickWithObjects(data) {
                @Override
                public void onClick(View view, Object[] objects) {
                    if (TopicDetailsAdapter.this.onOperateListener != null) {
                        CommentEntity commentEntity = (CommentEntity) objects[0];
                        switch (view.getId()) {
                            case R.id.img_head:
                                TopicDetailsAdapter.this.onOperateListener.onUserHeadClick(commentEntity.getUser());
                                break;
                            case R.id.tv_praise:
                                TopicDetailsAdapter.this.onOperateListener.onCommentPraiseClick(commentEntity);
                                break;
                            case R.id.img_more:
                                TopicDetailsAdapter.this.onOperateListener.onCommentMoreClick(true, view, commentEntity);
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.img_more, onClickWithObjects);
            holder.setOnClickListener(R.id.tv_praise, onClickWithObjects);
            holder.setOnClickListener(R.id.img_head, onClickWithObjects);

            // The divider is hidden only on the adapter's last item, e.g. with five items the row
            // at position 4 has none.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }

    }

    /**
     * Matches any String item and binds nothing, because its layout has no data to fill.
     */
    private class CommentsTipDelegate implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_topic_detals_tip;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {

        }
    }

    private class ShareDelegate implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof ShareAwardHolder;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_topic_detals_share;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            // The share row's only dynamic content is the tip text carried by the holder.
            holder.setText(R.id.tv_share_intro, ((ShareAwardHolder) o).getTip());
        }
    }

    /**
     * Receives every user action from the rows. Comment and reply taps pass the entity involved,
     * and author taps pass the topic's user.
     */
    public interface OnOperateListener {

        void onUserHeadClick(UserEntity userEntity);

        void onCommentPraiseClick(CommentEntity commentEntity);

        void onMoreReplyClick(CommentEntity parent);

        void onCommentReplyClick(CommentEntity commentEntity, CommentEntity child);

        void onCommentMoreClick(boolean isComment, View view, CommentEntity commentEntity);

        void onBannerTagClick(Long tagId, String tagName);

        void onAuthorHeadClick(UserEntity userEntity);

        void onAuthorAttentionClick(UserEntity user);

        void onUniversalBannerClick(int position, ImageEntity item, List<ImageEntity> imageEntities);
    }

    /**
     * Returns null until a topic row has been bound. Otherwise it renders that row's view to a
     * bitmap through createBitmapOnHide, passing 12dp converted to pixels.
     */
    public Bitmap getShareBitmap() {
        if (vpBanner != null && vpBanner.getAdapter() != null && vpBanner.getAdapter().getCount() > 0) {
            // Jumps to the first banner page without animation so the captured image always shows
            // the first picture; it is skipped when the pager is empty.
            vpBanner.setCurrentItem(0, false);
            vpBanner.getAdapter().notifyDataSetChanged();
        }
        if (shareView != null) {
            return ViewBitmapUtils.createBitmapOnHide(shareView, ScreenUtil.dp2px(12));
        }
        return null;
    }
}
