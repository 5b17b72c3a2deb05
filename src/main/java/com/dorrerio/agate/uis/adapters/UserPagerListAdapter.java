/*
 * Shows a user's discover items in a list that picks one of two item layouts for each entry from
 * the entity's type: type 0 becomes a content card and type 1 a product card. Both delegates fill
 * the shared author, cover, video marker, title and thumb-up views in the same way. Only the
 * product delegate sets prices and purchase status labels.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class UserPagerListAdapter extends MultiItemTypeAdapter<NormalDiscoverEntity> {

    public UserPagerListAdapter(Context context, List<NormalDiscoverEntity> data) {
        super(context, data);
        // The keys 1 and 2 given here are the adapter's own view-type ids, separate from the
        // entity type values 0 and 1 that each delegate checks.
        addItemViewDelegate(1, new DiscoveryProductionDelegate());
        addItemViewDelegate(2, new DiscoveryContentDelegate());
    }

    private class DiscoveryContentDelegate implements ItemViewDelegate<NormalDiscoverEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_user_pager_list_content;
        }

        @Override
        public boolean isForViewType(NormalDiscoverEntity item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(CommonHolder holder, NormalDiscoverEntity discoverEntity, int position) {
            UserEntity user = discoverEntity.getUser();
            // A missing author is replaced by an empty user, so the avatar and name calls below
            // are made on an object instead of failing on null.
            if (user == null) {
                user = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            ProportionFrameLayout frameLayout = holder.getView(R.id.pfl_cover);
            frameLayout.setProporty(discoverEntity.getRatio());
            holder.setAgateImage(R.id.img_cover, discoverEntity.getCover(), discoverEntity.isVedio());
            holder.setVisible(R.id.img_video, discoverEntity.isVedio());
            holder.setTextNotHide(R.id.tv_name, discoverEntity.getTitle());
            holder.setSelected(R.id.tv_thumb_up, discoverEntity.isThumb());
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(discoverEntity.getThumbNum()));
            // Content cards always hide the tag row.
            holder.setVisible(R.id.ll_tag, false);
        }
    }

    private class DiscoveryProductionDelegate implements ItemViewDelegate<NormalDiscoverEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_user_pager_list_production;
        }

        @Override
        public boolean isForViewType(NormalDiscoverEntity item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(CommonHolder holder, NormalDiscoverEntity discoverEntity, int position) {
            UserEntity user = discoverEntity.getUser();
            if (user == null) {
                user = new UserEntity();
            }
            holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
            holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
            ProportionFrameLayout frameLayout = holder.getView(R.id.pfl_cover);
            frameLayout.setProporty(discoverEntity.getRatio());
            holder.setAgateImage(R.id.img_cover, discoverEntity.getCover(), discoverEntity.isVedio());
            holder.setVisible(R.id.img_video, discoverEntity.isVedio());
            holder.setTextNotHide(R.id.tv_name, discoverEntity.getTitle());

            holder.setSelected(R.id.tv_thumb_up, discoverEntity.isThumb());
            holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(discoverEntity.getThumbNum()));
            holder.setVisible(R.id.tv_vip_exclusive, false);
            holder.setVisible(R.id.tv_enquiry, false);
            // The VIP price row shows only for status 0.
            holder.setVisible(R.id.ll_vip_price, discoverEntity.getStatus() == 0);

            // With price preference on, the main price is the VIP price and the normal price is
            // also shown through setPriceDeleteLine with its marker icon. Otherwise the main price
            // is the normal price, and the second price and icon are hidden. Both values are
            // formatted by getMayTwoFloat.
            holder.setPriceNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(discoverEntity.isPricePreference() ? discoverEntity.getVipPrice() : discoverEntity.getPrice()));
            holder.setPriceDeleteLine(R.id.tv_normal_price, CommonUtil.getMayTwoFloat(discoverEntity.getPrice()), discoverEntity.isPricePreference());
            holder.setVisible(R.id.tv_normal_price, discoverEntity.isPricePreference());
            holder.setVisible(R.id.img_vip_price, discoverEntity.isPricePreference());

            holder.setVisible(R.id.tv_consulted, discoverEntity.isConsultation());
            holder.setVisible(R.id.tv_boughted, discoverEntity.isBuy());
            // Finished shows for status 2. To-consult shows for status 1 only when the user has
            // neither consulted nor bought, and to-buy shows for any status but 2 while not
            // bought. For example, status 1 with no consultation and no purchase shows both
            // prompts; after a purchase the bought label shows and both prompts hide.
            holder.setVisible(R.id.tv_finished, discoverEntity.getStatus() == 2);
            holder.setVisible(R.id.tv_to_consulted, discoverEntity.getStatus() == 1 && !discoverEntity.isConsultation() && !discoverEntity.isBuy());
            holder.setVisible(R.id.tv_to_boughted, discoverEntity.getStatus() != 2 && !discoverEntity.isBuy());
        }
    }
}
