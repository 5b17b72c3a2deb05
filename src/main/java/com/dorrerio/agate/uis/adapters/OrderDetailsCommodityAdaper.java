/*
 * Fills rows for the commodities of an order detail entity with the same row layout and text ids
 * as the order-list adapter, through CoverRowAdapter.show. The cover, then name, intro, unit price
 * and count, go onto four text ids in order. The price has a yuan sign in front of
 * CommonUtil.getTwoFloat's output.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderDetailsEntity;
import com.dorrerio.agate.utils.CommonUtil;

/**
 * Commodities of one order on the details, checkout and order-operate screens: cover, name, intro,
 * unit price and count.
 */
public class OrderDetailsCommodityAdaper extends CoverRowAdapter<OrderDetailsEntity.CommodityListBean> {

    public OrderDetailsCommodityAdaper(Context context) {
        super(context, R.layout.activity_order_details_commodity, R.id.tv_name, R.id.tv_intro, R.id.tv_price, R.id.tv_number);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDetailsEntity.CommodityListBean item = getItemData(position);
        // The texts follow the constructor's id order: name, intro, price, number. With no header
        // rows, position is the data index, so item is not null.
        show(holder, item.getCover(), item.getName(), item.getIntro(),
                String.format("￥%s", CommonUtil.getTwoFloat(item.getPrice())), String.format("×%s", item.getNumber()));
    }
}
