/*
 * Lists the comments on a content or topic, with each comment row holding its own nested
 * RecyclerView of replies driven by a SecondReplyAdapter. A String item gets the tip row, and
 * every CommentEntity gets the comment delegate. Binding a comment fills its fields, points the
 * nested adapter at that comment and its replies, and wires praise, more and head taps. Taps on
 * the comment and taps inside its reply list both end at OnOperateListener; the isComment flag is
 * true for the comment itself and false for a reply.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

/**
 * Comment list of a content or topic: a String item is the header tip, every CommentEntity a
 * comment with its first replies and a "more" row.
 */
public class ContentCommentsAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * May be null; both click paths check it when a tap arrives.
     */
    private OnOperateListener onOperateListener;

    public interface OnOperateListener {
        void onCommentPraiseClick(CommentEntity comment);

        void onMoreReplyClick(CommentEntity parent);

        void onCommentReplyClick(CommentEntity comment, CommentEntity reply);

        void onUserHeadClick(UserEntity user);

        void onCommentMoreClick(boolean isComment, View view, CommentEntity comment);
    }

    public ContentCommentsAdapter(Context context, List<Object> datas, OnOperateListener onOperateListener) {
        super(context, datas);
        this.onOperateListener = onOperateListener;
        addItemViewDelegate(0, new TipDelegate());
        // Only two delegates: any CommentEntity, at any position, uses the comment layout, and its
        // replies are nested inside it rather than shown as rows of their own.
        addItemViewDelegate(1, new CommentsDelegate());
    }

    private class TipDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
        }
    }

    private class CommentsDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_comment;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Unlike the thread view, position plays no part, so the first comment is drawn like
            // every other.
            return item instanceof CommentEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            CommentEntity entity = (CommentEntity) o;
            // A fresh UserEntity is used when the comment has no user, so the avatar and name
            // bindings have an object to read.
            UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_details, entity.getDetail());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            holder.setSelected(R.id.tv_praise, entity.isThumb());
            holder.setTextNotHide(R.id.tv_praise, String.valueOf(entity.getThumbNum()));
            // rv_reply belongs to the comment layout, so a recycled row view brings along its
            // nested list and that list's adapter.
            RecyclerView rvReply = holder.getView(R.id.rv_reply);
            // Created once per row view; the listener reads the parent from the adapter at click time.
            SecondReplyAdapter replyAdapter = (SecondReplyAdapter) rvReply.getAdapter();
            // Null only on the first bind of this row view. The listener set below is created once
            // and then kept for later comments bound into the same view, so it must not capture
            // entity.
            if (replyAdapter == null) {
                replyAdapter = new SecondReplyAdapter(mContext);
                DealScrollRecyclerView.getInstance().dealAdapter(replyAdapter, rvReply, new FullyLinearLayoutManager(mContext));
                replyAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CommentEntity>() {
                    @Override
                    public void onItemClick(View v, int position, CommentEntity reply, BaseAdapterWithHF<CommentEntity> adapter) {
                        if (onOperateListener == null) {
                            return;
                        }
                        // Read from the adapter at tap time, which gives the comment that was
                        // bound most recently, not the one bound when the listener was made.
                        CommentEntity parent = ((SecondReplyAdapter) adapter).getParent();
                        // A tap on praise, more or head in a reply row reports that reply; a tap
                        // on any other view falls to the default branch.
                        switch (v.getId()) {
                            case R.id.tv_praise:
                                onOperateListener.onCommentPraiseClick(reply);
                                break;
                            case R.id.img_more:
                                onOperateListener.onCommentMoreClick(false, v, reply);
                                break;
                            case R.id.img_head:
                                onOperateListener.onUserHeadClick(reply.getUser());
                                break;
                            default:
                                // The footer row has no reply: it asks for all replies.
                                if (reply != null) {
                                    // A tap elsewhere on a reply row asks to reply to that reply,
                                    // under its parent comment.
                                    onOperateListener.onCommentReplyClick(parent, reply);
                                } else {
                                    onOperateListener.onMoreReplyClick(parent);
                                }
                        }
                    }
                });
            }
            // Must be set on every bind, because the listener above reads getParent when a tap
            // arrives.
            replyAdapter.setParent(entity);
            // refreshDatas clears the old replies before adding the new ones; a null reply list
            // leaves the nested list empty.
            replyAdapter.refreshDatas(entity.getReply());
            // getItemRealCount counts only reply rows, so a comment with no replies hides the
            // whole nested list, including any footer row.
            holder.setVisible(R.id.rv_reply, replyAdapter.getItemRealCount() > 0);
            OnClickWithObjects onClickListener = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    CommentEntity comment = (CommentEntity) objects[0];
                    if (onOperateListener == null) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.tv_praise:
                            onOperateListener.onCommentPraiseClick(comment);
                            break;
                        case R.id.img_more:
                            // true marks a top-level comment; reply rows pass false.
                            onOperateListener.onCommentMoreClick(true, v, comment);
                            break;
                        case R.id.img_head:
                            onOperateListener.onUserHeadClick(comment.getUser());
                            break;
                    }
                }
            };
            holder.setOnClickListener(R.id.img_more, onClickListener);
            holder.setOnClickListener(R.id.tv_praise, onClickListener);
            holder.setOnClickListener(R.id.img_head, onClickListener);
            // The divider is hidden only under the last item: with 4 items, only position 3 hides
            // v_line.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }
    }
}
