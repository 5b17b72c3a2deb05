/*
 * Renders one list that mixes invite records, plain-text tips and a totals row. The runtime class
 * of each element picks its row: InviteUserEntity gives a record row, String gives a tip row and
 * InviteGiftsTotalEntity gives a totals row. Because the list is typed Object, the caller can
 * interleave these elements in any order. An element of any other class matches none of the three
 * delegates.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteUserEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.ArrayList;

public class InviteDetailsAdapter extends MultiItemTypeAdapter<Object> {
    public InviteDetailsAdapter(Context context, ArrayList<Object> datas) {
        super(context, datas);
        // Each delegate is registered under its own key, from 1 to 3. Which delegate binds an item
        // is decided by that delegate's isForViewType check, and those checks test mutually
        // exclusive classes.
        addItemViewDelegate(1, new RecordDelegate());
        addItemViewDelegate(2, new TipDelegate());
        addItemViewDelegate(3, new TotalDelegate());
    }

    private class RecordDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_details_record;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InviteUserEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            // The cast cannot fail, because isForViewType admits only InviteUserEntity items to
            // this delegate.
            InviteUserEntity entity = (InviteUserEntity) o;
            holder.setAvatarImage(R.id.img_head, entity.getHeadLink());
            holder.setText(R.id.tv_name, entity.getNickName());
            // The time is formatted through TimeUtil.getYMdTime. The phone number is passed
            // through CommonUtil.getHideMobile before display, so the raw value is never set on
            // the view.
            holder.setTextNotHide(R.id.tv_time, TimeUtil.getYMdTime(entity.getTime()));
            holder.setTextNotHide(R.id.tv_phone, CommonUtil.getHideMobile(entity.getPhone()));
        }
    }


    private class TipDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_details_tip;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            // isForViewType admits only String items, so String.valueOf returns the tip text
            // unchanged.
            holder.setTextNotHide(R.id.tv_name, String.valueOf(o));
        }

    }

    private class TotalDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_invite_details_total;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InviteGiftsTotalEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object o, int i) {
            InviteGiftsTotalEntity entity = (InviteGiftsTotalEntity) o;
            // The invite count is turned into text with String.valueOf. The reward is set exactly
            // as the entity returns it.
            holder.setTextNotHide(R.id.tv_population, String.valueOf(entity.getInviteNum()));
            holder.setTextNotHide(R.id.tv_award, entity.getReward());
        }
    }

}
