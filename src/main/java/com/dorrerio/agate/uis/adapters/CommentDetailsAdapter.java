/*
 * Builds the rows of one comment thread from a mixed Object list: a String becomes the tip row,
 * the CommentEntity at position 1 the main comment, and every other CommentEntity a reply row.
 * Three delegates are registered, and their isForViewType tests on item type and position decide
 * which one draws each item. Both comment delegates bind the same fields. Their click handlers
 * pass praise, more and head taps to the OnOperateListener, and the more callback also carries
 * whether the tapped comment was a reply.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

/**
 * One comment and its replies: a String item is the header tip, the CommentEntity at position 1
 * the main comment, every later CommentEntity a reply row.
 */
public class CommentDetailsAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * May be null; every click handler checks it at tap time and then does nothing.
     */
    private OnOperateListener onOperateListener;

    public interface OnOperateListener {
        void onCommentMoreClick(boolean isReply, View view, CommentEntity comment);

        void onCommentPraiseClick(CommentEntity comment);

        void onUserHeadClick(UserEntity user);
    }

    public CommentDetailsAdapter(Context context, List<Object> datas, OnOperateListener onOperateListener) {
        super(context, datas);
        this.onOperateListener = onOperateListener;
        // The view type keys 0, 1 and 2 tie each delegate to its type; the two CommentDelegate
        // instances differ only in the reply flag.
        addItemViewDelegate(0, new TipDelegate());
        addItemViewDelegate(1, new CommentDelegate(false));
        addItemViewDelegate(2, new CommentDelegate(true));
    }

    private class TipDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_evaluation_details_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any String, whatever its text, gets the tip row; convert binds nothing, so only the
            // layout's own content shows.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
        }
    }

    private class CommentDelegate implements ItemViewDelegate<Object> {
        /**
         * Chooses the reply layout, leaves rv_reply untouched, and is handed to onCommentMoreClick
         * so the listener can tell a reply from the main comment.
         */
        private final boolean reply;

        CommentDelegate(boolean reply) {
            this.reply = reply;
        }

        @Override
        public int getItemViewLayoutId() {
            return reply ? R.layout.activity_evaluation_details_comment_second : R.layout.activity_evaluation_details_comment;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // For a CommentEntity exactly one of the two delegates matches: at position 1, (1 !=
            // 1) is false, so only the delegate with reply false takes it; at position 3 the test
            // is true, so only the reply delegate does.
            return item instanceof CommentEntity && (position != 1) == reply;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            CommentEntity entity = (CommentEntity) o;
            // A fresh UserEntity is used when the comment has no user, so the avatar and name
            // calls below have an object to read.
            UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_details, entity.getDetail());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            // The praise view is selected when isThumb is true, and its text is the thumb count.
            holder.setSelected(R.id.tv_praise, entity.isThumb());
            holder.setTextNotHide(R.id.tv_praise, String.valueOf(entity.getThumbNum()));
            if (!reply) {
                // The replies follow as rows of their own.
                holder.setVisible(R.id.rv_reply, false);
            }
            // The divider is hidden only under the last item: with 5 items, position 4 hides
            // v_line and positions 1 to 3 show it.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
            // The entity goes into OnClickWithObjects and comes back as objects[0], so the handler
            // acts on the comment this row was last bound with.
            OnClickWithObjects onClickListener = new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    CommentEntity comment = (CommentEntity) objects[0];
                    if (onOperateListener == null) {
                        return;
                    }
                    // The tapped view's id picks the callback; a view with any other id does
                    // nothing.
                    switch (v.getId()) {
                        case R.id.tv_praise:
                            onOperateListener.onCommentPraiseClick(comment);
                            break;
                        case R.id.img_more:
                            onOperateListener.onCommentMoreClick(reply, v, comment);
                            break;
                        case R.id.img_head:
                            onOperateListener.onUserHeadClick(comment.getUser());
                            break;
                    }
                }
            };
            // One listener serves all three views. It is set again on every bind, so a recycled
            // row reports the comment it now shows.
            holder.setOnClickListener(R.id.img_more, onClickListener);
            holder.setOnClickListener(R.id.tv_praise, onClickListener);
            holder.setOnClickListener(R.id.img_head, onClickListener);
        }
    }
}
