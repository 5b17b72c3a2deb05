package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;

/**
 * A titled screen whose content sits in a StateLayout; loadData() runs once initViews has run, and again on a
 * tap on the error view.
 */
public abstract class BaseStateLoadingActivity extends BaseSwipeBackActivity {
    protected StateLayout stateLayout;

    protected abstract void loadData();

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout = (StateLayout) findViewById(R.id.stateLayout);
        stateLayout.showProgressView(getString(R.string.loading));
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView(getString(R.string.loading));
                loadData();
            }
        });
        loadData();
    }

    /** 0: content; any other state: error. */
    protected void loadingComplete(int state) {
        if (state == 0) {
            stateLayout.showContentView();
        } else {
            stateLayout.showErrorView(getString(R.string.error));
        }
    }
}
