/*
 * Binds a deposit history list in which Double items become the total row and DepositItemEntity
 * items become transaction rows, with the delegate picked by runtime type. Each row's title and
 * amount sign follow the sign of its amount.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.DepositItemEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;

public class MyDepositAdapter extends MultiItemTypeAdapter<Object> {

    public MyDepositAdapter(Context context, ArrayList<Object> datas) {
        super(context, datas);
        addItemViewDelegate(1, new DepositItemDelegate());
        addItemViewDelegate(2, new DepositTotalDelegate());
    }


    private class DepositTotalDelegate implements ItemViewDelegate<Object> {

        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            // The cast relies on isForViewType below, which hands this delegate only Double items.
            Double total = (Double) o;
            holder.setTextNotHide(R.id.tv_total, CommonUtil.getMayTwoFloat(total));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_deposit_total;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof Double;
        }
    }

    private class DepositItemDelegate implements ItemViewDelegate<Object> {
        @Override
        public void convert(CommonHolder holder, Object o, int position) {
            DepositItemEntity item = (DepositItemEntity) o;
            String name;
            // A positive amount is titled as a deposit refund and a negative one as a deposit
            // payment, while zero shows the auction name alone.
            if (item.getNum()>0){
                name=String.format("保证金退回-%s",item.getAuctionName());
            }else  if (item.getNum()<0){
                name=String.format("支付保证金-%s",item.getAuctionName());
            }else {
                name=item.getAuctionName();
            }
            holder.setTextNotHide(R.id.tv_name,name);

            holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(item.getTime()));
            // Only positive amounts get an explicit plus sign, and the selected state marks them
            // too, so the layout can style refunds apart from payments.
            holder.setTextNotHide(R.id.tv_sum, item.getNum() > 0 ? String.format("+%s", CommonUtil.getMayTwoFloat(item.getNum())) : CommonUtil.getMayTwoFloat(item.getNum()));
            holder.setSelected(R.id.tv_sum, item.getNum() > 0);
            // The divider is hidden only on the adapter's last position, counted over all items
            // including the total row.
            holder.setVisible(R.id.v_line, position != mItems.size() - 1);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_my_deposit_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return o instanceof DepositItemEntity;
        }
    }

}
