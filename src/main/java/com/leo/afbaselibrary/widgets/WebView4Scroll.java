/*
 * Lets a SwipeRefreshLayout's pull gesture start only while this WebView is scrolled to its top.
 * Each scroll change enables the layout when the vertical offset is 0 and disables it otherwise.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView inside a SwipeRefreshLayout: pull-to-refresh works only while the page is at its top.
 */
public class WebView4Scroll extends WebView {
    private SwipeRefreshLayout refreshLayout;

    public WebView4Scroll(Context context) {
        super(context);
    }

    public WebView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView4Scroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshLayout != null) {
            // Updated only on scroll events, so a layout attached while the page is scrolled keeps
            // its old enabled state until the next scroll.
            refreshLayout.setEnabled(t == 0);
        }
    }
}
