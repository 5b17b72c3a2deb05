/*
 * Draws a progress timeline for an after-sales case, with one row per ServiceDetailsStatusEntity.
 * Each row is a status icon between a left and a right connector line. A row's icon, name and
 * right line are selected when its own step is completed, and its left line is selected when the
 * step before it is completed. The outer ends of the first and last rows are disabled.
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
import com.dorrerio.agate.entities.ServiceDetailsStatusEntity;
import com.dorrerio.agate.utils.TimeUtil;

public class ServiceStatusAdapter extends BaseAdapterWithHF<ServiceDetailsStatusEntity> {
    public ServiceStatusAdapter(Context context) {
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

    /**
     * Treats a missing item as completed, so the left line of a row whose predecessor is absent is
     * drawn selected.
     */
    private boolean lastInCompleted(int position) {
        ServiceDetailsStatusEntity item = getItemData(position);
        return item == null || item.isCompleted();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceDetailsStatusEntity item = getItemData(position);
        viewHolder.imgStatus.setSelected(item.isCompleted());
        viewHolder.tvName.setText(item.getStatus() != null ? item.getStatus() : "");
        viewHolder.tvName.setSelected(item.isCompleted());
        viewHolder.tvTime.setText(item.getTime() != null ? TimeUtil.getAllTimeNoSecond(item.getTime()) : "");
        // Example with steps completed, completed, pending. Row 1 has both lines selected. Row 2
        // has its left line selected because of row 1, and its right line unselected and disabled
        // because it is the last row.
        viewHolder.vLineLeft.setSelected(lastInCompleted(position - 1));
        viewHolder.vLineRight.setSelected(item.isCompleted());
        viewHolder.vLineLeft.setEnabled(position != 0);
        viewHolder.vLineRight.setEnabled(position != getItemRealCount() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_service_details_status, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.v_line_left)
        View vLineLeft;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.v_line_right)
        View vLineRight;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
