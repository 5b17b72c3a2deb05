/*
 * Looks up seven views of ServiceDetailsActivity by id and stores them in the activity's fields,
 * and unbind() sets those fields back to null. Either constructor does the lookup at once, so it
 * must run after the activity's content view is set. The binding holds the activity until
 * unbind(), and a second unbind() throws.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds ServiceDetailsActivity's step list and texts.
 */
public class ServiceDetailsActivity_ViewBinding implements Unbinder {
    private ServiceDetailsActivity target;

    @UiThread
    public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout is found.
        // Calling this before setContentView makes the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDetailsActivity_ViewBinding(final ServiceDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type. The
        // quoted field name appears in the exception message.
        target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rvStatus'", RecyclerView.class);
        target.tvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvServiceNum'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAuditInfo = Utils.findRequiredViewAsType(source, R.id.tv_audit_info, "field 'tvAuditInfo'", TextView.class);
        target.tvProblemDesc = Utils.findRequiredViewAsType(source, R.id.tv_problem_desc, "field 'tvProblemDesc'", TextView.class);
        target.tvLeaveWords = Utils.findRequiredViewAsType(source, R.id.tv_leave_words, "field 'tvLeaveWords'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceDetailsActivity target = this.target;
        // Clearing target first makes a repeated call fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStatus = null;
        target.tvServiceNum = null;
        target.tvStatus = null;
        target.tvAuditInfo = null;
        target.tvProblemDesc = null;
        target.tvLeaveWords = null;
        target.tvAddress = null;
    }
}
