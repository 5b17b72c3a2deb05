/*
 * Shows media entries as cards sized to the screen width minus a margin, with a height that
 * follows each entry's ratio. Header and footer counts are fixed at zero, and the Butter Knife
 * holder supplies the cover and video-badge views.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class AuctionVideosAdapter extends BaseAdapterWithHF<ImageEntity> {

    public AuctionVideosAdapter(Context context) {
        super(context);
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder realHolder = (ViewHolder) holder;
        ImageEntity data = getItemData(position);
        ViewGroup.LayoutParams layoutParams = realHolder.itemRoot.getLayoutParams();
        if (layoutParams != null) {
            // The width is the screen width minus 32dp and the height is the width divided by the
            // ratio. On a 1080px screen at 3x density the width is 1080 - 96 = 984, and a ratio of
            // 1.5 gives a height of 656. A ratio of 0 or below gives a height of 1 pixel.
            layoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(32);
            layoutParams.height = data.getRatio() > 0 ? (int) (layoutParams.width / data.getRatio()) : 1;
            realHolder.itemRoot.setLayoutParams(layoutParams);
        }
        GlideUtils.loadAgateImage(context, data.getImgLink(), data.isVideo(), realHolder.imgCover);
        // The play badge shows only for video entries and is removed from layout for images.
        realHolder.imgVideo.setVisibility(data.isVideo() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_auction_intro_video, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Its image fields are filled by ButterKnife.bind in the constructor and read in
     * onBindViewHolder.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.img_video)
        ImageView imgVideo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
