/*
 * LinearLayout whose measured height is capped at mMaxHeight, a limit fixed at construction from
 * an optional dimension attribute and a fraction of the screen height (0.6 unless the ratio
 * attribute sets another). Constructors that receive attributes read them first and then call
 * init, which folds both sources into one pixel cap, so init must run after initAttrs. onMeasure
 * rewrites only the height spec before LinearLayout measures its children.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class MaxHeightLinearLayout extends LinearLayout {

    private static final float DEFAULT_MAX_RATIO = 0.6f;
    /**
     * Zero means no explicit dimension was given; init replaces it with the ratio-based cap.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0;
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * Without attributes the cap is simply the default fraction of the screen height.
     */
    public MaxHeightLinearLayout(Context context) {
        super(context);
        init();
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        init();
    }

    private int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    private void init() {
        // With a 2000 px screen and ratio 0.6: no dimension gives 1200, a dimension of 800 gives
        // 800, and one of 1500 is cut to 1200.
        mMaxHeight = mMaxHeight <= 0 ? mMaxRatio * getScreenHeight(getContext()) : Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        // Only attributes actually present are visited, so absent ones keep their defaults; index
        // 1 is read as a float ratio and index 0 as a dimension, following the entry order of the
        // styleable.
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
        // The parent's mode is kept and only the size is capped, except that an UNSPECIFIED mode
        // becomes AT_MOST the maximum height. An EXACTLY parent with a larger
        // size still gets the capped height.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = specSize;

        if (specMode == MeasureSpec.EXACTLY && specSize > mMaxHeight) {
            maxHeight = (int) mMaxHeight;
        }

        // With a cap of 1200, an UNSPECIFIED spec becomes AT_MOST 1200, so content shorter than
        // the cap keeps its own height.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            maxHeight = (int) mMaxHeight;
            specMode = MeasureSpec.AT_MOST;
        }

        // For example AT_MOST 1800 becomes AT_MOST 1200, while AT_MOST 900 passes through
        // unchanged.
        if (specMode == MeasureSpec.AT_MOST && specSize > mMaxHeight) {
            maxHeight = (int) mMaxHeight;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, specMode));
    }
}
