/* Stand-in for the gerry scaledelete image-viewer library (not served): a full-screen dialog paging
   through the images (Glide), starting at the given position; a tap closes it. Deleting is not used by
   the callers, who pass null for the listener and false for the flags. */
package com.gerry.scaledelete;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeletedImageScanDialog extends Dialog {
    private final List<ScanleImageUrl> mImages;
    private final ViewPager mPager;

    public DeletedImageScanDialog(Context context, ScanleImageUrl image, Object listener) {
        this(context, Collections.singletonList(image), 0, listener);
    }

    public DeletedImageScanDialog(Context context, List<? extends ScanleImageUrl> images, int position, Object listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mImages = new ArrayList<>(images);
        mPager = new ViewPager(context);
        mPager.setBackgroundColor(Color.BLACK);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Glide.with(container.getContext()).load(mImages.get(position).getImageUrl()).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(position);
        setContentView(mPager);
    }

    public void show(int position, boolean canDelete, boolean unused) {
        mPager.setCurrentItem(position);
        show();
    }

    public void showOne() {
        show();
    }
}
