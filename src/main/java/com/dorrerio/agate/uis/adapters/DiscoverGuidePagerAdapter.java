/*
 * Pages through a series of local guide images, each page with skip and next buttons that forward
 * to an IJump callback. setImages supplies the image resource ids, and getCount follows the list's
 * size. instantiateItem inflates a page, wires both buttons to one shared listener and adds the
 * page to the container; destroyItem removes it again. The page view itself is the key object,
 * which is why isViewFromObject compares by identity.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.List;

public class DiscoverGuidePagerAdapter extends PagerAdapter {
    private Context mContext;
    private IJump jump;
    private List<Integer> images;

    public DiscoverGuidePagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activty_discover_guide_item,container, false);
        ImageView img = view.findViewById(R.id.img);
        TextView tvSkip = view.findViewById(R.id.tv_skip);
        TextView tvNext = view.findViewById(R.id.tv_next);
        // The last page gets a different button label from the others; with three images, position
        // 2 is the last.
        tvNext.setText(position >= getCount() - 1 ? "完成" : "继续");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no IJump is set. setJump still works after pages exist,
                // because the listener reads the field at click time.
                if (jump != null) {
                    switch (view.getId()) {
                        case R.id.tv_skip:
                            jump.skip();
                            break;
                        case R.id.tv_next:
                            jump.next();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        tvSkip.setOnClickListener(onClickListener);
        tvNext.setOnClickListener(onClickListener);
        // -1 is MATCH_PARENT for both width and height.
        container.addView(view,-1,-1);
        // Each list entry is treated as a local image resource for GlideUtils. The list must be
        // set before pages are created, since getCount reports 0 until then.
        GlideUtils.loadLocalImage(mContext,images.get(position),img);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setImages(List<Integer> images) {
        this.images = images;
    }

    public void setJump(IJump jump) {
        this.jump = jump;
    }

    public interface IJump {
        void skip();
        void next();
    }
}
