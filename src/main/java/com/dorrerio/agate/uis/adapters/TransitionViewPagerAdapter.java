/*
 * Supplies pages for a ViewPager from a fixed array of bundled drawables, one page per entry,
 * currently one. Each page inflates an item layout, loads its drawable through GlideUtils, and on
 * an image tap calls IJump.over when a callback has been set with setJump.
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
import com.leo.afbaselibrary.utils.GlideUtils;

public class TransitionViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private IJump jump;
    /**
     * getCount returns this array's length, so adding a drawable here adds a page.
     */
    private int[] transitionResId = new int[]{
            R.drawable.img_lauch_2
    };

    public TransitionViewPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page object is its own root view, so removing it from the container frees the page.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return transitionResId.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_transition_item, container, false);
        ImageView img = view.findViewById(R.id.img);
        GlideUtils.loadLocalImage(mContext, transitionResId[position], img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setJump is called, or after it is given null, are ignored.
                if (jump != null)
                    jump.over();
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check that works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    public void setJump(IJump jump) {
        this.jump = jump;
    }

    public interface IJump {
        void over();
    }
}
