/*
 * Connects `ContentCommentsActivity`'s view fields to views in its layout and routes clicks on the
 * publish and comment buttons to `onOperateClicked`. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it. For the two clickable views, it also keeps
 * the view so its listener can be removed later. `unbind` clears the activity's fields and both
 * listeners, and a second call throws.
 */
package com.dorrerio.agate.uis.activities.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ContentCommentsActivity_ViewBinding implements Unbinder {
    private ContentCommentsActivity target;

    private View tvPublishView;
    private View tvCommentView;

    @UiThread
    public ContentCommentsActivity_ViewBinding(ContentCommentsActivity target) {
        // With no source view given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentCommentsActivity_ViewBinding(final ContentCommentsActivity target, View source) {
        this.target = target;

        View view;
        target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onOperateClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        // Uses a debouncing listener, so rapid repeated taps are filtered before reaching
        // `onOperateClicked`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onOperateClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentCommentsActivity target = this.target;
        // A null target means `unbind` already ran, so a second call fails fast instead of
        // repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOption = null;
        target.etEdit = null;
        target.llEdit = null;
        target.tvPublish = null;
        target.tvComment = null;

        // Removing listeners stops the views from keeping a reference to the activity after
        // unbinding.
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
    }
}
