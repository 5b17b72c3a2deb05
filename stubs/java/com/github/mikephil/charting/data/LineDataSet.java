/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): line data set. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stores line width as given, where MPAndroidChart clamps it to between 0.2 and 10.
 */
public class LineDataSet extends DataSet<Entry> {
    private int mCircleColor = 0xff8ceaff;
    private float mLineWidth = 2.5f, mCircleRadius = 8f, mHighlightLineWidth = 0.5f;
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }
}
