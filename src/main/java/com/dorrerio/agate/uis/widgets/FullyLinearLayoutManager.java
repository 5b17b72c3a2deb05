package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list for use inside a scrolling parent: it measures to the full height of all its
 * items (the support library's auto-measure), so the parent scrolls it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
