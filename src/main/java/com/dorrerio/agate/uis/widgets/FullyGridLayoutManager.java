package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a list inside a scrolling parent: it measures to the full height of all its rows (the
 * support library's auto-measure), so the parent scrolls it. A span count below 1 (an empty list)
 * is taken as 1.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, Math.max(1, spanCount));
    }
}
