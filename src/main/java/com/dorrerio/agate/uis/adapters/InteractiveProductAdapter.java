/*
 * Fills numbered product rows from ContentProductEntity items: a cover loaded through Glide, title
 * and description, and a normal and a VIP price. Each price shows as an amount with its unit label
 * only when above zero; otherwise it shows '无' and hides the unit. There are no header or footer
 * rows, so list positions match data positions directly.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentProductEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class InteractiveProductAdapter extends BaseAdapterWithHF<ContentProductEntity> {
    public InteractiveProductAdapter(Context context) {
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

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        ContentProductEntity productEntity=getItemData(position);
        GlideUtils.loadAgateImage(context,productEntity.getCover(),productEntity.isVideo(),holder.imgCover);
        // A null title or description becomes empty text, so a recycled row does not keep the
        // previous product's text.
        holder.tvName.setText(productEntity.getTitle() != null ? productEntity.getTitle() : "");
        holder.tvDes.setText(productEntity.getDesc() != null ? productEntity.getDesc() : "");
        // Zero or negative prices count as absent. For example, price 0 shows '无' with the unit
        // hidden, while price 12.5 shows the amount as formatted by CommonUtil.getMayTwoFloat with
        // the unit visible. The VIP price follows the same rule.
        holder.tvPrice.setText(productEntity.getPrice() > 0 ? CommonUtil.getMayTwoFloat(productEntity.getPrice()) : "无" );
        holder.tvUnit.setVisibility(productEntity.getPrice() > 0 ? View.VISIBLE : View.GONE);
        holder.tvVipPrice.setText(productEntity.getVipPrice() > 0 ? CommonUtil.getMayTwoFloat(productEntity.getVipPrice()) : "无" );
        holder.tvVipUnit.setVisibility(productEntity.getVipPrice() > 0 ? View.VISIBLE : View.GONE);
        // Numbers are one-based row positions, e.g. position 0 shows 1; they come from the list
        // position, not from the entity.
        holder.tvNumber.setText(String.valueOf(position + 1));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.activity_content_manage_produt, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class, so the row layout
     * must contain every listed id.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_vip_unit)
        TextView tvVipUnit;
        @BindView(R.id.tv_vip_price)
        TextView tvVipPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
