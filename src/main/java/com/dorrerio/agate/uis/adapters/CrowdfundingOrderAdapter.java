package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * The reward tiers a user took part in with one crowdfunding project; a row opens its order.
 */
public class CrowdfundingOrderAdapter extends BaseAdapterWithHF<MyCrowdfundingEntity.ReturnBean> {

    public CrowdfundingOrderAdapter(Context context) {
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
        return new ViewHolder(inflater.inflate(R.layout.fragment_crowdfunding_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MyCrowdfundingEntity.ReturnBean item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvDetails.setText(item.getDesc());
        viewHolder.tvSum.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getMoney())));
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        ImageView imgCover;
        TextView tvName;
        TextView tvDetails;
        TextView tvSum;

        ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetails = itemView.findViewById(R.id.tv_details);
            tvSum = itemView.findViewById(R.id.tv_sum);
        }
    }
}
