/*
 * Lists collected topics in either a staggered card layout or a linear row layout, chosen by one
 * shared flag. Both delegates read the flag in isForViewType, so every row uses the same layout,
 * and setStaggered rebinds the whole list. The staggered card shows the author, the thumbs-up
 * count and the cover, and sets no title. The linear row shows the cover, the title and the
 * thumbs-up, view and comment counts.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCollectEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class MyCollectTopicAdapter extends MultiItemTypeAdapter<MyCollectEntity> {

    /**
     * The view type depends only on this flag. Change it through setStaggered rather than
     * directly, so that the rows on screen are rebound.
     */
    private boolean staggered;

    public MyCollectTopicAdapter(Context context, List<MyCollectEntity> datas, boolean staggered) {
        super(context, datas);
        this.staggered = staggered;
        addItemViewDelegate(0, new StaggeredDelegate());
        addItemViewDelegate(1, new LinearDelegate());
    }

    public boolean isStaggered() {
        return staggered;
    }

    public void setStaggered(boolean staggered) {
        this.staggered = staggered;
        // The full refresh is required because every row switches delegate and layout when the
        // flag changes.
        notifyDataSetChanged();
    }

    private class StaggeredDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_topic_staggerd;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            UserEntity user = entity.getUser();
            // A missing author is replaced by a default UserEntity, so the avatar and name setters
            // do not throw on null.
            if (user == null) {
                user = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_thumb_up, CommonUtil.getOneDigits(entity.getThumbNum()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            ProportionFrameLayout layout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            // The cover frame takes this item's ratio on every bind, so a recycled card does not
            // keep the previous item's shape.
            layout.setProporty(entity.getRatio());
            // In this card the content block is always hidden. Unlike the linear row, the card
            // also sets no title text.
            holder.setVisible(R.id.ll_content, false);
            holder.setVisible(R.id.img_video, entity.isVedio());//视频
            // Only the first picture is used, and null is passed when the list is null or empty.
            // The video flag is passed both here and to the video icon above.
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0 ?
                            entity.getPicture().get(0) : null,
                    entity.isVedio());//封面
        }
    }

    private class LinearDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_topic_linear;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return !staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            // The linear row uses the same first-picture rule and video flag as the staggered
            // card.
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0 ?
                            entity.getPicture().get(0) : null, entity.isVedio());//封面
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());//标题
            holder.setTextNotHide(R.id.tv_thumb_up, CommonUtil.getOneDigits(entity.getThumbNum()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            // The view, comment and thumbs-up counts are formatted through
            // CommonUtil.getOneDigits. None of them appears on the staggered card except
            // thumbs-up.
            holder.setTextNotHide(R.id.tv_browser, CommonUtil.getOneDigits(entity.getSeeHistory()));
            holder.setTextNotHide(R.id.tv_comment, CommonUtil.getOneDigits(entity.getCommentNumber()));
        }
    }

}
