/*
 * Lists homepage recommendations as cards with a cover image, title and description, and shows a
 * tag only for one recommendation type. The card layout also holds video, VIP and price views.
 * Binding hides the video icon, the VIP label and the VIP price block every time.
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
import com.dorrerio.agate.entities.HomepageDataEntity;
import com.dorrerio.agate.utils.GlideSourceUtils;

public class RecommendAdapter extends BaseAdapterWithHF<HomepageDataEntity.RecommendBean> {

    public RecommendAdapter(Context context) {
        super(context);
    }


    /**
     * No header or footer rows are added around the recommendation items.
     */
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
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_homepage_recommend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        HomepageDataEntity.RecommendBean recommendBean = getItemData(position);
        GlideSourceUtils.loadAgateImage(context, recommendBean.getCover(), false, holder.imgCover);
        // Visibility is set on every bind rather than left to the layout, so a recycled card keeps
        // no state from an earlier item.
        holder.imgVideo.setVisibility(View.GONE);
        // For example, type 1 shows the tag row, and type 0 or any other value hides it.
        holder.llTag.setVisibility(recommendBean.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.tvVipExclusive.setVisibility(View.GONE);
        holder.llVipPrice.setVisibility(View.GONE);
        holder.tvName.setText(recommendBean.getTitle());
        holder.tvDes.setText(recommendBean.getDesc());
    }

    /**
     * Holder for one card; ButterKnife fills the fields through
     * RecommendAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
