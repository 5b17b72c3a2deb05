/*
 * Renders an auction chat feed in which each AuctionMessageEntity goes to a left-side or
 * right-side layout depending on isFromMyself. Both delegates bind a message the same way: sender
 * details from getFrom(), a relative time, text colors and a background chosen from the auctioneer
 * flag and the message type, and either the text or an image sized to the screen. Avatar clicks,
 * image clicks and image long clicks go to the adapter's shared listeners, with the item looked up
 * when the event fires. The right-side delegate repeats the left-side binding and differs only in
 * its layout.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionMessageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class AuctionSceneAdapter extends MultiItemTypeAdapter<AuctionMessageEntity> {
    public AuctionSceneAdapter(Context context, List<AuctionMessageEntity> items) {
        super(context, items);
        addItemViewDelegate(1, new MessageLeftDelegate());
        addItemViewDelegate(2, new MessageRightDelegate());
    }

    private class MessageLeftDelegate implements ItemViewDelegate<AuctionMessageEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_scene_left;
        }

        @Override
        public boolean isForViewType(AuctionMessageEntity item, int position) {
            // This is the exact negation of the right-side check, so every message is claimed by
            // one delegate and never by both.
            return !item.isFromMyself();
        }

        @Override
        public void convert(CommonHolder holder, AuctionMessageEntity data, int position) {
            // A message without a sender gets an empty UserEntity, so the getters below run on an
            // object rather than on null.
            UserEntity userEntity = data.getFrom();
            if (userEntity == null) {
                userEntity = new UserEntity();
            }
            // Visibility is set in both branches because a reused holder may still show the badge
            // from an earlier message.
            if (userEntity.isRedVip())
                holder.getView(R.id.imgRedVip).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.imgRedVip).setVisibility(View.GONE);
            holder.setAvatarImage(R.id.img_head, userEntity.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, userEntity.getNickName());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(data.getTime()));
            holder.setTextNotHide(R.id.tv_content, data.getText());
            int backColor;
            // Auctioneer messages and types 2 and 4 take the auctioneer style whatever the sender.
            // Of the rest, type 1 gets white text on the bid background, and every other type gets
            // dark text on the normal background.
            if (data.isFromAuctioneer() || data.getType() == 2 || data.getType() == 4) {
                holder.setTextColor(R.id.tv_name, 0xffff9700);
                holder.setTextColor(R.id.tv_content, 0xff333333);
                backColor = R.drawable.bg_auction_message_auctoineer;
            } else {
                holder.setTextColor(R.id.tv_name, 0xff787878);
                if (data.getType() == 1) {
                    holder.setTextColor(R.id.tv_content, 0xffffffff);
                    backColor = R.drawable.bg_auction_message_bid;
                } else {
                    holder.setTextColor(R.id.tv_content, 0xff333333);
                    backColor = R.drawable.bg_auction_message_normal;
                }
            }
            holder.setBackgroundRes(R.id.fl_content, backColor);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time so the item matches the row's current
                        // place; a negative or out-of-range value passes a null item.
                        int position = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                    }
                }
            };
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        int position = holder.getAdapterPosition();
                        mOnItemLongClickListener.onItemLongClick(holder.getConvertView(), holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                    }
                    // Returning false reports the long click as not consumed. The callback
                    // receives the row's convert view, not the pressed image.
                    return false;
                }
            };
            // Types 3 and 4 hide the text and pass getText() to the image loader as the image
            // source.
            if (data.getType() == 3 || data.getType() == 4) {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.img_image, true);
                ImageView imageView = (ImageView) holder.getView(R.id.img_image);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (null != params) {
                    // The width is the screen width minus 172 dp, and the height divides it by
                    // getRatio(). For example, a 564 px width with ratio 1.5 gives 376 px, while a
                    // ratio of 0 or less gives a square.
                    int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(172);
                    params.width = width;
                    params.height = data.getRatio() > 0 ? (int) (width / data.getRatio()) : width;
                    imageView.setLayoutParams(params);
                }
                GlideUtils.loadImage(mContext, data.getText(), imageView);
                holder.setOnClickListener(R.id.img_image, onClickListener);
                holder.setOnLongClickListener(R.id.img_image, onLongClickListener);
            } else {
                // This branch undoes what the image branch sets, because the holder may have shown
                // an image message before. Clearing the listeners stops a hidden image from still
                // reacting to taps.
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.img_image, false);
                holder.setOnClickListener(R.id.img_image, null);
                holder.setOnLongClickListener(R.id.img_image, null);
            }
            // The avatar gets only the click listener, never the long-click one.
            holder.setOnClickListener(R.id.img_head, onClickListener);
        }
    }

    /**
     * Binds the same way as MessageLeftDelegate but uses the right-side layout, so any change to
     * the binding rules has to be made in both delegates.
     */
    private class MessageRightDelegate implements ItemViewDelegate<AuctionMessageEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_auction_scene_right;
        }

        @Override
        public boolean isForViewType(AuctionMessageEntity item, int position) {
            return item.isFromMyself();
        }

        @Override
        public void convert(CommonHolder holder, AuctionMessageEntity data, int position) {
            UserEntity userEntity = data.getFrom();
            if (userEntity == null) {
                userEntity = new UserEntity();
            }
            // The badge is reset in both branches for the same reuse reason as on the left side.
            if (userEntity.isRedVip())
                holder.getView(R.id.imgRedVip).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.imgRedVip).setVisibility(View.GONE);
            holder.setAvatarImage(R.id.img_head, userEntity.getHeadLink());
            holder.setTextNotHide(R.id.tv_name, userEntity.getNickName());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(data.getTime()));
            holder.setTextNotHide(R.id.tv_content, data.getText());
            int backColor;
            // Applies the same style rule as the left side: the auctioneer flag or types 2 and 4
            // first, then type 1 as a bid, then the normal style.
            if (data.isFromAuctioneer() || data.getType() == 2 || data.getType() == 4) {
                holder.setTextColor(R.id.tv_name, 0xffff9700);
                holder.setTextColor(R.id.tv_content, 0xff333333);
                backColor = R.drawable.bg_auction_message_auctoineer;
            } else {
                holder.setTextColor(R.id.tv_name, 0xff787878);
                if (data.getType() == 1) {
                    holder.setTextColor(R.id.tv_content, 0xffffffff);
                    backColor = R.drawable.bg_auction_message_bid;
                } else {
                    holder.setTextColor(R.id.tv_content, 0xff333333);
                    backColor = R.drawable.bg_auction_message_normal;
                }
            }
            holder.setBackgroundRes(R.id.fl_content, backColor);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is resolved at click time, and an out-of-range value gives
                        // a null item.
                        int position = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                    }
                }
            };
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        int position = holder.getAdapterPosition();
                        mOnItemLongClickListener.onItemLongClick(holder.getConvertView(), holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            };
            // Image messages of types 3 and 4 swap the text view for the image view and wire both
            // image listeners.
            if (data.getType() == 3 || data.getType() == 4) {
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.img_image, true);
                ImageView imageView = (ImageView) holder.getView(R.id.img_image);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (null != params) {
                    int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(172);
                    params.width = width;
                    // A ratio of zero or less falls back to a square image, which also avoids
                    // dividing by zero.
                    params.height = data.getRatio() > 0 ? (int) (width / data.getRatio()) : width;
                    imageView.setLayoutParams(params);
                }
                GlideUtils.loadImage(mContext, data.getText(), imageView);
                holder.setOnClickListener(R.id.img_image, onClickListener);
                holder.setOnLongClickListener(R.id.img_image, onLongClickListener);
            } else {
                // This resets the image state left by an earlier binding of this holder.
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.img_image, false);
                holder.setOnClickListener(R.id.img_image, null);
                holder.setOnLongClickListener(R.id.img_image, null);
            }
            // The avatar forwards taps to the shared item-click listener, with the avatar view as
            // v.
            holder.setOnClickListener(R.id.img_head, onClickListener);
        }
    }
}
