/*
 * Shows a list of ImageEntity items, each as a cover image whose frame is sized to the loaded
 * image's aspect ratio, with a video marker shown only for video items. Binding records the item
 * on the holder before starting the asynchronous Glide load. The load callback compares that
 * record with its own item, so a recycled holder is not filled with an image meant for an earlier
 * item. No header or footer rows are counted.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.utils.GlideUtils;

public class EvaluationDetailsImagesAdaper extends BaseAdapterWithHF<ImageEntity> {

    public EvaluationDetailsImagesAdaper(Context context) {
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
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder vh, int position) {
        final ViewHolder holder= (ViewHolder) vh;
        final ImageEntity imageEntity=getItemData(position);
        // Set before the load starts; the callback below checks it to drop results that arrive
        // after the holder was rebound to another item.
        holder.boundItem=imageEntity;
        holder.imgVideo.setVisibility(imageEntity.isVideo()?View.VISIBLE:View.GONE);
        GlideUtils.loadAgateDrawable(context, imageEntity.getImgLink(), imageEntity.isVideo(), new GlideUtils.BitmapReadyCallBack() {
            @Override
            public void onExceptoin(Exception e) {

            }

            @Override
            public void onBitmapReady(Drawable drawable, int width, int height) {
                if (holder.boundItem!=imageEntity) {
                    return;
                }
                // Width over height, e.g. a 1200x800 image gives 1.5; width is cast to float first
                // so the division is not integer division, which would give 1.
                holder.pflCover.setProporty((float) width/height);
                holder.imgCover.setImageDrawable(drawable);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.activity_evaluation_details_image, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.pfl_cover)
        ProportionFrameLayout pflCover;
        /**
         * Item most recently bound to this holder; the load callback compares it by reference, not
         * by equals.
         */
        ImageEntity boundItem;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
