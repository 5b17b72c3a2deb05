/*
 * Base for two-button dialogs. The constructor sets the frame layout, adds the subclass content
 * from getContentView, wires both buttons, sets the width and then binds views. getContentView
 * runs inside this constructor, before any subclass field is assigned, so it must not read
 * subclass fields.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.dorrerio.agate.R;

/**
 * Dialog frame with a subclass's content above a cancel/ensure row. The subclass's views are bound
 * (ButterKnife) as soon as it is constructed.
 */
public abstract class NormalDialog extends Dialog implements View.OnClickListener {

    public NormalDialog(Context context) {
        super(context, R.style.normal_dialog_small);
        setContentView(R.layout.dialog_normal);
        // The subclass layout is attached inside fl_content, so its views are reachable through
        // findViewById right after this line.
        getLayoutInflater().inflate(getContentView(), (ViewGroup) findViewById(R.id.fl_content), true);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            // 82% of the screen width, truncated: 1080 px gives 885 px.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ButterKnife.bind(this);
    }

    protected abstract int getContentView();

    protected abstract void onCancel();

    protected abstract void onEnsure();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            onEnsure();
        } else {
            onCancel();
        }
    }
}
