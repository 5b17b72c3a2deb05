/*
 * Lists discover entries as cards showing cover, title, author, like count and a price or status
 * badge, in an adapter with no header or footer rows. onCreateViewHolder inflates the card layout,
 * and the nested ViewHolder binds its views by annotation. onBindViewHolder then fills every view
 * from the entry at that position. Visibility is set on each bind in both directions, so a
 * recycled card never keeps the badges of the previous entry.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class NormalAdapter extends BaseAdapterWithHF<NormalDiscoverEntity> {

    public NormalAdapter(Context context) {
        super(context);
    }

    /**
     * Zero header and footer rows mean adapter positions map straight onto data items.
     */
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
        NormalDiscoverEntity item = getItemData(position);
        // A missing user is replaced by an empty UserEntity, so the avatar and name calls below
        // need no null check on the user.
        UserEntity user = item.getUser();
        if (user == null) {
            user = new UserEntity();
        }
        GlideUtils.loadAvatarImage(context, user.getHeadLink(), itemHolder.imgAuthorHead);
        // The nickname falls back to an empty string, so a recycled row does not keep an old name.
        itemHolder.tvAuthorName.setText(user.getNickName() != null ? user.getNickName() : "");

        // The cover frame gets the entry's proportion before the image is loaded into it.
        itemHolder.pflCover.setProporty(item.getRatio());
        GlideUtils.loadAgateImage(context, item.getCover(), item.isVedio(), itemHolder.imgCover);
        itemHolder.imgVideo.setVisibility(item.isVedio() ? View.VISIBLE : View.GONE);
        itemHolder.tvName.setText(item.getTitle());

        // The selected state mirrors isThumb, and the count is shown as a plain integer string.
        itemHolder.tvThumbUp.setSelected(item.isThumb());
        itemHolder.tvThumbUp.setText(String.valueOf(item.getThumbNum()));

        // The exclusive label is hidden for every entry.
        itemHolder.tvVipExclusive.setVisibility(View.GONE);
        // The status code picks at most one badge: 0 shows the price block, 1 the enquiry label
        // and 2 the finished label. Any other value shows none of them.
        itemHolder.llVipPrice.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // When price preference is on, the headline price is the VIP price; otherwise it is the
        // regular price.
        itemHolder.tvVipPrice.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.isPricePreference() ? item.getVipPrice() : item.getPrice())));

        String normalPrice = CommonUtil.getMayTwoFloat(item.getPrice());
        // An empty formatted price leaves the text blank rather than showing a lone currency sign.
        itemHolder.tvNormalPrice.setText(TextUtils.isEmpty(normalPrice) ? "" : String.format("￥%s", normalPrice));
        // Only when the VIP price is the headline is the regular price rewritten as a span with a
        // StrikethroughSpan.
        if (!TextUtils.isEmpty(normalPrice) && item.isPricePreference()) {
            SpannableString spanStr = new SpannableString(String.format("￥%s", normalPrice));
            spanStr.setSpan(new StrikethroughSpan(), 0, normalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.tvNormalPrice.setText(spanStr);
        }
        // The regular price view is then hidden for every entry, so the text set above is not
        // displayed.
        itemHolder.tvNormalPrice.setVisibility(View.GONE);
        // The VIP price icon appears only when price preference is on.
        itemHolder.imgVipPrice.setVisibility(item.isPricePreference() ? View.VISIBLE : View.GONE);

        itemHolder.tvEnquiry.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        itemHolder.tvFinished.setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // The tag row appears only for type 1.
        itemHolder.llTag.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.fragment_homepage_normal_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the card's views. The fields are package-private so the binding class in this package
     * can assign them.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_vip_exclusive)
        TextView tvVipExclusive;
        @BindView(R.id.img_vip_price)
        ImageView imgVipPrice;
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
        LinearLayout llTag;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.pfl_cover)
        ProportionFrameLayout pflCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_author_head)
        ImageView imgAuthorHead;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.ll_author)
        LinearLayout llAuthor;
        @BindView(R.id.tv_thumb_up)
        TextView tvThumbUp;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The strike-through paint flag is set once at creation, so this price text is drawn
            // struck through in every row whether or not the span is applied.
            tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
