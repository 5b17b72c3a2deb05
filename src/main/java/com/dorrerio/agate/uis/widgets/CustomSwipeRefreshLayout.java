/*
 * Adds nothing to SwipeRefreshLayout: both constructors pass straight to it, so it behaves as the
 * support library's pull-to-refresh layout from code and XML.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the content details screen.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
