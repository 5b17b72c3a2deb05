package com.dorrerio.agate.uis.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.dorrerio.agate.R;

/**
 * Asks whether to report the comment shown as "nick：content"; ensure hands its data to the
 * listener.
 */
public class CommentReportDialog<T> extends NormalDialog {
    private final OnReportClickListener<T> onReportClickListener;
    private T data;

    public CommentReportDialog(Context context, OnReportClickListener<T> onReportClickListener) {
        super(context);
        this.onReportClickListener = onReportClickListener;
        ((TextView) findViewById(R.id.tv_ensure)).setText("举报");
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_content;
    }

    public void showContent(String text, T data) {
        this.data = data;
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("确定举报该评论吗？\n%s", text));
        show();
    }

    @Override
    protected void onCancel() {
        dismiss();
    }

    @Override
    protected void onEnsure() {
        if (onReportClickListener != null) {
            onReportClickListener.onReportClick(data);
        }
        dismiss();
    }

    public interface OnReportClickListener<T> {
        void onReportClick(T data);
    }
}
