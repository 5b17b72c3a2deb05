/*
 * Holds the activity only weakly, so toasts are silently dropped once it has been collected or
 * onDestroy has cleared the reference.
 */
package com.leo.afbaselibrary.mvp.presenters;

import com.leo.afbaselibrary.uis.activities.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * A presenter bound weakly to its activity.
 */
public class BasePresenter {
    private WeakReference<BaseActivity> activity;

    public BasePresenter(BaseActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    protected void showToast(String msg) {
        BaseActivity a = activity.get();
        if (a != null) {
            a.showToast(msg);
        }
    }

    /**
     * After this, showToast does nothing.
     */
    public void onDestroy() {
        activity.clear();
    }
}
