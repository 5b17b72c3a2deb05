/*
 * ImageView that hands its parent's width spec in as the height spec as well, so both sides get
 * the same constraint; with an exact width this yields a square.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageViewByWidth extends ImageView {
    public RatioImageViewByWidth(Context context) {
        super(context);
    }

    public RatioImageViewByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageViewByWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height spec is ignored entirely.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
