/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): a line drawn at a value of an axis. */
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float mLimit;
    private int mLineColor = 0xffed5b5b;
    private float mLineWidth = 2f;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
