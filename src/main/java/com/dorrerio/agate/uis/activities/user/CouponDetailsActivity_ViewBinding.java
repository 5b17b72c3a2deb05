/*
 * Connects CouponDetailsActivity's annotated fields and its click handler to the views of its
 * layout using ButterKnife. The constructor looks up each view by id and assigns it to the
 * activity's package-visible field. It also attaches listeners on the rules icon and the use
 * button, both of which call onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CouponDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private CouponDetailsActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners. The use button
     * has no field on the activity and is reachable only through tvToUseView.
     */
    private View preVRightView;
    private View tvToUseView;

    @UiThread
    public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
        // Binding against the window's decor view lets every id in the activity's content view be
        // found from one root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in the message. A layout missing any of these views therefore fails at
        // bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        preVRightView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // findRequiredViewAsType also checks the view's class. A layout that turns one of these
        // ids into a different widget type fails here.
        target.tvDenomination = Utils.findRequiredViewAsType(source, R.id.tv_denomination, "field 'tvDenomination'", TextView.class);
        target.tvRestrict = Utils.findRequiredViewAsType(source, R.id.tv_restrict, "field 'tvRestrict'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.imgValidState = Utils.findRequiredViewAsType(source, R.id.img_valid_state, "field 'imgValidState'", ImageView.class);
        target.imgUnvalidState = Utils.findRequiredViewAsType(source, R.id.img_unvalid_state, "field 'imgUnvalidState'", ImageView.class);
        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
        target.tvRangeDetails = Utils.findRequiredViewAsType(source, R.id.tv_range_details, "field 'tvRangeDetails'", TextView.class);
        target.tvSumDetails = Utils.findRequiredViewAsType(source, R.id.tv_sum_details, "field 'tvSumDetails'", TextView.class);
        target.tvTypeDetails = Utils.findRequiredViewAsType(source, R.id.tv_type_details, "field 'tvTypeDetails'", TextView.class);
        target.tvDurationDetails = Utils.findRequiredViewAsType(source, R.id.tv_duration_details, "field 'tvDurationDetails'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_use, "method 'onViewClicked'");
        tvToUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing. Because target is nulled
        // before the fields are cleared, every later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are cleared; type and itemEnity on the activity are left as
        // they are.
        target.preVRight = null;
        target.tvDenomination = null;
        target.tvRestrict = null;
        target.tvName = null;
        target.tvRange = null;
        target.tvDuration = null;
        target.imgMore = null;
        target.imgValidState = null;
        target.imgUnvalidState = null;
        target.itemRoot = null;
        target.tvRangeDetails = null;
        target.tvSumDetails = null;
        target.tvTypeDetails = null;
        target.tvDurationDetails = null;
        target.tvDetails = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture the activity.
        preVRightView.setOnClickListener(null);
        preVRightView = null;
        tvToUseView.setOnClickListener(null);
        tvToUseView = null;
    }
}
