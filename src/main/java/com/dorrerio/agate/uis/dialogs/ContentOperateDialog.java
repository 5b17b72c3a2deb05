/*
 * Bottom sheet that holds one entity from show(T) until a tap on edit, delete or cancel. Every tap
 * closes the sheet, and edit or delete then hand that entity to the listener. The window fills the
 * screen width and sits at the bottom.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorrerio.agate.R;

/**
 * Bottom sheet offering to edit or delete one entity.
 */
public class ContentOperateDialog<T> extends Dialog implements View.OnClickListener {
    private final OnEnsureClickListener<T> onEnsureClickListener;
    /**
     * Set by show(T); the plain show() inherited from Dialog leaves the previous value in place.
     */
    private T entity;

    public ContentOperateDialog(Context context, OnEnsureClickListener<T> onEnsureClickListener) {
        super(context, R.style.normal_dialog_white);
        this.onEnsureClickListener = onEnsureClickListener;
        setContentView(R.layout.dialog_content_operate);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show(T entity) {
        this.entity = entity;
        show();
    }

    @Override
    public void onClick(View v) {
        // Closes before dispatching, so cancel, which matches neither branch below, just
        // dismisses, and a null listener does the same.
        dismiss();
        if (onEnsureClickListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_edit) {
            onEnsureClickListener.onEditClick(entity);
        } else if (v.getId() == R.id.tv_delete) {
            onEnsureClickListener.onDeleteClick(entity);
        }
    }

    public interface OnEnsureClickListener<T> {
        void onEditClick(T entity);

        void onDeleteClick(T entity);
    }
}
