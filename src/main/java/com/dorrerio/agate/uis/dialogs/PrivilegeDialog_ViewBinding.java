/*
 * Binds a PrivilegeDialog's pager and indicator-container fields from the given view tree. It
 * attaches a debounced click listener to the close image, and that listener calls the dialog's
 * no-argument onViewClicked. The close view is kept only so that unbind can detach its listener.
 * unbind nulls the dialog's fields and throws if it runs twice.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class PrivilegeDialog_ViewBinding implements Unbinder {
    private PrivilegeDialog target;

    private View imgCloseView;

    @UiThread
    public PrivilegeDialog_ViewBinding(PrivilegeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivilegeDialog_ViewBinding(final PrivilegeDialog target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another type.
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeDialog target = this.target;
        // Setting target to null before anything else makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpBanner = null;
        target.llIndicator = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
