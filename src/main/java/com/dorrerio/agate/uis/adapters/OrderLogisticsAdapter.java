/*
 * Draws logistics tracking entries as a vertical timeline, one row per entry showing its text and
 * time, with no header or footer rows. Each bind styles the dot and connector lines from the row's
 * position, so the first and last rows differ from the middle rows.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.LogisticsItemEntity;
import com.leo.afbaselibrary.utils.TimeUtil;

public class OrderLogisticsAdapter extends BaseAdapterWithHF<LogisticsItemEntity> {

    public OrderLogisticsAdapter(Context context) {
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
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        LogisticsItemEntity item = getItemData(position);
        itemHolder.tvName.setText(item.getContent());

        // The time goes through TimeUtil.getAllTimeNoSecond before display.
        itemHolder.tvTime.setText(TimeUtil.getAllTimeNoSecond(item.getTime()));

        // Only the dot on the first row is selected.
        itemHolder.vDot.setSelected(position == 0);
        // The top connector is transparent on the first row and the bottom connector on the last
        // row, so no line shows above the first dot or below the last. With a single item, both
        // connectors are transparent.
        itemHolder.vLineTop.setBackgroundColor(position == 0 ? Color.TRANSPARENT : 0xffeeeeee);
        itemHolder.vLineBottom.setBackgroundColor(position == getItemRealCount() - 1 ? Color.TRANSPARENT : 0xffeeeeee);

        // The divider is hidden on the last row. For example, with 5 items, position 4 gets no
        // divider.
        itemHolder.vLine.setVisibility(position == getItemRealCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_order_logistics_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.v_line_top)
        View vLineTop;
        @BindView(R.id.v_line_bottom)
        View vLineBottom;
        @BindView(R.id.v_dot)
        View vDot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
