/*
 * Binds CraftsmanDrawerFragment's view fields to views found by id in its layout, and routes
 * clicks on the profile, setting and logout rows to the fragment's onViewClicked; unbind undoes
 * both steps. The three clickable views are also kept in fields of their own so their listeners
 * can be removed later.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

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

public class CraftsmanDrawerFragment_ViewBinding implements Unbinder {
    private CraftsmanDrawerFragment target;

    /**
     * These hold the clickable views so that unbind can detach their click listeners.
     */
    private View view2131231676;
    private View view2131231712;
    private View view2131231606;

    @UiThread
    public CraftsmanDrawerFragment_ViewBinding(final CraftsmanDrawerFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: Butterknife's Utils throws when the id is missing or the view
        // has the wrong type, and names the field in the message.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_profile, "field 'tvProfile' and method 'onViewClicked'");
        target.tvProfile = Utils.castView(view, R.id.tv_profile, "field 'tvProfile'", TextView.class);
        view2131231676 = view;
        // A debouncing listener suppresses rapid repeated clicks, then passes the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        view2131231712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        view2131231606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanDrawerFragment target = this.target;
        // A second call to unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners drops every reference to the layout's
        // views, so they can be released.
        target.imgCover = null;
        target.tvName = null;
        target.tvProfile = null;
        target.tvSetting = null;
        target.tvLogout = null;
        target.llRoot = null;

        view2131231676.setOnClickListener(null);
        view2131231676 = null;
        view2131231712.setOnClickListener(null);
        view2131231712 = null;
        view2131231606.setOnClickListener(null);
        view2131231606 = null;
    }
}
