/*
 * Lists homepage auction entries in a RecyclerView, rendering the first entry in a large card and
 * every later entry in a compact card. onCreateViewHolder inflates the layout for the view type
 * chosen by getItemViewType and wraps it in BigViewHolder or SmallViewHolder, whose fields
 * ButterKnife fills. onBindViewHolder then casts the holder by the same view type and fills it
 * from the entry's state, prices, counts and times. The state code decides which badge, progress
 * text and join label are shown, and both holders send join-button taps to the base ViewHolder.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.HomepageDataEntity;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;

public class AuctionAdapter extends BaseAdapterWithHF<HomepageDataEntity.AuctionBean> {
    public AuctionAdapter(Context context) {
        super(context);
    }

    /**
     * Both counts are 0, so the adapter declares no header or footer rows.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    // The first item uses the large layout (3), all others the small one (4)
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 3 : 4;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The view type is recomputed from the position so that the cast below matches the holder
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        HomepageDataEntity.AuctionBean item = getItemData(position);
        if (viewType == 3) {
            BigViewHolder bigViewHolder = (BigViewHolder) holder;
            GlideUtils.loadAgateImage(context, item.getCover(), false, bigViewHolder.imgCover);
            // Each visibility is set for every entry, whichever way its condition goes, because
            // holders are recycled; a view hidden for one entry would otherwise stay hidden for
            // the next.
            bigViewHolder.imgVideo.setVisibility(View.GONE);
            bigViewHolder.tvName.setText(item.getTitle());
            bigViewHolder.tvVipExclusive.setVisibility(item.isRedVip() ? View.VISIBLE : View.GONE);
            bigViewHolder.llVipPrice.setVisibility(View.GONE);
            // The finished badge shows for state 0, 2 or 3. Its text is 未开始 for 0, 已结束 for 2 and
            // 已流拍 otherwise, and that last text only appears for state 3 because every other state
            // hides the badge.
            bigViewHolder.tvFinished.setVisibility(item.getState() == 0 || item.getState() == 2 || item.getState() == 3 ? View.VISIBLE : View.GONE);
            bigViewHolder.tvFinished.setText(item.getState() == 0 ? "未开始" : (item.getState() == 2 ? "已结束" : "已流拍"));
            bigViewHolder.tvUnderWay.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
            bigViewHolder.tvJoinNumber.setText(String.format("%s人", item.getBrowserNum()));
            bigViewHolder.tvBidNumber.setText(String.format("%s次", item.getOfferNum()));
            bigViewHolder.tvStartingPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice())));
            bigViewHolder.tvCurrentPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getCurrentPrice())));
            // progress is the elapsed share of the total time: with a total of 3600 and 900
            // remaining it is 1 − 900/3600 = 0.75. The float cast keeps the division from
            // truncating, and a total of 0 makes the quotient infinite or NaN. The value is only
            // used for state 1.
            long remainTime = item.getRemainTime();
            float progress = 1.0f - (remainTime / ((float) item.getTotalTime()));
            // State 0 shows an empty bar with the formatted start time, or no text if TimeUtil
            // returns an empty string. State 1 shows progress with the remaining time, and no text
            // once that reaches 0. States 2 and 3 show a full bar and state 4 an empty one. Any
            // other state leaves the bar as the recycled holder last had it.
            switch (item.getState()) {
                case 0:
                    String startTime = TimeUtil.getStartTime(item.getStartTime());
                    bigViewHolder.cpvProgress.setParams(0f, TextUtils.isEmpty(startTime) ? "" : String.format("%s 开始", startTime));
                    break;
                case 1:
                    bigViewHolder.cpvProgress.setParams(progress, remainTime > 0 ? String.format("剩余时间 %s", TimeUtil.getRemainingTimeFormat(remainTime)) : "");
                    break;
                case 2:
                case 3:
                    bigViewHolder.cpvProgress.setParams(1, "已结束");
                    break;
                case 4:
                    bigViewHolder.cpvProgress.setParams(0, "已暂停");
                    break;
                default:
                    break;
            }

            // The join label reads 立即参加 for state 1 and 设置提醒 for state 0. The fallback text 去看看 is
            // set but stays hidden, because only those two states show the label.
            bigViewHolder.tvJoinText.setText(item.getState() == 1 ? "立即参加" : (item.getState() == 0 ? "设置提醒" : "去看看"));
            bigViewHolder.tvJoinText.setVisibility(item.getState() == 1 || item.getState() == 0 ? View.VISIBLE : View.GONE);
        } else {
            SmallViewHolder smallViewHolder = (SmallViewHolder) holder;
            GlideUtils.loadAgateImage(context, item.getCover(), false, smallViewHolder.imgCover);
            smallViewHolder.imgVideo.setVisibility(View.GONE);
            smallViewHolder.tvName.setText(item.getTitle());
            smallViewHolder.tvVipExclusive.setVisibility(item.isRedVip() ? View.VISIBLE : View.GONE);
            smallViewHolder.llVipPrice.setVisibility(View.GONE);
            smallViewHolder.tvFinished.setVisibility(item.getState() == 0 || item.getState() == 2 || item.getState() == 3 ? View.VISIBLE : View.GONE);
            smallViewHolder.tvFinished.setText(item.getState() == 0 ? "未开始" : (item.getState() == 2 ? "已结束" : "已流拍"));
            smallViewHolder.tvUnderWay.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
            // For an entry in state 0 the small card blanks the start label and price and shows
            // the start time instead; every other state shows the start price and hides the time
            // row.
            if (item.getState() == 0) {
                smallViewHolder.tvStartingName.setText("");
                String startTime = TimeUtil.getStartTime(item.getStartTime());
                smallViewHolder.tvTime.setText(TextUtils.isEmpty(startTime) ? "" : String.format("%s 开始", startTime));
                smallViewHolder.tvTime.setVisibility(View.VISIBLE);
                smallViewHolder.tvStartingPrice.setText("");
            } else {
                smallViewHolder.tvStartingName.setText("起拍：");
                smallViewHolder.tvStartingPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice())));
                smallViewHolder.tvTime.setVisibility(View.GONE);
            }
            smallViewHolder.tvTopPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getTopPrice())));
            // The tvTopPrice text is set above, while ll_top_price is set to GONE for every entry.
            smallViewHolder.llTopPrice.setVisibility(View.GONE);
            smallViewHolder.tvJoinText.setText(item.getState() == 1 ? "立即参加" : (item.getState() == 0 ? "设置提醒" : "去看看"));
            smallViewHolder.tvJoinText.setVisibility(item.getState() == 1 || item.getState() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 3 gets the small layout, which matches the 4 from
        // getItemViewType.
        if (viewType == 3) {
            view = this.inflater.inflate(R.layout.fragment_homepage_auction_item1, parent, false);
            return new BigViewHolder(view);
        } else {
            view = this.inflater.inflate(R.layout.fragment_homepage_auction_item2, parent, false);
            return new SmallViewHolder(view);
        }
    }

    public class BigViewHolder extends ViewHolder {
        @BindView(R.id.pfl_cover)
        ProportionFrameLayout pflCover;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_vip_exclusive)
        TextView tvVipExclusive;
        @BindView(R.id.tv_vip_price)
        TextView tvVipPrice;
        @BindView(R.id.tv_normal_price)
        TextView tvNormalPrice;
        @BindView(R.id.ll_vip_price)
        View llVipPrice;
        @BindView(R.id.tv_finished)
        TextView tvFinished;
        @BindView(R.id.tv_underway)
        TextView tvUnderWay;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.cpv_progress)
        CustomProgressView cpvProgress;
        @BindView(R.id.tv_join_number)
        TextView tvJoinNumber;
        @BindView(R.id.tv_bid_number)
        TextView tvBidNumber;
        @BindView(R.id.tv_starting_price)
        TextView tvStartingPrice;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.tv_join_text)
        TextView tvJoinText;

        BigViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setFlags replaces the paint's whole flag set with strike-through, so the normal
            // price is drawn crossed out. Binding has to happen first because this line and the
            // next use the bound fields.
            tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The holder itself is the join button's click listener, so taps are handled by the
            // click logic the base ViewHolder provides.
            tvJoinText.setOnClickListener(this);
        }
    }

    public class SmallViewHolder extends ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_vip_exclusive)
        TextView tvVipExclusive;
        @BindView(R.id.tv_vip_price)
        TextView tvVipPrice;
        @BindView(R.id.tv_normal_price)
        TextView tvNormalPrice;
        @BindView(R.id.ll_vip_price)
        View llVipPrice;
        @BindView(R.id.tv_finished)
        TextView tvFinished;
        @BindView(R.id.tv_underway)
        TextView tvUnderWay;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.tv_starting_name)
        TextView tvStartingName;
        @BindView(R.id.tv_starting_price)
        TextView tvStartingPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_top_price)
        TextView tvTopPrice;
        @BindView(R.id.ll_top_price)
        View llTopPrice;
        @BindView(R.id.tv_join_text)
        TextView tvJoinText;

        /**
         * Built the same way as BigViewHolder: bind first, then strike through the normal price
         * and route join-button taps to the holder.
         */
        SmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvJoinText.setOnClickListener(this);
        }
    }
}
