/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): one x/y value with optional icon and data. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float mX, mY;
    private final Drawable mIcon;
    private final Object mData;

    public Entry(float x, float y) {
        this(x, y, null, null);
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        mX = x;
        mY = y;
        mIcon = icon;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public Object getData() {
        return mData;
    }
}
