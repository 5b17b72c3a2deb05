/*
 * Adds pull-to-refresh to a fragment. init makes this fragment the listener of pre_refresh, so a
 * pull or autoRefresh() runs onRefresh(), and refreshComplete() stops the spinner.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.R;

/**
 * A fragment with pull-to-refresh (pre_refresh).
 */
public abstract class BaseRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout mLayoutRefresh;

    @Override
    public abstract void onRefresh();

    @Override
    public void init(Bundle savedInstanceState) {
        mLayoutRefresh = getView(R.id.pre_refresh);
        mLayoutRefresh.setOnRefreshListener(this);
    }

    protected void refreshComplete() {
        mLayoutRefresh.setRefreshing(false);
    }

    public void autoRefresh() {
        mLayoutRefresh.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the load is started here.
        onRefresh();
    }
}
