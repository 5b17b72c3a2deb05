/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): a bar value, single or stacked (y = sum of the stack). */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Gives a stacked entry its values' sum as y but, unlike MPAndroidChart, computes no stack ranges
 * or positive/negative sums.
 */
public class BarEntry extends Entry {
    private final float[] mYVals;

    public BarEntry(float x, float y) {
        this(x, y, null, null);
    }

    public BarEntry(float x, float y, Drawable icon) {
        this(x, y, icon, null);
    }

    public BarEntry(float x, float y, Object data) {
        this(x, y, null, data);
    }

    public BarEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
        mYVals = null;
    }

    public BarEntry(float x, float[] vals) {
        this(x, vals, null, null);
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        this(x, vals, icon, null);
    }

    public BarEntry(float x, float[] vals, Object data) {
        this(x, vals, null, data);
    }

    public BarEntry(float x, float[] vals, Drawable icon, Object data) {
        super(x, sum(vals), icon, data);
        mYVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    public float[] getYVals() {
        return mYVals;
    }
}
