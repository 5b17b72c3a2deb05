/*
 * Shows a message with cancel and confirm buttons. It is generic over an entity, which goes back
 * to an OnOperatClickListener when either button is clicked. Each show variant stores the entity,
 * shows the dialog (onCreate binds the views on the first show) and sets the message. It then
 * changes button labels, visibility or padding. Those changes stay on the instance, because
 * show(CharSequence, T) never resets them. A subclass may supply another layout through
 * getLayoutRes, and that layout must hold the same view ids.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class TipDialog<T> extends Dialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    /**
     * Set by every show call, and null for the variants without an entity. Passed to whichever
     * listener method runs.
     */
    protected T entity;

    public TipDialog(Context context) {
        super(context, R.style.normal_dialog_small);
        // Called from the constructor, so an overriding getLayoutRes runs before the subclass's
        // own fields are initialized.
        setContentView(getLayoutRes());
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.82f);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(width, -2);
        }
    }

    public TipDialog(Context context, OnOperatClickListener<T> onOperatClickListener) {
        this(context);
        this.onOperatClickListener = onOperatClickListener;
    }

    protected int getLayoutRes() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        // With no listener set, a click only dismisses the dialog. Either button closes the dialog
        // after notifying the listener.
        if (onOperatClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    onOperatClickListener.onCancelClick(entity);
                    break;
                case R.id.tv_ensure:
                    onOperatClickListener.onEnsureClick(entity);
                    break;
            }
        }
        dismiss();
    }

    protected OnOperatClickListener<T> onOperatClickListener;

    public void setOnOperatClickListener(OnOperatClickListener<T> onOperatClickListener) {
        this.onOperatClickListener = onOperatClickListener;
    }

    public void show(CharSequence content) {
        this.show(content, null);
    }

    public void show(CharSequence content, T entity) {
        this.entity = entity;
        super.show();
        tvContent.setText(content);
    }

    public void showDistanceSame(CharSequence content) {
        this.show(content, null);
        tvContent.setPadding(ScreenUtil.dp2px(16), ScreenUtil.dp2px(30), ScreenUtil.dp2px(16), ScreenUtil.dp2px(30));
    }

    public void showEnsure(CharSequence content) {
        this.show(content, null);
        tvCancel.setVisibility(View.GONE);
        tvEnsure.setText("确定");
    }

    public void showWechat(CharSequence content, T entity) {
        this.show(content, entity);
        tvCancel.setText("确定");
        tvCancel.setVisibility(View.VISIBLE);
        tvEnsure.setText("微信提醒");
    }

    public void showAuctioneerWechat(CharSequence content, T entity, boolean hasRemind) {
        // Checked before showing: the confirm button is offered only when the entity exists and
        // its toString() is not empty.
        boolean canRemind = entity != null && !TextUtils.isEmpty(String.valueOf(entity));
        this.show(content, entity);
        tvCancel.setText(hasRemind ? "已提醒" : "确定");
        tvCancel.setVisibility(View.VISIBLE);
        tvEnsure.setVisibility(canRemind ? View.VISIBLE : View.GONE);
        tvEnsure.setText("微信提醒");
    }

    public interface OnOperatClickListener<K> {
        void onCancelClick(K entity);

        void onEnsureClick(K entity);
    }
}
