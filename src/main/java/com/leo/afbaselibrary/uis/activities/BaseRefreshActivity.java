/*
 * Adds pull-to-refresh to the titled screen. initViews makes this activity the listener of
 * pre_refresh, so a pull or autoRefresh() runs the subclass's onRefresh(), and refreshComplete()
 * stops the spinner once the load ends.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.R;

/**
 * A titled screen with pull-to-refresh (pre_refresh).
 */
public abstract class BaseRefreshActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout mLayoutRefresh;

    @Override
    public abstract void onRefresh();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLayoutRefresh = (SwipeRefreshLayout) findViewById(R.id.pre_refresh);
        mLayoutRefresh.setOnRefreshListener(this);
    }

    protected void refreshComplete() {
        mLayoutRefresh.setRefreshing(false);
    }

    public void autoRefresh() {
        mLayoutRefresh.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the load
        // is started here.
        onRefresh();
    }
}
