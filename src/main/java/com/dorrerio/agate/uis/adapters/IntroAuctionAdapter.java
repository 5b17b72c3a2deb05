package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.utils.CommonUtil;

/**
 * The other lots of the same auction, shown as small cards in a horizontal list.
 */
public class IntroAuctionAdapter extends CoverRowAdapter<AuctionItemEntity> {
    private static final String[] STATES = {"未开始", "拍卖中", "已结束", "已流拍", "已暂停"};

    public IntroAuctionAdapter(Context context) {
        super(context, R.layout.fragment_auction_intro_auction, R.id.tv_name, R.id.tv_state, R.id.tv_price);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AuctionItemEntity item = getItemData(position);
        int state = item.getState();
        // Before the start the starting price is shown, afterwards the current one.
        show(holder, item.getCover(), item.getTitle(), state >= 0 && state < STATES.length ? STATES[state] : "",
                state == 0 ? String.format("起拍价 ￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice()))
                        : String.format("当前价 ￥%s", CommonUtil.getMayTwoFloat(item.getCurrentPrice())));
        holder.itemRoot.findViewById(R.id.img_video).setVisibility(item.isHasVideo() ? View.VISIBLE : View.GONE);
    }
}
