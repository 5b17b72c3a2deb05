/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): chart base that keeps its data and settings. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps the data, the highlight and the settings but draws nothing. The axis, legend, offset and
 * gesture setters only store their values, and no drag, zoom or double-tap zoom happens, unlike
 * the library's chart.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private T mData;
    private Highlight mHighlighted;
    private OnChartValueSelectedListener mListener;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "";
    private float mExtraLeft, mExtraRight, mExtraBottom;
    private boolean mDrawBorders, mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true,
            mDoubleTapToZoom = true, mDrawGridBackground, mHighlightPerDrag = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Selects the entry of the data set at x (the same object that was put in) and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry found = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            for (Entry e : mData.getDataSetByIndex(dataSetIndex).getValues()) {
                // Only an exact x match is found, so an x between entries selects nothing and
                // calls onNothingSelected, where the library takes the closest entry.
                if (e.getX() == x) {
                    found = e;
                    break;
                }
            }
        }
        mHighlighted = found == null ? null : new Highlight(x, found.getY(), dataSetIndex);
        if (mListener != null) {
            if (found == null) {
                mListener.onNothingSelected();
            } else {
                mListener.onValueSelected(found, mHighlighted);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    /** A tap selects the entry whose slot (the width split evenly over data set 0) holds the tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSetCount() == 0 || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<? extends Entry> values = mData.getDataSetByIndex(0).getValues();
            int i = (int) (event.getX() / getWidth() * values.size());
            if (i >= 0 && i < values.size()) {
                highlightValue(values.get(i).getX(), 0);
            }
        }
        return true;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }
}
