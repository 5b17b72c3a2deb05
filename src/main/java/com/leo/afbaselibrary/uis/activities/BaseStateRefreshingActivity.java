/*
 * Combines pull-to-refresh with a StateLayout. The base init calls initViews, which binds the
 * refresh layout and then shows the progress view. init then ends with autoRefresh(), so the first
 * onRefresh() runs with every view in place. The subclass reports each load through
 * loadingComplete, which stops the spinner and swaps the state view.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;

/**
 * A refreshable screen whose content sits in a StateLayout; it loads once initViews has run.
 */
public abstract class BaseStateRefreshingActivity extends BaseRefreshActivity {
    protected StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        autoRefresh();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run first, because it sets mLayoutRefresh, which refreshComplete() and
        // autoRefresh() use.
        super.initViews(savedInstanceState);
        stateLayout = (StateLayout) findViewById(R.id.stateLayout);
        initStateLayout();
    }

    protected void initStateLayout() {
        stateLayout.showProgressView(getString(R.string.loading));
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView(getString(R.string.loading));
                onRefresh();
            }
        });
    }

    /** 0: content; any other state: error. */
    protected void loadingComplete(int state) {
        refreshComplete();
        if (state == 0) {
            stateLayout.showContentView();
        } else {
            stateLayout.showErrorView(getString(R.string.error));
        }
    }
}
