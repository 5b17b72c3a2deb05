package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

/**
 * The tab strip of the crowdfunding, image tag, discovery and statistics screens.
 */
public class RoundPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public RoundPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public RoundPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
