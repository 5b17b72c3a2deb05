/*
 * Shows square image cells and limits how many RecyclerView sees, while the data list keeps every
 * image. getItemCount cuts the base count down to maxSize. onBindViewHolder loads each cell, and
 * when showSize is on and images were left out, it writes the total on the last visible cell. The
 * setters do not notify the adapter, so a change shows only after the next data change or refresh.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * Square image cells. At most maxSize cells are shown (0 = all), while getDatas keeps every image
 * for the preview; with showSize the last shown cell tells the total when some are hidden.
 */
public class ImageShowAdapter extends BaseAdapterWithHF<ImageEntity> {
    /**
     * 0 or a negative value means no cap.
     */
    private int maxSize;
    private boolean showSize;

    public ImageShowAdapter(Context context) {
        super(context);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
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
    public int getItemCount() {
        int count = super.getItemCount();
        // With 12 images and maxSize 9, 9 cells are shown; with 5 images, 5; with maxSize 0, all
        // 12.
        return maxSize > 0 && count > maxSize ? maxSize : count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_image_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        // onCreateViewHolder always builds this subclass holder, so the cast holds.
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageEntity item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getImgLink(), item.isVideo(), viewHolder.imgCover);
        viewHolder.imgVideo.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        // With 12 images, maxSize 9 and showSize on, only position 8 shows the count; with 9
        // images no cell shows it, since nothing was left out.
        boolean more = showSize && position == getItemCount() - 1 && getItemRealCount() > getItemCount();
        viewHolder.tvSize.setVisibility(more ? View.VISIBLE : View.GONE);
        // The text is set on every bind, even when the view stays hidden.
        viewHolder.tvSize.setText(String.format("共%s张", getItemRealCount()));
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        ImageView imgCover;
        ImageView imgVideo;
        TextView tvSize;

        /**
         * The layout root must be a ProportionFrameLayout, or the cast below fails; a proportion
         * of 1f keeps the cell square.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ((ProportionFrameLayout) itemView).setProporty(1f);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgVideo = itemView.findViewById(R.id.img_video);
            tvSize = itemView.findViewById(R.id.tv_size);
        }
    }
}
