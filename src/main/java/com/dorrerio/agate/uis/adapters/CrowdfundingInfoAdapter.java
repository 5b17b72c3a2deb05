/*
 * Lays out a crowdfunding project's detail list, which mixes reward entries with an HTML
 * introduction. getItemViewType sorts each item. ReturnBean items get type 0 and a card with name,
 * amount, cover and description; anything else gets type 3 and is shown as HTML in a WebView.
 * onBindViewHolder remembers the most recently bound intro row in introView, and getShareBitmap
 * renders that row to a bitmap. Image taps inside the HTML come back through onWebImageClick.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.leo.afbaselibrary.utils.GlideUtils;

public class CrowdfundingInfoAdapter extends BaseAdapterWithHF<Object> implements RichTextUtil.OnWebImageClickListener {
    /**
     * Root of the last intro row bound. It stays null until one has been bound, and while it is
     * null getShareBitmap returns null.
     */
    private View introView;

    public CrowdfundingInfoAdapter(Context context) {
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
    public int getItemViewType(int position) {
        Object data = getItemData(position);
        // Only 0 and 3 are produced, and onCreateViewHolder treats any type other than 0 as the
        // intro layout.
        return data instanceof CrowdfundingDetailsEntity.ReturnBean ? 0 : 3;
    }

    /**
     * Renders the remembered intro view through ViewBitmapUtils.createBitmapOnHide, passing 0 as
     * its second argument.
     */
    public Bitmap getShareBitmap() {
        return introView == null ? null : ViewBitmapUtils.createBitmapOnHide(introView, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        Object data = getItemData(position);
        // Reuses getItemViewType, so the cast to the reward holder matches the layout
        // onCreateViewHolder chose for that type.
        if (getItemViewType(position) == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CrowdfundingDetailsEntity.ReturnBean item = (CrowdfundingDetailsEntity.ReturnBean) data;
            // The raw adapter position is used as the reward number; for example, position 2 puts
            // 2 before the name.
            viewHolder.tvName.setText(String.format("回报%s：%s", position, item.getName()));
            viewHolder.tvSum.setText(CommonUtil.getMayTwoFloat(item.getMoney()));
            GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
            viewHolder.tvDetails.setText(item.getDesc());
        } else {
            introView = holder.itemRoot;
            // String.valueOf turns any non-ReturnBean item into text, and a null item becomes the
            // literal string "null".
            String html = String.valueOf(data);
            // Passes this adapter as the listener, so taps on images in the HTML reach
            // onWebImageClick.
            RichTextUtil.setRichText(context, (WebView) holder.itemView.findViewById(R.id.wv_intro), html, this);
        }
    }

    @NonNull
    @Override
    public BaseAdapterWithHF.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        if (i == 0) {
            View view = inflater.inflate(R.layout.fragment_crowdfunding_info_return, parent, false);
            return new ViewHolder(view);
        }
        View view = inflater.inflate(R.layout.fragment_crowdfunding_info_intro, parent, false);
        // The intro row uses the base holder, since its WebView is found by id at bind time.
        return new BaseAdapterWithHF.ViewHolder(view);
    }

    @Override
    public void onWebImageClick(String url) {
        // Builds a new preview dialog on each tap, holding just the tapped image URL.
        DeletedImageScanDialog deletedImageScanDialog = new DeletedImageScanDialog(getContext(), new ImageScan(url, false)
                , null);
        deletedImageScanDialog.show();
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sum)
        TextView tvSum;
        @BindView(R.id.tv_support)
        TextView tvSupport;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.pfl_cover)
        ProportionFrameLayout pflCover;
        @BindView(R.id.cv_cover)
        CardView cvCover;
        @BindView(R.id.tv_details)
        TextView tvDetails;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clears the row's own click listener and sends only taps on tvSupport to this holder
            // as listener. What that click does is decided in BaseAdapterWithHF.ViewHolder.
            itemView.setOnClickListener(null);
            tvSupport.setOnClickListener(this);
        }
    }

}
