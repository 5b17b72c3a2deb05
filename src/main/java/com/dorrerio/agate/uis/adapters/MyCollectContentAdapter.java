/*
 * Lists collected content in either a staggered card layout or a linear row layout. One shared
 * flag chooses between them. Both delegates read the same staggered field, so exactly one delegate
 * matches every item and all rows use the same layout at once. setStaggered flips the flag and
 * triggers a full rebind, so every row switches to the other layout.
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

public class MyCollectContentAdapter extends MultiItemTypeAdapter<MyCollectEntity> {

    /**
     * The view type depends only on this flag, never on the item. isForViewType in each delegate
     * reads the flag directly.
     */
    private boolean staggered;

    public MyCollectContentAdapter(Context context, List<MyCollectEntity> datas, boolean staggered) {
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
        // A full refresh is required because every row's view type changes with the flag. Without
        // it, rows already on screen would keep the layout of the old mode.
        notifyDataSetChanged();
    }

    private class StaggeredDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_content_staggerd;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            UserEntity user = entity.getUser();
            // A missing author is replaced by a fresh UserEntity, so the avatar and name calls get
            // whatever a default instance holds instead of throwing on null.
            if (user == null) {
                user = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_thumb_up, CommonUtil.getOneDigits(entity.getThumbNum()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            ProportionFrameLayout layout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            // The cover frame takes the item's ratio on every bind, so a recycled card does not
            // keep the previous item's shape.
            layout.setProporty(entity.getRatio());
            // In this layout the content block is always hidden. Only the author, thumbs-up, cover
            // and title are shown.
            holder.setVisible(R.id.ll_content, false);
            holder.setVisible(R.id.img_video, entity.isVedio());//视频
            // Only the first picture is used. If the list is null or empty, null is passed instead
            // of indexing into it.
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0 ?
                            entity.getPicture().get(0) : null,
                    entity.isVedio());//封面
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());//标题
        }
    }

    private class LinearDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_content_linear;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return !staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0 ?
                            entity.getPicture().get(0) : null,
                    entity.isVedio());//封面
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());//标题
            holder.setTextNotHide(R.id.tv_thumb_up, CommonUtil.getOneDigits(entity.getThumbNum()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            // The view, comment and thumbs-up counts are all formatted through
            // CommonUtil.getOneDigits. Only the linear row shows the view and comment counts.
            holder.setTextNotHide(R.id.tv_browser, CommonUtil.getOneDigits(entity.getSeeHistory()));
            holder.setTextNotHide(R.id.tv_comment, CommonUtil.getOneDigits(entity.getCommentNumber()));
        }
    }

}
