/*
 * Edit prompt on NormalDialog's frame. show fills in the title, hint, keyboard type and the
 * current value's text, then opens the dialog. Ensure checks the trimmed input and lets the
 * listener decide whether the dialog closes. The listener given to show replaces the constructor's
 * one for all later taps.
 */
package com.dorrerio.agate.uis.dialogs;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrerio.agate.R;

/**
 * One-line text editor for an object (null = a new one), prefilled with its toString. The
 * listener's true closes the dialog.
 */
public class EditDialog<T> extends NormalDialog {
    private final TextView tvTitle;
    private final EditText etContent;
    private OnChangeClickListener<T> onChangeClickListener;
    private T currentObject;
    private boolean allowEmpty;

    public EditDialog(Context context, OnChangeClickListener<T> onChangeClickListener) {
        super(context);
        this.onChangeClickListener = onChangeClickListener;
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_edit;
    }

    /**
     * allowEmpty lets an empty text through; numberOnly switches the keyboard to digits.
     */
    public void show(T currentObject, OnChangeClickListener<T> listener, String title, String hint, boolean allowEmpty, boolean numberOnly) {
        this.currentObject = currentObject;
        this.onChangeClickListener = listener;
        this.allowEmpty = allowEmpty;
        tvTitle.setText(title);
        etContent.setHint(hint);
        etContent.setInputType(numberOnly ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        // A null object leaves the field empty instead of showing "null".
        String text = currentObject != null ? currentObject.toString() : null;
        etContent.setText(text != null ? text : "");
        // Puts the cursor after the prefilled text.
        etContent.setSelection(etContent.getText().length());
        show();
    }

    @Override
    protected void onCancel() {
        dismiss();
    }

    @Override
    protected void onEnsure() {
        String content = etContent.getText().toString().trim();
        // With allowEmpty false, input "   " trims to "", so the hint is toasted and the dialog
        // stays open.
        if (!allowEmpty && TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), etContent.getHint(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener gets the trimmed text; returning false keeps the dialog open for another
        // try, and with no listener the dialog always closes.
        if (onChangeClickListener == null || onChangeClickListener.onChangeClick(currentObject, content)) {
            dismiss();
        }
    }

    public interface OnChangeClickListener<T> {
        boolean onChangeClick(T currentObject, String content);
    }
}
