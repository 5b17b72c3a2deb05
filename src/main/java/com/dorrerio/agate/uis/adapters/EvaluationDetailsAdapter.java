/*
 * Renders an evaluation detail page from a mixed list, picking each row by its runtime class and
 * position. A CommentEntity at position 0 is the main evaluation, a CommentEntity anywhere else is
 * a comment with nested replies, a String is a fixed tip row and a CommentEntity.CommodityBean is
 * a goods row. The evaluation and comment rows each hold an inner RecyclerView whose adapter is
 * created on the first bind and reused when the holder is recycled. All user actions go to one
 * OnOperateListener, chosen by the id of the clicked view. The constructor's type value decides
 * which goods fields are visible.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class EvaluationDetailsAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Receiver for every click on this page; it may be null, and each handler checks it before
     * dispatching.
     */
    private OnOperateListener onOperateListener;
    /**
     * Controls the goods row: 1 shows the price views and 3 shows the return views; any other
     * value hides both groups.
     */
    private int type;

    public interface OnOperateListener {

        void onEvaluationMoreClick(View view, CommentEntity evaluation);

        void onCommentReplyClick(CommentEntity parent, CommentEntity reply);

        void onCommentMoreClick(boolean handCreate, View view, CommentEntity comment);

        void onCommentPraiseClick(CommentEntity comment);

        void onEvaluationThumbUpClick(CommentEntity evaluation);

        void onMoreReplyClick(CommentEntity parent);

        void onUserHeadClick(UserEntity user);

        void onAuthorHeadClick(UserEntity user);

    }

    /**
     * The registration keys 1 to 4 only identify delegates; the row chosen for an item comes from
     * each delegate's isForViewType.
     */
    public EvaluationDetailsAdapter(Context context, List<Object> datas, int type, OnOperateListener onOperateListener) {
        super(context, datas);
        this.onOperateListener = onOperateListener;
        this.type = type;
        addItemViewDelegate(1, new CommentsDelegate());
        addItemViewDelegate(2, new EvaluationDelegate());
        addItemViewDelegate(3, new GoodsDelegate());
        addItemViewDelegate(4, new CommentsTipDelegate());
    }


    private class EvaluationDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_evaluation;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Because of the position-0 test, this delegate and CommentsDelegate split
            // CommentEntity items between them: only the first list item renders as the main
            // evaluation.
            return item instanceof CommentEntity && position == 0;
        }

        @Override
        public void convert(final CommonHolder holder, final Object data, final int position) {
            final CommentEntity entity = (CommentEntity) data;
            final UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_evaluation, entity.getDetail());
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
            holder.setTextNotHide(R.id.tv_browser, String.valueOf(entity.getBrowser()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            // The publish time is formatted with the app's own TimeUtil, not the library TimeUtil
            // imported above, and prefixed with the "发布于" label.
            holder.setTextNotHide(R.id.tv_time, String.format("发布于%s", com.dorrerio.agate.utils.TimeUtil.getAllTimeNoSecond(entity.getTime())));
            final RecyclerView rvImages = holder.getView(R.id.rv_images);
            EvaluationDetailsImagesAdaper imagesAdaper = (EvaluationDetailsImagesAdaper) rvImages.getAdapter();
            // A null adapter means this RecyclerView has not been set up yet. The divider is added
            // only here, because adding an item decoration on every rebind would stack extra
            // spacing.
            if (imagesAdaper == null) {
                rvImages.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                        .sizeResId(R.dimen.spacing_four)
                        .color(0)
                        .build());
                imagesAdaper = new EvaluationDetailsImagesAdaper(mContext);
                DealScrollRecyclerView.getInstance().dealAdapter(imagesAdaper, rvImages, new FullyLinearLayoutManager(mContext));
            }

            imagesAdaper.refreshDatas(entity.getPicturesArray());
            // The image strip is shown only when the refreshed adapter has at least one real item.
            holder.setVisible(R.id.rv_images, imagesAdaper.getItemRealCount() > 0);
            // One listener serves three views and dispatches on the clicked view's id; it is
            // rebuilt on each bind, so objects[0] is always the current evaluation.
            OnClickWithObjects onClickListener = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    if (onOperateListener != null) {
                        CommentEntity entity = (CommentEntity) objects[0];
                        switch (v.getId()) {
                            case R.id.tv_thumb_up:
                                onOperateListener.onEvaluationThumbUpClick(entity);
                                break;
                            case R.id.img_more:
                                onOperateListener.onEvaluationMoreClick(v, entity);
                                break;
                            case R.id.img_head:
                                // The user is passed exactly as stored on the entity, not the
                                // empty fallback used for display.
                                onOperateListener.onUserHeadClick(entity.getUser());
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.img_more, onClickListener);
            holder.setOnClickListener(R.id.tv_thumb_up, onClickListener);
            holder.setOnClickListener(R.id.img_head, onClickListener);
        }
    }

    private class CommentsDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_comment;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Every CommentEntity except the one at position 0 renders here as a top-level
            // comment.
            return item instanceof CommentEntity && position != 0;
        }

        @Override
        public void convert(CommonHolder holder, final Object data, final int position) {
            final CommentEntity entity = (CommentEntity) data;
            final UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_details, entity.getDetail());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            holder.setSelected(R.id.tv_praise, entity.isThumb());
            holder.setTextNotHide(R.id.tv_praise, String.valueOf(entity.getThumbNum()));
            final RecyclerView rvReply = holder.getView(R.id.rv_reply);
            SecondReplyAdapter replyAdapter = (SecondReplyAdapter) rvReply.getAdapter();
            // The reply adapter and its click listener are created once per RecyclerView and
            // survive recycling. For that reason the listener reads the parent from
            // adapter.getParent() instead of capturing this bind's comment.
            if (replyAdapter == null) {
                replyAdapter = new SecondReplyAdapter(mContext);
                DealScrollRecyclerView.getInstance().dealAdapter(replyAdapter, rvReply, new FullyLinearLayoutManager(mContext));
                replyAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CommentEntity>() {
                    @Override
                    public void onItemClick(View v, int position, CommentEntity entity, BaseAdapterWithHF<CommentEntity> adapter) {
                        if (onOperateListener != null) {
                            switch (v.getId()) {
                                case R.id.tv_praise:
                                    onOperateListener.onCommentPraiseClick(entity);
                                    break;
                                case R.id.img_more:
                                    // false marks a reply's "more" menu, while the top-level
                                    // comment's menu below passes true.
                                    onOperateListener.onCommentMoreClick(false, v, entity);
                                    break;
                                case R.id.img_head:
                                    onOperateListener.onUserHeadClick(entity.getUser());
                                    break;
                                // Any other view in a reply row means reply to that reply under
                                // its parent. A null entity instead requests more replies for the
                                // parent.
                                default:
                                    if (entity != null) {
                                        onOperateListener.onCommentReplyClick(((SecondReplyAdapter) adapter).getParent(), entity);
                                    } else {
                                        onOperateListener.onMoreReplyClick(((SecondReplyAdapter) adapter).getParent());
                                    }

                            }
                        }
                    }
                });
            }
            // The parent must be set on every bind, because the long-lived listener above resolves
            // it through the adapter when a click happens.
            replyAdapter.setParent(entity);
            replyAdapter.refreshDatas(entity.getReply());
            // The reply list is hidden when the comment has no real replies after the refresh.
            holder.setVisible(R.id.rv_reply, replyAdapter.getItemRealCount() > 0);
            OnClickWithObjects onClickListener = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    if (onOperateListener != null) {
                        CommentEntity entity = (CommentEntity) objects[0];
                        switch (v.getId()) {
                            case R.id.tv_praise:
                                onOperateListener.onCommentPraiseClick(entity);
                                break;
                            case R.id.img_more:
                                onOperateListener.onCommentMoreClick(true, v, entity);
                                break;
                            case R.id.img_head:
                                onOperateListener.onUserHeadClick(entity.getUser());
                                break;
                        }
                    }
                }
            };
            holder.setOnClickListener(R.id.img_more, onClickListener);
            holder.setOnClickListener(R.id.tv_praise, onClickListener);
            holder.setOnClickListener(R.id.img_head, onClickListener);

            // The bottom divider is hidden on the last list item; with 5 items, position 4 hides
            // it and positions 1 to 3 show it.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }
    }

    private class CommentsTipDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any String item selects this row, whatever its text.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {

        }
    }

    private class GoodsDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_goods;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Commodity items render as the goods summary whatever their position.
            return item instanceof CommentEntity.CommodityBean;
        }

        @Override
        public void convert(CommonHolder holder, Object data, int position) {
            CommentEntity.CommodityBean entity = (CommentEntity.CommodityBean) data;
            holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setTextNotHide(R.id.tv_details, entity.getDesc());
            // The description is filled but always hidden on this row.
            holder.setVisible(R.id.tv_details, false);
            holder.setTextNotHide(R.id.tv_sum, CommonUtil.getMayTwoFloat(entity.getPrice()));

            // With type 1 the price total and price row show and the return views hide; with type
            // 3 the reverse is true; with any other type all four views are hidden.
            holder.setVisible(R.id.tv_sum, type == 1);
            holder.setVisible(R.id.ll_price, type == 1);
            holder.setVisible(R.id.v_line, type == 3);
            holder.setVisible(R.id.ll_return, type == 3);
            // The return name is filled whatever the type value, but it shows only when the return
            // row is visible.
            holder.setTextNotHide(R.id.tv_return_name, entity.getReturnName());
        }
    }
}
