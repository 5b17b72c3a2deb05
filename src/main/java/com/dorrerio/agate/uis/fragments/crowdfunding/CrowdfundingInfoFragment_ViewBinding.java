/*
 * Fills the fragment's rvInfo from the given view tree and empties it again on unbind.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views of CrowdfundingInfoFragment; unbind() may run only once.
 */
public class CrowdfundingInfoFragment_ViewBinding implements Unbinder {
    private CrowdfundingInfoFragment target;

    @UiThread
    public CrowdfundingInfoFragment_ViewBinding(CrowdfundingInfoFragment target, View source) {
        this.target = target;

        // Throws if rv_info is missing or not a RecyclerView, so the fragment never gets a null or
        // mistyped list here.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrowdfundingInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so a second unbind hits the check above and throws.
        this.target = null;

        target.rvInfo = null;
    }
}
