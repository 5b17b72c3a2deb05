/*
 * Adds a StateLayout to BaseRefreshFragment's flow. After super.init it shows the progress view
 * and makes a tap on the error view show progress and call onRefresh, then calls autoRefresh.
 * loadingComplete(state) calls refreshComplete before switching to content or error.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;

/**
 * A refreshable fragment whose content sits in a StateLayout; init() ends with the first load.
 */
public abstract class BaseStateRefreshFragment extends BaseRefreshFragment {
    protected StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout = getView(R.id.stateLayout);
        // Needs stateLayout, so it runs only after the lookup above.
        initStateLayout();
        autoRefresh();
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
