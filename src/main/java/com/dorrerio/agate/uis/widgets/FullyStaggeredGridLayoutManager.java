package com.dorrerio.agate.uis.widgets;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for use inside a scrolling parent: it measures to the full height of all its
 * items (the support library's auto-measure), so the parent scrolls it.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
