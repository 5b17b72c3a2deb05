/*
 * Fills ContentEditActivity's view fields from its layout and routes clicks from three views to
 * the activity's single onViewClicked(View) handler. The constructor looks up each view by
 * resource id under source. A required view that is absent or of the wrong type fails the binding
 * immediately. unbind reverses the work: it clears the fields and detaches the listeners. It may
 * run only once per binding instance.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.widgets.EditCountViewInList;

public class ContentEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected
     * and rejected.
     */
    private ContentEditActivity target;

    /**
     * These three fields keep the views that got click listeners so unbind can detach them later.
     */
    private View view2131231133;
    private View view2131231677;
    private View view2131231136;

    @UiThread
    public ContentEditActivity_ViewBinding(ContentEditActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentEditActivity_ViewBinding(final ContentEditActivity target, View source) {
        this.target = target;

        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.tvProductNavigation = Utils.findRequiredViewAsType(source, R.id.tv_product_navigation, "field 'tvProductNavigation'", TextView.class);
        // The lookup label names both the field and the click method, so an error for a missing
        // view reports both uses of this id.
        View view = Utils.findRequiredView(source, R.id.ll_product_navigation, "field 'llProductNavigation' and method 'onViewClicked'");
        target.llProductNavigation = Utils.castView(view, R.id.ll_product_navigation, "field 'llProductNavigation'", LinearLayout.class);
        view2131231133 = view;
        // The debouncing listener collapses rapid repeated taps, so a double tap does not run the
        // handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because three different views share this
                // handler, and the activity can only tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        view2131231677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ecvBrowser = Utils.findRequiredViewAsType(source, R.id.ecv_browser, "field 'ecvBrowser'", EditCountViewInList.class);
        target.ecvThumb = Utils.findRequiredViewAsType(source, R.id.ecv_thumb, "field 'ecvThumb'", EditCountViewInList.class);
        target.ecvShare = Utils.findRequiredViewAsType(source, R.id.ecv_share, "field 'ecvShare'", EditCountViewInList.class);
        target.ecvComment = Utils.findRequiredViewAsType(source, R.id.ecv_comment, "field 'ecvComment'", EditCountViewInList.class);
        // ll_products is bound only for its click and is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.ll_products, "method 'onViewClicked'");
        view2131231136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are touched, so a repeated call fails
        // the guard above instead of nulling fields twice.
        this.target = null;

        target.rvVideos = null;
        target.rvImages = null;
        target.etName = null;
        target.etContent = null;
        target.tvLength = null;
        target.tvProductNavigation = null;
        target.llProductNavigation = null;
        target.rvProducts = null;
        target.tvPublish = null;
        target.ecvBrowser = null;
        target.ecvThumb = null;
        target.ecvShare = null;
        target.ecvComment = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231677.setOnClickListener(null);
        view2131231677 = null;
        view2131231136.setOnClickListener(null);
        view2131231136 = null;
    }
}
