/*
 * Shows a list of crowdfunding projects, one card per item, with no header or footer rows.
 * onCreateViewHolder inflates the item layout, and the nested ViewHolder binds its views.
 * onBindViewHolder fills the card from the item at that position and works out funding progress as
 * the ratio of raised money to target money. That ratio drives both the progress bar and a percent
 * label, which setPercentMargin slides sideways so it follows the bar's filled end.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.HomepageDataEntity;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class CrowdfundingAdapter extends BaseAdapterWithHF<HomepageDataEntity.CrowdFundBean> {
    public CrowdfundingAdapter(Context context) {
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
     * Estimates the percent label's width in pixels: the text measured with an antialiased Paint
     * at 11sp, plus a fixed 16dp, plus one extra pixel.
     */
    private int getPercentWidth(String value) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtil.sp2px(11));
        return (int) (ScreenUtil.dp2px(16) + paint.measureText(value) + 1);
    }

    // Shifts the percent label so it sits centred above the progress position, kept inside the container
    private void setPercentMargin(TextView tvPercent, float percentValue, int containWidth, FrameLayout flPercent) {
        // Clamps the ratio to 0..1, so an over-funded project or a negative value still places the
        // label within the bar.
        float numValue = percentValue;
        if (numValue < 0) {
            numValue = 0;
        } else if (numValue > 1) {
            numValue = 1;
        }
        int percentWidth = getPercentWidth(tvPercent.getText().toString());
        // Centres the label on the filled end. For example, with containWidth 1000, ratio 0.4 and
        // label width 80: (int)(400 - 40) - 1 = 359. The half width uses integer division.
        int left = (int) (containWidth * numValue - percentWidth / 2) - 1;
        // Pins the label to the edges: near 0 the padding becomes 0, and near 1 it stops at
        // containWidth - percentWidth. With the numbers above, ratio 1 gives 959, which is clamped
        // to 920 so the label's right edge meets the container's.
        if (left < 0) {
            left = 0;
        } else if (left > containWidth - percentWidth) {
            left = containWidth - percentWidth;
        }
        // The offset is applied as left padding on the FrameLayout, not as a margin on the label.
        flPercent.setPadding(left, 0, 0, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HomepageDataEntity.CrowdFundBean data = getItemData(position);
        GlideUtils.loadAgateImage(context, data.getCover(), data.isVedio(), viewHolder.imgCover);
        viewHolder.imgVideo.setVisibility(data.isVedio() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setText(data.getTitle());
        viewHolder.tvDes.setText(data.getDesc());
        // The tag row is hidden for every item.
        viewHolder.llTag.setVisibility(View.GONE);
        viewHolder.tvSuccessNumber.setText(String.format("%s人", data.getSuccessNumber()));
        viewHolder.tvRemainTime.setText(data.getRemainTime());
        viewHolder.tvJoinNumber.setText(String.format("%s人", data.getJoinNum()));
        viewHolder.tvTotalSum.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(data.getHasFund())));
        float percent = (float) (data.getHasFund() / data.getTargetMoney());
        viewHolder.cpvProgress.setPercent(percent);
        // When the ratio is NaN or infinite, as a floating division by a zero target gives, the
        // text shows 100. Otherwise the ratio times 100 goes to getMayTwoFloat, so 0.4567 is
        // passed as 45.67. The %% adds a literal percent sign.
        viewHolder.tvPercent.setText(String.format("%s%%", Float.isNaN(percent) || Float.isInfinite(percent) ? 100 : CommonUtil.getMayTwoFloat(percent * 100)));
        // Positions the label from the value the progress view reports back, not the raw ratio.
        // The width used is the screen width minus 32dp.
        setPercentMargin(viewHolder.tvPercent, viewHolder.cpvProgress.getPercent(), ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(32), viewHolder.flPercent);
    }

    @NonNull
    @Override
    public BaseAdapterWithHF.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.fragment_homepage_crowdfunding_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_vip_exclusive)
        TextView tvVipExclusive;
        @BindView(R.id.tv_vip_price)
        TextView tvVipPrice;
        @BindView(R.id.tv_normal_price)
        TextView tvNormalPrice;
        @BindView(R.id.tv_finished)
        TextView tvFinished;
        @BindView(R.id.tv_enquiry)
        TextView tvEnquiry;
        @BindView(R.id.ll_tag)
        View llTag;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.cpv_progress)
        CustomProgressView cpvProgress;
        @BindView(R.id.tv_percent)
        TextView tvPercent;
        @BindView(R.id.fl_percent)
        FrameLayout flPercent;
        @BindView(R.id.tv_success_number)
        TextView tvSuccessNumber;
        @BindView(R.id.tv_remain_time)
        TextView tvRemainTime;
        @BindView(R.id.tv_join_number)
        TextView tvJoinNumber;
        @BindView(R.id.tv_total_sum)
        TextView tvTotalSum;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sets the strike-through flag once per holder, because holders are reused. setFlags
            // replaces the paint's other flags with this one.
            tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
