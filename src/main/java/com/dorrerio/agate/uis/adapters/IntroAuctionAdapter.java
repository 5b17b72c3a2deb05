package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * The other lots of the same auction, shown as small cards in a horizontal list.
 */
public class IntroAuctionAdapter extends BaseAdapterWithHF<AuctionItemEntity> {
    private static final String[] STATES = {"未开始", "拍卖中", "已结束", "已流拍", "已暂停"};

    public IntroAuctionAdapter(Context context) {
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
        return new ViewHolder(inflater.inflate(R.layout.fragment_auction_intro_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AuctionItemEntity item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.imgVideo.setVisibility(item.isHasVideo() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setText(item.getTitle());
        int state = item.getState();
        viewHolder.tvState.setText(state >= 0 && state < STATES.length ? STATES[state] : "");
        // Before the start the starting price is shown, afterwards the current one.
        viewHolder.tvPrice.setText(state == 0 ? String.format("起拍价 ￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice()))
                : String.format("当前价 ￥%s", CommonUtil.getMayTwoFloat(item.getCurrentPrice())));
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        ImageView imgCover;
        ImageView imgVideo;
        TextView tvName;
        TextView tvState;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgVideo = itemView.findViewById(R.id.img_video);
            tvName = itemView.findViewById(R.id.tv_name);
            tvState = itemView.findViewById(R.id.tv_state);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
