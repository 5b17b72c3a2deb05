/*
 * Renders the invite-gifts screen as one list of four row kinds: a header with a cover image and
 * an invite button, record rows, tip strings and a totals row. The runtime class of each element
 * selects its delegate. The only outward event is a tap on the header's invite button, which is
 * forwarded to the OnClickListener given to the constructor. Record rows draw a divider except at
 * the last position of the whole list.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteHeadImgHolder;
import com.dorrerio.agate.entities.InviteUserEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class InviteGiftsAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * This listener may be null. The header's click handler checks for null before calling it, so
     * passing null simply disables the invite callback.
     */
    private OnClickListener onClickListener;

    public InviteGiftsAdapter(Context context, List<Object> data, OnClickListener onClickListener) {
        super(context, data);
        this.onClickListener = onClickListener;
        addItemViewDelegate(1, new RecordDelegate());
        addItemViewDelegate(2, new TipDelegate());
        addItemViewDelegate(3, new TotalDelegate());
        // The header row is registered under key 4. It matches InviteHeadImgHolder items, which no
        // other delegate accepts.
        addItemViewDelegate(4, new HeadDelegate());
    }

    private class RecordDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_gifts_record;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InviteUserEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, final int i) {
            InviteUserEntity entity = (InviteUserEntity) o;
            holder.setAvatarImage(R.id.img_head, entity.getHeadLink());
            holder.setText(R.id.tv_name, entity.getNickName());
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getYMdTime(entity.getTime()));
            holder.setTextNotHide(R.id.tv_phone, CommonUtil.getHideMobile(entity.getPhone()));
            // The divider is hidden only when this row sits at the last index of the whole item
            // list, not the last record. With 5 items, only position 4 hides it. If a tip or
            // totals row comes after the records, every record row keeps its divider.
            holder.setVisible(R.id.v_line, i != mItems.size() - 1);
        }
    }


    private class TipDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_gifts_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            holder.setTextNotHide(R.id.tv_name, String.valueOf(o));
        }

    }

    private class TotalDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_gifts_total;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InviteGiftsTotalEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            InviteGiftsTotalEntity entity = (InviteGiftsTotalEntity) o;
            holder.setTextNotHide(R.id.tv_population, String.valueOf(entity.getInviteNum()));
            holder.setTextNotHide(R.id.tv_award, entity.getReward());
        }
    }

    private class HeadDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_gifts_head;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InviteHeadImgHolder;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            InviteHeadImgHolder entity = (InviteHeadImgHolder) o;
            // The third argument is the one the collect adapters fill with an item's video flag.
            // Here it is fixed to false, so the cover is always loaded as a non-video image.
            holder.setAgateImage(R.id.img_head, entity.getCover(), false);
            // A new click listener is attached on every bind. It reads the adapter's listener
            // field at click time, not at bind time.
            holder.setOnClickListener(R.id.tv_invite, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onInviteClick();

                }
            });
        }
    }

    /**
     * This is the callback for the header's invite button, and it is the only event this adapter
     * reports.
     */
    public interface OnClickListener {
        void onInviteClick();
    }

}
