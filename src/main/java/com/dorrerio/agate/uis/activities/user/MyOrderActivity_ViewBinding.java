/*
 * Connects MyOrderActivity's five filter labels to their fields and to its click handler, and
 * undoes that on unbind. The constructor looks up each view in the source view and stores it both
 * in the activity field and in a local field. It then attaches a listener that calls onViewClicked
 * with the tapped view. unbind clears the same set of fields and listeners and can succeed only
 * once.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;
    /**
     * Each of these fields holds one bound label so unbind can remove its click listener after the
     * activity fields are cleared.
     */
    private View view2131231459;
    private View view2131231469;
    private View view2131231536;
    private View view2131231671;
    private View view2131231661;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        view2131231459 = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding one to
        // onViewClicked with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auction, "field 'tvAuction' and method 'onViewClicked'");
        target.tvAuction = Utils.castView(view, R.id.tv_auction, "field 'tvAuction'", TextView.class);
        view2131231469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crowdfunding, "field 'tvCrowdfunding' and method 'onViewClicked'");
        target.tvCrowdfunding = Utils.castView(view, R.id.tv_crowdfunding, "field 'tvCrowdfunding'", TextView.class);
        view2131231536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_product, "field 'tvProduct' and method 'onViewClicked'");
        target.tvProduct = Utils.castView(view, R.id.tv_product, "field 'tvProduct'", TextView.class);
        view2131231671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_points, "field 'tvPoints' and method 'onViewClicked'");
        target.tvPoints = Utils.castView(view, R.id.tv_points, "field 'tvPoints'", TextView.class);
        view2131231661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAll = null;
        target.tvAuction = null;
        target.tvCrowdfunding = null;
        target.tvProduct = null;
        target.tvPoints = null;

        // Removing the listeners drops their reference to the activity, which they hold through
        // target.
        view2131231459.setOnClickListener(null);
        view2131231459 = null;
        view2131231469.setOnClickListener(null);
        view2131231469 = null;
        view2131231536.setOnClickListener(null);
        view2131231536 = null;
        view2131231671.setOnClickListener(null);
        view2131231671 = null;
        view2131231661.setOnClickListener(null);
        view2131231661 = null;
    }
}
