/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): a labelled list of entries and its drawing settings. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Keeps a null entry list as null and computes no bounds, unlike MPAndroidChart, which swaps in an
 * empty list.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> mValues;
    private final String mLabel;
    private int mColor = 0xff8ceaff, mHighLightColor = 0xffbbaa73, mValueTextColor = 0xff000000;
    private boolean mHighlightEnabled = true, mDrawValues = true;
    private float mValueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<T> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
