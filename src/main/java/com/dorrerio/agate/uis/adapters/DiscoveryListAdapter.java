/*
 * Binds a feed of discovery entries to a multi-type list, choosing one of three row layouts from
 * the entry's integer type: 1 is a priced production card, 0 is a content card and 2 is a topic
 * post with a picture grid. Each delegate's convert fills a recycled holder from its entry and
 * rewires that row's click handlers on every bind. Cover and "more" clicks go to the inherited
 * item-click listener with the holder's current adapter position. Thumb-up clicks go through
 * onThumbUpClick to the listener given to the constructor. Taps on a topic post's pictures open a
 * full-screen image scan dialog at the tapped index.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.GlideNoLoadingUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

import wobiancao.nice9.lib.ImageNice9Layout;
import wobiancao.nice9.lib.ImageUrlInterface;

public class DiscoveryListAdapter extends MultiItemTypeAdapter<NormalDiscoverEntity> {

    /**
     * Receiver for thumb-up taps, supplied by the constructor; it may be null, so every call goes
     * through onThumbUpClick, which checks it.
     */
    private OnOperateClickListener onOperateClickListener;

    /**
     * Callback the hosting screen implements to act on a thumb-up tap; it receives the entry that
     * was bound to the tapped row.
     */
    public interface OnOperateClickListener {
        void onThumbupClick(NormalDiscoverEntity entity);
    }

    /**
     * The keys passed to addItemViewDelegate are not the entity type values: key 1 handles type 1,
     * key 2 handles type 0 and key 3 handles type 2, because each delegate's isForViewType does
     * the actual matching.
     */
    public DiscoveryListAdapter(Context context, List<NormalDiscoverEntity> datas, OnOperateClickListener onOperateClickListener) {
        super(context, datas);
        this.onOperateClickListener = onOperateClickListener;
        addItemViewDelegate(1, new DiscoveryProductionDelegate());
        addItemViewDelegate(2, new DiscoveryContentDelegate());
        addItemViewDelegate(3, new DiscoveryTopicDelegate());
    }

    /**
     * Single dispatch point for all three delegates, so a null listener makes thumb-up taps do
     * nothing instead of throwing.
     */
    private void onThumbUpClick(NormalDiscoverEntity entity) {
        if (onOperateClickListener != null) {
            onOperateClickListener.onThumbupClick(entity);
        }
    }

    /**
     * Production card for entries of type 1: cover, author, title, thumb-up count and a price or
     * status area.
     */
    private class DiscoveryProductionDelegate implements ItemViewDelegate<NormalDiscoverEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_discovery_list_production;
        }

        @Override
        public boolean isForViewType(NormalDiscoverEntity item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(final CommonHolder holder, final NormalDiscoverEntity entity, final int position) {
            // A missing user is replaced by an empty UserEntity so the avatar and name calls below
            // always have an object to read.
            final UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            ProportionFrameLayout pflCover = holder.getView(R.id.pfl_cover);
            // The entry's ratio sizes the cover frame before the image arrives, which keeps the
            // row height stable while it loads.
            pflCover.setProporty(entity.getRatio());
            // Resetting to the loading drawable first stops a recycled row from briefly showing
            // the previous entry's cover while the new one loads.
            holder.setImageResource(R.id.img_cover, R.drawable.img_loading);
            GlideNoLoadingUtils.loadAgateImage(mContext, entity.getCover(), entity.isVedio(), (ImageView) holder.getView(R.id.img_cover));
            holder.setVisible(R.id.img_video, entity.isVedio());
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
            holder.setVisible(R.id.tv_vip_exclusive, false);
            // Status picks the footer: 0 shows the price block, 1 shows the enquiry label and 2
            // shows the finished label, so status 1 hides prices and shows only the enquiry label;
            // any other value shows none of the three.
            holder.setVisible(R.id.ll_vip_price, entity.getStatus() == 0);
            // With price preference on, the displayed price is the VIP price; otherwise it is the
            // regular price, so price 100 and VIP price 80 show 80 only when the preference flag
            // is set.
            holder.setPriceNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(entity.isPricePreference() ? entity.getVipPrice() : entity.getPrice()));
            holder.setPriceDeleteLine(R.id.tv_normal_price, CommonUtil.getMayTwoFloat(entity.getPrice()), entity.isPricePreference());
            // The struck-through normal price is filled above, but on this card it is always
            // hidden, like the VIP-exclusive tag.
            holder.setVisible(R.id.tv_normal_price, false);
            holder.setVisible(R.id.img_vip_price, entity.isPricePreference());
            holder.setVisible(R.id.tv_enquiry, entity.getStatus() == 1);
            holder.setVisible(R.id.tv_finished, entity.getStatus() == 2);
            holder.setOnClickListener(R.id.pfl_cover, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read when the click happens instead of using the
                        // bind-time position, because items can move after binding. A value of -1
                        // or one past the list end sends a null entity along with that position.
                        int realPosition = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, realPosition >= 0 && realPosition < mItems.size() ? mItems.get(realPosition) : null, realPosition);
                    }
                }
            });
            // The entry is captured in the listener when the row is bound, and objects[0] returns
            // it. Each rebind installs a fresh listener, so a recycled row reports its current
            // entry.
            holder.setOnClickListener(R.id.tv_thumb_up, new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    onThumbUpClick((NormalDiscoverEntity) objects[0]);
                }
            });
        }
    }

    /**
     * Content card for entries of type 0. It shows the same cover, author and thumb-up fields as
     * the production card, with no price area and with the tag row hidden.
     */
    private class DiscoveryContentDelegate implements ItemViewDelegate<NormalDiscoverEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_discovery_list_content;
        }

        @Override
        public boolean isForViewType(NormalDiscoverEntity item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(final CommonHolder holder, final NormalDiscoverEntity entity, final int position) {
            UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            ProportionFrameLayout pflCover = holder.getView(R.id.pfl_cover);
            pflCover.setProporty(entity.getRatio());
            holder.setImageResource(R.id.img_cover, R.drawable.img_loading);
            GlideNoLoadingUtils.loadAgateImage(mContext, entity.getCover(), entity.isVedio(), (ImageView) holder.getView(R.id.img_cover));
            holder.setVisible(R.id.img_video, entity.isVedio());
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
            holder.setVisible(R.id.ll_tag, false);
            holder.setOnClickListener(R.id.pfl_cover, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int realPosition = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, realPosition >= 0 && realPosition < mItems.size() ? mItems.get(realPosition) : null, realPosition);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_thumb_up, new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    onThumbUpClick((NormalDiscoverEntity) objects[0]);
                }
            });
        }
    }

    /**
     * Topic post for entries of type 2: author details, text, relative time, thumb-up and comment
     * counts, and a picture grid.
     */
    private class DiscoveryTopicDelegate implements ItemViewDelegate<NormalDiscoverEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_discovery_list_topic_new;
        }

        @Override
        public boolean isForViewType(NormalDiscoverEntity item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(final CommonHolder holder, final NormalDiscoverEntity entity, final int position) {
            final UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            holder.setTextNotHide(R.id.tv_author_title, user.getTitle());
            holder.setTextNotHide(R.id.tv_author_hobby, user.getHobby());
            // The divider between title and hobby, and the info row that holds them, appear only
            // when both are non-empty; a title with an empty hobby hides both views.
            holder.setVisible(R.id.tv_author_line, !TextUtils.isEmpty(user.getTitle()) && !TextUtils.isEmpty(user.getHobby()));
            holder.setVisible(R.id.ll_info, !TextUtils.isEmpty(user.getTitle()) && !TextUtils.isEmpty(user.getHobby()));
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setText(R.id.tv_des, entity.getDesc());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
            holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
            holder.setTextNotHide(R.id.tv_evaluation, String.valueOf(entity.getCommentNum()));

            ImageNice9Layout imageNice9Layout = holder.getView(R.id.item_nice9_image);
            // The grid receives the entry's picture list on each bind. The click delegate set next
            // is also replaced on each bind, so it always belongs to the current row.
            imageNice9Layout.bindData(entity.getPicturesArray());
            imageNice9Layout.setItemDelegate(new ImageNice9Layout.ItemDelegate() {
                @Override
                public void onItemClick(int position, ImageUrlInterface image, List<? extends ImageUrlInterface> items) {
                    // The raw List cast lets the grid's wildcard item list reach the
                    // List<ImageEntity> overload of showImageScan.
                    showImageScan(position, (List) items);
                }
            });
            // The grid is hidden when the entry has a null or empty picture list.
            holder.setVisible(R.id.item_nice9_image, entity.getPicturesArray() != null && entity.getPicturesArray().size() > 0);
            holder.setOnClickListener(R.id.img_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int realPosition = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, realPosition >= 0 && realPosition < mItems.size() ? mItems.get(realPosition) : null, realPosition);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_thumb_up, new OnClickWithObjects(entity) {
                @Override
                public void onClick(View v, Object[] objects) {
                    onThumbUpClick((NormalDiscoverEntity) objects[0]);
                }
            });
        }
    }

    /**
     * 打开图片查看器
     */
    private void showImageScan(int realPosition, BaseAdapterWithHF<ImageEntity> adapter) {
        // Opens the viewer over the adapter's data at realPosition, but only when the adapter
        // holds at least one real item; this check does not test the position's range.
        if (adapter.getItemRealCount() > 0) {
            new DeletedImageScanDialog(mContext, adapter.getDatas(), realPosition, null).show(realPosition, false, false);
        }
    }

    private void showImageScan(int realPosition, List<ImageEntity> images) {
        // Does nothing for a null or empty list or an out-of-range index: with three images, index
        // 3 or -1 opens nothing, while index 2 opens the third image.
        if (images != null && images.size() > 0 && realPosition >= 0 && realPosition < images.size()) {
            new DeletedImageScanDialog(mContext, images, realPosition, null).show(realPosition, false, false);
        }
    }
}
