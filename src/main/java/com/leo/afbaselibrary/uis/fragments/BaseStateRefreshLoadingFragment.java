package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;

/**
 * The paged list inside a StateLayout: loadData(page) ends with loadingComplete(isSuccess, totalPages), which
 * also shows the content, the empty view or the error view.
 */
public abstract class BaseStateRefreshLoadingFragment<T> extends BaseRefreshLoadingFragment<T> {
    protected StateLayout stateLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        stateLayout = getView(R.id.stateLayout);
        super.init(savedInstanceState);
    }

    @Override
    protected void initStateLayout() {
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLoading();
            }
        });
        stateLayout.showProgressView(getString(R.string.loading));
    }

    /** Shows progress and loads page 1 again (the error view's action). */
    public void autoLoading() {
        stateLayout.showProgressView(getString(R.string.loading));
        onfresh();
    }

    protected String getEmptyTip() {
        return "暂无数据";
    }

    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
            } else {
                stateLayout.showContentView();
            }
        } else if (mCurrPage == 1) {
            stateLayout.showErrorView(getString(R.string.error));
        }
    }

    protected void loadingComplete(boolean isSuccess, int totalPages) {
        initState(isSuccess);
        refreshComplete(isSuccess, totalPages);
    }
}
