package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OrderItemEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * Commodities of one order inside an order-list row: cover, name, intro, unit price and count.
 */
public class OrderCommodityAdapter extends BaseAdapterWithHF<OrderItemEntity.CommodityListBean> {

    public OrderCommodityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.activity_order_details_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderItemEntity.CommodityListBean item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvIntro.setText(item.getIntro());
        viewHolder.tvPrice.setText(String.format("￥%s", CommonUtil.getTwoFloat(item.getPrice())));
        viewHolder.tvNumber.setText(String.format("×%s", item.getNumber()));
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        ImageView imgCover;
        TextView tvName;
        TextView tvIntro;
        TextView tvPrice;
        TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
