/*
 * Shows a confirm dialog about reporting one comment, whose body showText rebuilds from the last
 * text passed in plus any report reasons fetched from the server. showContent stores the text and
 * the payload, draws the body at once and opens the dialog. While no reasons are cached, it also
 * requests them and redraws when they arrive. Ensure hands the stored payload to the listener and
 * closes; cancel only closes.
 */
package com.dorrerio.agate.uis.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ReportReasonEntity;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;

import java.util.List;

/**
 * Asks whether to report the comment shown as "nick：content", listing the report reasons of the
 * server; ensure hands its data to the listener.
 */
public class CommentReportDialog<T> extends NormalDialog {
    private final OnReportClickListener<T> onReportClickListener;
    /**
     * Payload of the latest showContent call; onEnsure passes it on unchanged.
     */
    private T data;
    private String text;
    /**
     * Stays null until the first successful fetch; a failed fetch leaves it null, so the next
     * showContent asks again.
     */
    private List<ReportReasonEntity> reasons;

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
        this.text = text;
        // Drawn before the reasons arrive, so the comment appears at once, without a reasons line.
        showText();
        show();
        if (reasons == null) {
            NetService.getInstance().reportReasons().subscribe(new AbsAPICallback<List<ReportReasonEntity>>() {
                @Override
                protected void onResultError(ApiException ex) {
                }

                @Override
                public void onNext(List<ReportReasonEntity> list) {
                    reasons = list;
                    showText();
                }
            });
        }
    }

    private void showText() {
        StringBuilder s = new StringBuilder(String.format("确定举报该评论吗？\n%s", text));
        // With reasons A and B the body gets "\n举报理由：A、B" after the comment; with none, nothing is
        // appended.
        for (int i = 0; reasons != null && i < reasons.size(); i++) {
            s.append(i == 0 ? "\n举报理由：" : "、").append(reasons.get(i).getReason());
        }
        ((TextView) findViewById(R.id.tv_content)).setText(s);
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
