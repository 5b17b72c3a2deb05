/*
 * Compound view that inflates a RichEditor plus a row of formatting buttons from layout_rich_text
 * and binds them once at construction. Button clicks pass through onViewClicked to editor
 * commands, except image insertion, which is handed to the OnCallBackListener so the host can
 * supply an image and then call insertImage. getHtml and setHtml read and replace the content, and
 * the null checks on editor cover the case where binding left it unset.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextView extends FrameLayout {

    private OnCallBackListener onCallBackListener;
    /**
     * Holds the inflated layout and doubles as the once-only flag for initRichView.
     */
    protected View view;

    @BindView(R.id.editor)
    RichEditor editor;

    public RichTextView(Context context) {
        super(context);
        initRichView();
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRichView();
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRichView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRichView();
    }

    private void initRichView() {
        if (view == null) {
            // Inflated with a null root, so the layout file's own layout attributes are dropped;
            // the params generated by addView are then set to full height and wrapped width.
            view = inflate(getContext(), R.layout.layout_rich_text, null);
            addView(view);
            FrameLayout.LayoutParams richTextParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (richTextParams != null) {
                richTextParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                richTextParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(richTextParams);
            }
            // Binding against the inflated view resolves the annotated fields and click ids inside
            // it, and it must come before the editor calls below, which would otherwise hit a null
            // field.
            ButterKnife.bind(this, view);
            // Initial editor settings: height 200 and font size 22, black text on white, a
            // placeholder prompt, and input enabled.
            editor.setEditorHeight(200);
            editor.setEditorFontSize(22);
            editor.setEditorFontColor(Color.BLACK);
            editor.setBackgroundColor(Color.WHITE);
            editor.setPlaceholder("请输入内容");
            editor.setInputEnabled(true);
        }
    }

    public String getHtml() {
        // Returns an empty string instead of null when the editor is missing.
        if (editor != null)
            return editor.getHtml();
        else
            return "";
    }

    public void insertImage(String url) {
        // The style caps an inserted image at the editor's width, so large images scale down
        // rather than overflow.
        if (editor != null)
            editor.insertImage(url, "style=\"max-width:100%\"");
    }

    @OnClick({R.id.action_undo, R.id.action_outdent, R.id.action_align_left, R.id.action_underline, R.id.action_redo,
            R.id.action_indent, R.id.action_bold, R.id.action_align_right, R.id.action_align_center, R.id.action_italic,
            R.id.action_insert_image})
    public void onViewClicked(View v) {
        // Each id listed in the annotation has a case here.
        switch (v.getId()) {
            case R.id.action_undo:
                editor.undo();
                break;
            case R.id.action_redo:
                editor.redo();
                break;
            case R.id.action_bold:
                editor.setBold();
                break;
            case R.id.action_italic:
                editor.setItalic();
                break;
            case R.id.action_align_left:
                editor.setAlignLeft();
                break;
            case R.id.action_align_center:
                editor.setAlignCenter();
                break;
            case R.id.action_align_right:
                editor.setAlignRight();
                break;
            case R.id.action_insert_image:
                // Without a listener this click does nothing.
                if (onCallBackListener != null)
                    onCallBackListener.onInsertImageClick();
                break;
            case R.id.action_underline:
                editor.setUnderline();
                break;
            case R.id.action_indent:
                editor.setIndent();
                break;
            case R.id.action_outdent:
                editor.setOutdent();
                break;
        }

    }

    public void setHtml(String html) {
        if (editor != null)
            editor.setHtml(html);
    }

    /**
     * Implemented by the host to react to the insert-image button, typically by obtaining an image
     * and passing its address to insertImage.
     */
    public interface OnCallBackListener {
        void onInsertImageClick();
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }
}
