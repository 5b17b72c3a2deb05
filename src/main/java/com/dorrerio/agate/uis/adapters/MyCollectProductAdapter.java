/*
 * Lists collected products, switching between a staggered card layout and a linear row layout
 * through one shared flag. The flag is read by both delegates' isForViewType, and setStaggered
 * rebinds everything. The staggered card derives a set of price and status badges from four entity
 * values: isBuy, isAsk, status and isPricePreference. The linear row shows only the cover, the
 * title and the effective price.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCollectEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public class MyCollectProductAdapter extends MultiItemTypeAdapter<MyCollectEntity> {

    /**
     * This flag alone decides the view type for every item. Change it through setStaggered, so
     * that the list refreshes.
     */
    private boolean staggered;

    public MyCollectProductAdapter(Context context, List<MyCollectEntity> datas, boolean staggered) {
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
        // The rebind is needed because existing rows must move to the other delegate's layout.
        notifyDataSetChanged();
    }

    private class StaggeredDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_product_staggerd;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            ProportionFrameLayout layout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
            // The ratio is applied before the image is set, so the frame has its proportion for
            // this item even when a recycled view is reused.
            layout.setProporty(entity.getRatio());
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0 ?
                            entity.getPicture().get(0) : null,
                    entity.isVedio());//封面
            holder.setVisible(R.id.img_video, entity.isVedio());//视频
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());//标题
            // The members-only badge and the awaiting-enquiry badge are always hidden in this
            // layout.
            holder.setVisible(R.id.tv_vip_exclusive, false);//仅会员可见
            // The enquiry badge shows only when the item is neither bought nor asked and status is
            // 1. For example, isBuy=false, isAsk=false and status=1 show it, while the same item
            // with status 0 hides it.
            holder.setVisible(R.id.tv_enquiry, !entity.isBuy() && !entity.isAsk()
                    && entity.getStatus() == 1);//咨询中
            // The price text view is visible only when status is 0. Its text is still set further
            // down, whatever the status.
            holder.setVisible(R.id.tv_price, entity.getStatus() == 0);
            // The current price is vipPrice when isPricePreference is true, and price otherwise.
            // For example, with preference on, price 100 and vipPrice 80, this shows 80. The
            // struck-through original price then shows 100 and is visible, along with the members
            // icon.
            holder.setPriceNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(entity.isPricePreference() ? entity.getVipPrice() : entity.getPrice()));//现价
            holder.setPriceDeleteLine(R.id.tv_normal_price, CommonUtil.getMayTwoFloat(entity.getPrice()), entity.isPricePreference());//原价
            holder.setVisible(R.id.tv_normal_price, entity.isPricePreference());//会员专享 原价
            holder.setVisible(R.id.img_vip_price, entity.isPricePreference());//会员专享
            // Bought takes priority over asked, so at most one of these two badges is visible.
            // With isBuy=true, isAsk=true, only the bought badge shows.
            holder.setVisible(R.id.tv_consulted, !entity.isBuy() && entity.isAsk());//已询价
            holder.setVisible(R.id.tv_boughted, entity.isBuy());//已购买
            holder.setVisible(R.id.tv_finished, entity.getStatus() == 2);//已结束
            holder.setVisible(R.id.tv_to_consulted, false);//待询价
            // The to-buy badge is hidden once the item is bought or once status is 2, which is the
            // status that shows the finished badge.
            holder.setVisible(R.id.tv_to_boughted, !entity.isBuy() && entity.getStatus() != 2);//待购买
            // This is the same price choice used for the current price above: vipPrice under price
            // preference, price otherwise.
            holder.setTextNotHide(R.id.tv_price,
                    CommonUtil.getMayTwoFloat(entity.isPricePreference() ? entity.getVipPrice() : entity.getPrice()));//价格
        }
    }

    private class LinearDelegate implements ItemViewDelegate<MyCollectEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_my_collect_product_linear;
        }

        @Override
        public boolean isForViewType(MyCollectEntity item, int position) {
            return !staggered;
        }

        @Override
        public void convert(CommonHolder holder, MyCollectEntity entity, int position) {
            // Only the first picture is used. If the list is null or empty, null is passed instead
            // of indexing into it.
            holder.setAgateImage(R.id.img_cover,
                    entity.getPicture() != null && entity.getPicture().size() > 0
                            ? entity.getPicture().get(0) : null,
                    entity.isVedio());//封面
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());//标题
            // The linear row shows no badges. Its price follows the same rule as the staggered
            // card: vipPrice when isPricePreference is true, price otherwise.
            holder.setTextNotHide(R.id.tv_price,
                    CommonUtil.getMayTwoFloat(entity.isPricePreference() ? entity.getVipPrice() : entity.getPrice()));//价格
        }
    }

}
