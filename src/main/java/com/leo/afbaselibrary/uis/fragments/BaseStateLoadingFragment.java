package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;

/**
 * A fragment whose content sits in a StateLayout; init() ends with loadData(), which a tap on the error view
 * runs again.
 */
public abstract class BaseStateLoadingFragment extends BaseFragment {
    protected StateLayout stateLayout;

    public abstract void loadData();

    @Override
    public void init(Bundle savedInstanceState) {
        stateLayout = getView(R.id.stateLayout);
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
