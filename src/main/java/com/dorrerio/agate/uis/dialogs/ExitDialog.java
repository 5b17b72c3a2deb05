/*
 * Logout confirmation on NormalDialog's frame; the constructor sets the question after the base
 * has inflated dialog_content into the frame.
 */
package com.dorrerio.agate.uis.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.dorrerio.agate.R;

/**
 * Confirms logging out; ensure calls the listener.
 */
public class ExitDialog extends NormalDialog {
    private final OnEnsureClickListener onEnsureClickListener;

    public ExitDialog(Context context, OnEnsureClickListener onEnsureClickListener) {
        super(context);
        this.onEnsureClickListener = onEnsureClickListener;
        ((TextView) findViewById(R.id.tv_content)).setText("确定要退出登录吗？");
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_content;
    }

    @Override
    protected void onCancel() {
        dismiss();
    }

    @Override
    protected void onEnsure() {
        // Dismisses before calling the listener, so the callback runs with the dialog already
        // closing.
        dismiss();
        if (onEnsureClickListener != null) {
            onEnsureClickListener.onEnsureClick();
        }
    }

    public interface OnEnsureClickListener {
        void onEnsureClick();
    }
}
