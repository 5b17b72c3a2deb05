/*
 * FrameLayout that caps its measured height at mMaxHeight, a pixel limit computed once at
 * construction from an optional dimension attribute and a fraction of the screen height (0.6
 * unless the ratio attribute sets another). The attribute-reading constructors call initAttrs
 * before init, since init combines the values read there. onMeasure then rewrites the height spec
 * so children are measured within the cap.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class MaxHeightView extends FrameLayout {
    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0;
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * No attributes here, so the cap is the default fraction of the screen height.
     */
    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    private void init() {
        // The smaller of the explicit dimension and the ratio cap wins; for example 800 against
        // 0.6 of a 2000 px screen gives 800, while a missing dimension gives 1200.
        mMaxHeight = mMaxHeight <= 0 ? mMaxRatio * getScreenHeight(getContext()) : Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // Index 1 is read as a float ratio and index 0 as a dimension; attributes not present are
        // skipped and keep their defaults.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int type = ta.getIndex(i);
            if (type == 1) {
                mMaxRatio = ta.getFloat(type, DEFAULT_MAX_RATIO);
            } else if (type == 0) {
                mMaxHeight = ta.getDimension(type, DEFAULT_MAX_HEIGHT);
            }
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is capped in every mode; an unspecified mode becomes AT_MOST so the cap applies.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = specSize;
        // heightMode carries the outgoing mode while specMode keeps the incoming one, so the
        // AT_MOST check below fires only for a parent that really sent AT_MOST.
        int heightMode = specMode;

        if (specMode == MeasureSpec.EXACTLY && specSize > mMaxHeight) {
            maxHeight = (int) mMaxHeight;
        }

        if (specMode == MeasureSpec.UNSPECIFIED) {
            maxHeight = (int) mMaxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }

        if (specMode == MeasureSpec.AT_MOST && specSize > mMaxHeight) {
            maxHeight = (int) mMaxHeight;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, heightMode));
    }
}
