/*
 * Extends the MPAndroidChart BarEntry with one extra untyped slot, mCacheObject; every constructor
 * passes its arguments straight to the matching superclass constructor and adds no logic.
 */
package com.dorrerio.agate.entities;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.BarEntry;

public class BarObjectEntry extends BarEntry {
    /**
     * Separate from the data object handed to super; no constructor sets it, so it stays null
     * until setmCacheObject is called, and callers must cast the Object they get back.
     */
    private Object mCacheObject;

    public BarObjectEntry(float x, float y) {
        super(x, y);
    }

    public BarObjectEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarObjectEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
    }

    public BarObjectEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarObjectEntry(float x, float[] vals) {
        super(x, vals);
    }

    public BarObjectEntry(float x, float[] vals, Drawable icon) {
        super(x, vals, icon);
    }

    public BarObjectEntry(float x, float[] vals, Drawable icon, Object data) {
        super(x, vals, icon, data);
    }

    public BarObjectEntry(float x, float[] vals, Object data) {
        super(x, vals, data);
    }

    public Object getmCacheObject() {
        return mCacheObject;
    }

    public void setmCacheObject(Object mCacheObject) {
        this.mCacheObject = mCacheObject;
    }
}
