/*
 * FrameLayout that keeps width divided by height equal to proporty whenever the parent fixes
 * exactly one side, deriving the other side as an exact size. The ratio comes from styleable index
 * 0 or from setProporty, which also falls back to 1 for non-positive values. setProporty also
 * rewrites the height in fixed-width layout params so the next layout matches.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrerio.agate.R;

public class ProportionFrameLayout extends FrameLayout {
    /**
     * Width divided by height, defaulting to about 4:3.
     */
    private float proporty = 1.333333f;

    /**
     * Skips the attribute read, so the default ratio stays until setProporty is called.
     */
    public ProportionFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ProportionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initProporty(context, attrs);
    }

    public ProportionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProporty(context, attrs);
    }

    private void initProporty(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionFrameLayout);
        proporty = typedArray.getFloat(0, proporty);
        typedArray.recycle();
    }

    public float getProporty() {
        return proporty;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeW == MeasureSpec.EXACTLY && specModeH != MeasureSpec.EXACTLY) {
            int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(specSizeW, MeasureSpec.EXACTLY);
            // Example: exact width 1080 with proporty 1.5 gives height 720; the added 0.5 rounds
            // to the nearest pixel.
            int specSizeH = (int) (specSizeW / proporty + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSizeH, MeasureSpec.EXACTLY);
        } else if (specModeH == MeasureSpec.EXACTLY && specModeW != MeasureSpec.EXACTLY) {
            int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
            // Example: exact height 600 at the default 1.333333 gives 799.9998 + 0.5, truncated to
            // 800.
            int specSizeW = (int) (specSizeH * proporty + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(specSizeW, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSizeH, MeasureSpec.EXACTLY);
        } else {
            // When both sides or neither are fixed, no ratio is enforced.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setProporty(float proporty) {
        // Zero or negative input becomes 1, a square, which also keeps the divisions here and in
        // onMeasure away from zero.
        this.proporty = proporty > 0 ? proporty : 1f;
        postInvalidate();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only a positive pixel width is used; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and leave the height to the next measure pass.
        if (layoutParams != null && layoutParams.width > 0) {
            layoutParams.height = (int) (layoutParams.width / this.proporty);
            setLayoutParams(layoutParams);
        }
    }

}
