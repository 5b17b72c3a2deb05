/*
 * ImageView that hands its parent's height spec in as the width spec as well, so both sides get
 * the same constraint; with an exact height this yields a square.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageViewByHeight extends ImageView {
    public RatioImageViewByHeight(Context context) {
        super(context);
    }

    public RatioImageViewByHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageViewByHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's width spec is ignored entirely.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
