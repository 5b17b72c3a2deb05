/*
 * Shows replies under one parent comment, each with avatar, name, text, relative time and a praise
 * count. An optional last row offers more comments. That footer exists only while the parent set
 * through setParent reports more status. Both create and bind tell it apart by view type 2.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;

public class SecondReplyAdapter extends BaseAdapterWithHF<CommentEntity> {

    /**
     * Comment these replies belong to. It is null until setParent is called, and while it is null
     * no footer row is counted.
     */
    private CommentEntity parent;

    public SecondReplyAdapter(Context context) {
        super(context);
    }


    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        // For example, a parent with isMoreStatus true gives one footer row; a null parent or a
        // false status gives none.
        return parent != null && parent.isMoreStatus() ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 2 is the footer
        if (viewType == 2) {
            // The footer uses the plain ViewHolder because only its root view is needed.
            View view = inflater.inflate(R.layout.activity_evaluation_details_comment_footer, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.activity_evaluation_details_comment_second, parent, false);
            return new CommentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // The footer layout's root must be a TextView, or this cast fails.
            TextView textView = (TextView) holder.itemRoot;
            textView.setText("更多评论 >>");
            textView.setGravity(Gravity.CENTER);
        } else {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            CommentEntity entity = getItemData(position);
            UserEntity userEntity;
            // A reply with no user gets an empty UserEntity, so the getter calls below have an
            // object to read.
            if (entity.getUser() != null) {
                userEntity = entity.getUser();
            } else {
                userEntity = new UserEntity();
            }
            GlideUtils.loadAvatarImage(context, userEntity.getHeadLink(), viewHolder.imgHead);
            viewHolder.tvName.setText(userEntity.getNickName());
            viewHolder.tvDetails.setText(entity.getDetail());
            viewHolder.tvTime.setText(TimeUtil.getRecentlyTime(entity.getTime()));
            viewHolder.tvPraise.setSelected(entity.isThumb());
            viewHolder.tvPraise.setText(String.valueOf(entity.getThumbNum()));
            // The divider is hidden only on the row at getItemCount() - 1. If getItemCount
            // includes the footer row, that position is the footer, so the last reply keeps its
            // divider while a footer follows it.
            viewHolder.vLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public CommentEntity getParent() {
        return parent;
    }

    /**
     * getFooterCount reads this on each count, so changing it can add or remove the footer. The
     * list must still be notified for the change to appear.
     */
    public void setParent(CommentEntity parent) {
        this.parent = parent;
    }

    public class CommentViewHolder extends ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.v_line)
        View vLine;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These three views report their clicks to the holder itself, which serves as their
            // click listener.
            imgMore.setOnClickListener(this);
            tvPraise.setOnClickListener(this);
            imgHead.setOnClickListener(this);
        }
    }
}
