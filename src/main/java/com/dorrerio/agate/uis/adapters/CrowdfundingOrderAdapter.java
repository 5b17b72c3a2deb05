package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.utils.CommonUtil;

/**
 * The reward tiers a user took part in with one crowdfunding project; a row opens its order.
 */
public class CrowdfundingOrderAdapter extends CoverRowAdapter<MyCrowdfundingEntity.ReturnBean> {

    public CrowdfundingOrderAdapter(Context context) {
        super(context, R.layout.fragment_crowdfunding_order_item, R.id.tv_name, R.id.tv_details, R.id.tv_sum);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyCrowdfundingEntity.ReturnBean item = getItemData(position);
        show(holder, item.getCover(), item.getName(), item.getDesc(),
                String.format("￥%s", CommonUtil.getMayTwoFloat(item.getMoney())));
    }
}
