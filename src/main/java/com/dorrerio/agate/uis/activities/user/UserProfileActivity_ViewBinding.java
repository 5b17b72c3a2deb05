/*
 * Finds UserProfileActivity's views in a source view and stores them in the activity's fields.
 * Clicks on tv_background and the six ll_ rows all go to one onViewClicked(View), which gets the
 * clicked view so it can tell them apart by id. unbind undoes both steps: it nulls the activity's
 * fields and removes every listener this class set.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views and click handlers of UserProfileActivity; unbind() may run only once.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect that unbinding
     * already happened.
     */
    private UserProfileActivity target;
    /**
     * The click views are kept only so unbind can clear their listeners. Apart from tv_background,
     * none of them is stored on the activity.
     */
    private View tvBackgroundView;
    private View llHeadView;
    private View llNickView;
    private View llSexView;
    private View llBirthView;
    private View llHobbyView;
    private View llSignView;

    @UiThread
    public UserProfileActivity_ViewBinding(UserProfileActivity target) {
        // With no source given, lookups run in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted field in its message, if the layout lacks
        // the id or the view has another class. A layout change therefore fails when binding, not
        // later as a null field.
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvGetPoint = Utils.findRequiredViewAsType(source, R.id.tv_get_point, "field 'tvGetPoint'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvBecomeVip = Utils.findRequiredViewAsType(source, R.id.tv_become_vip, "field 'tvBecomeVip'", TextView.class);
        // tv_background is both a field and a click target. It is found once, cast to TextView for
        // the field, and kept as a plain View for its listener.
        view = Utils.findRequiredView(source, R.id.tv_background, "field 'tvBackground' and method 'onViewClicked'");
        target.tvBackground = Utils.castView(view, R.id.tv_background, "field 'tvBackground'", TextView.class);
        tvBackgroundView = view;
        // The debouncing listener lets a quick double tap reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed on, so the shared handler can branch on its id.
                target.onViewClicked(p0);
            }
        });
        // tv_head is only a field and gets no click handling.
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        // The ll_ rows get clicks only; their views are stored here and not on the activity.
        view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
        llHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
        llNickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birth, "method 'onViewClicked'");
        llBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hobby, "method 'onViewClicked'");
        llHobbyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
        llSignView = view;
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
        UserProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields leaves it holding no views after unbind.
        target.imgBackground = null;
        target.imgHead = null;
        target.tvNick = null;
        target.tvId = null;
        target.tvHobby = null;
        target.tvBirth = null;
        target.tvSex = null;
        target.tvSign = null;
        target.tvGetPoint = null;
        target.vLine = null;
        target.tvBecomeVip = null;
        target.tvBackground = null;
        target.tvHead = null;

        // Each anonymous listener holds target, so removing it drops that reference from the
        // views.
        tvBackgroundView.setOnClickListener(null);
        tvBackgroundView = null;
        llHeadView.setOnClickListener(null);
        llHeadView = null;
        llNickView.setOnClickListener(null);
        llNickView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        llBirthView.setOnClickListener(null);
        llBirthView = null;
        llHobbyView.setOnClickListener(null);
        llHobbyView = null;
        llSignView.setOnClickListener(null);
        llSignView = null;
    }
}
