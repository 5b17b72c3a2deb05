/*
 * Lists a project's reward options, each with a counter that writes the chosen quantity back into
 * its ReturnBean. onBindViewHolder fills the row and registers the holder again as the counter's
 * listener for the current position. When the count changes, onChange looks up the bean at that
 * position and stores the new count. Because the count is kept in the beans, setCurrentCount puts
 * it back when a reused holder is bound to that row again.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.uis.widgets.EditCountViewInList;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class CrowdfundingReturnAdapter extends BaseAdapterWithHF<CrowdfundingDetailsEntity.ReturnBean> {
    public CrowdfundingReturnAdapter(Context context) {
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
        final ViewHolder viewHolder = (ViewHolder) holder;
        final CrowdfundingDetailsEntity.ReturnBean item = getItemData(position);
        // The listener is registered before the count is set. If setCurrentCount fires a change,
        // the event then carries this row's position and not the position the reused holder had
        // before.
        viewHolder.setOnNumberChange(position);
        viewHolder.ecvCount.setCanEdit(true);
        viewHolder.ecvCount.setCurrentCount(item.getNumber());
        // Rewards are numbered from 1, so position 0 shows as reward 1.
        viewHolder.tvName.setText(String.format("回报%s：%s", position + 1, item.getName()));
        viewHolder.tvSum.setText(CommonUtil.getMayTwoFloat(item.getMoney()));
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.tvDetails.setText(item.getDesc());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.dialog_crowdfunding_return_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder implements EditCountViewInList.OnNumberChange {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sum)
        TextView tvSum;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.pfl_cover)
        ProportionFrameLayout pflCover;
        @BindView(R.id.cv_cover)
        CardView cvCover;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.ecv_count)
        EditCountViewInList ecvCount;
        @BindView(R.id.tv_support)
        TextView tvSupport;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onChange(int count, int position, EditText editText) {
            // Looks the bean up by the position sent with the event, not the holder's current
            // adapter position. A null result is ignored.
            CrowdfundingDetailsEntity.ReturnBean returnBean = CrowdfundingReturnAdapter.this.getItemData(position);
            if (returnBean != null)
                returnBean.setNumber(count);
        }

        /**
         * Called on every bind, so the counter reports the position this holder currently shows.
         */
        public void setOnNumberChange(int position) {
            ecvCount.setOnNumberChange(this, position);
        }
    }

}
