/*
 * Supplies banner pages to a ViewPager, with one ImageView per BannerEntity loaded from its
 * picture through GlideUtils. Each page's view is both added to the container and returned as its
 * key, which is why isViewFromObject compares by identity. A tap on a page passes its position and
 * entity to an optional OnPagerClickListener.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BannerEntity;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.List;

public class BannerAdaper extends PagerAdapter {
    private Context context;
    private List<BannerEntity> bannerEntities;
    private OnPagerClickListener onPagerClickListener;

    public BannerAdaper(Context context, List<BannerEntity> bannerEntities) {
        this.context = context;
        this.bannerEntities = bannerEntities;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing until a list is set.
        return bannerEntities == null ? 0 : bannerEntities.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity is the right match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position is reduced modulo the page count; with 3 banners, position 4 would map to
        // entry 1.
        BannerEntity entity = bannerEntities.get(position % getCount());
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.fragment_homepage_banner_item, container, false);
        GlideUtils.loadImage(context, entity.getPicture(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again when the tap happens, not when the page is built, so a
                // list swapped in later is the one that gets indexed.
                if (onPagerClickListener != null && bannerEntities != null && bannerEntities.size() > 0) {
                    onPagerClickListener.onClickListener(position, bannerEntities.get(position % bannerEntities.size()));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    /**
     * Only swaps the reference; the ViewPager picks up a new count through
     * PagerAdapter.notifyDataSetChanged.
     */
    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    public void setOnPagerClickListener(OnPagerClickListener onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
    }

    public interface OnPagerClickListener {
        void onClickListener(int position, BannerEntity bannerEntity);
    }
}
