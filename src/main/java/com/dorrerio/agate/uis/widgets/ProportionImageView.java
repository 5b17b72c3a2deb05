/*
 * ImageView whose onMeasure turns whichever single side the parent fixes into an exact size for
 * the other side before ImageView measures. When both sides or neither are fixed, it measures
 * normally.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按固定比例计算ImageView的大小：宽度确定时高为宽的9/16，高度确定时宽为高的4/3
 */
public class ProportionImageView extends ImageView {

    public ProportionImageView(Context context) {
        super(context);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);

        if (specModeW == MeasureSpec.EXACTLY && specModeH != MeasureSpec.EXACTLY) {
            int specSize = MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
            // Example: exact width 1080 gives 9720 / 16 = 607.5, plus 0.5, truncated to a height
            // of 608.
            specSize = (int) (specSize * 9 / 16f + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
        } else if (specModeH == MeasureSpec.EXACTLY && specModeW != MeasureSpec.EXACTLY) {
            int specSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: exact height 600 gives 2400 / 3 = 800, plus 0.5, truncated to a width of
            // 800.
            specSize = (int) (specSize * 4 / (float) 3 + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
            specSize = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
        } else {
            // Both sides exact or neither: the parent's specs pass through untouched.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
