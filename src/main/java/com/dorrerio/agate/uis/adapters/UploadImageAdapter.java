/*
 * Holds picked images or videos waiting for upload and shows them as square cells. While fewer
 * than maxCount are held, one add cell follows them. The footer count depends on the data size, so
 * the add cell disappears once the list reaches maxCount. The add cell's position is past the
 * data, so getItemData returns null for it, and binding draws an add icon there. Taps on a cell
 * root or its delete icon go through the base holder to the listener, which tells them apart by
 * the view and by a null item. getUploadDatas picks out the local files, and getAllDatas returns a
 * copy of every item.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked images or videos waiting for upload, with an "add" footer cell while fewer than maxCount
 * are held. A click on img_delete reaches the listener with that view; the footer click comes with
 * a null item.
 */
public class UploadImageAdapter extends BaseAdapterWithHF<ImageEntity> {
    /**
     * Defaults to 9; setMaxCount notifies, so the add cell can appear or disappear right away.
     */
    private int maxCount = 9;

    public UploadImageAdapter(Context context) {
        super(context);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        // With maxCount 9, holding 8 gives 1 footer and 9 cells; holding 9 gives no footer and
        // still 9 cells.
        return getItemRealCount() < maxCount ? 1 : 0;
    }

    public void deleteItemData(ImageEntity item) {
        // List.remove(Object) drops only the first element equal to item; if there is none, the
        // list is left as it was.
        getDatas().remove(item);
        notifyDataSetChanged();
    }

    public List<ImageEntity> getAllDatas() {
        // A new list, so the caller can change it without changing the adapter.
        return new ArrayList<>(getDatas());
    }

    /**
     * The local files: a non-empty link that is not an http(s) url.
     */
    public List<ImageEntity> getUploadDatas() {
        List<ImageEntity> list = new ArrayList<>();
        for (ImageEntity entity : getDatas()) {
            // The check is on the prefix "http", so links starting with "https" are left out too;
            // a null or empty link is skipped as well.
            if (!TextUtils.isEmpty(entity.getImgLink()) && !entity.getImgLink().startsWith("http")) {
                list.add(entity);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_upload_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageEntity item = getItemData(position);
        // item is null only for the add cell, which shows neither the delete icon nor the video
        // mark.
        viewHolder.imgDelete.setVisibility(item != null ? View.VISIBLE : View.GONE);
        viewHolder.imgVideo.setVisibility(item != null && item.isVideo() ? View.VISIBLE : View.GONE);
        if (item == null) {
            // Clearing Glide first stops a load still pending from this recycled cell's earlier
            // image from replacing the add icon.
            Glide.with(context).clear(viewHolder.imgCover);
            // The add icon keeps its own size; data cells set CENTER_CROP again, because they may
            // reuse a view that was last the add cell.
            viewHolder.imgCover.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.imgCover.setImageResource(android.R.drawable.ic_input_add);
        } else {
            viewHolder.imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadAgateImage(context, item.getImgLink(), item.isVideo(), viewHolder.imgCover);
        }
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        ImageView imgCover;
        ImageView imgVideo;
        ImageView imgDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ((ProportionFrameLayout) itemView).setProporty(1f);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgVideo = itemView.findViewById(R.id.img_video);
            imgDelete = itemView.findViewById(R.id.img_delete);
            // The delete icon shares the holder's click handler, so the listener gets img_delete
            // as the view, together with that cell's position and image.
            imgDelete.setOnClickListener(this);
        }
    }
}
