/*
 * Small dialog whose text names the given WeChat id; ButterKnife binds its views and click handler
 * at construction. Tapping tv_wechat calls the listener, if one is set. Both tv_wechat and the
 * close icon then dismiss.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;

/**
 * Tells that a WeChat id was copied and offers to open WeChat; opening is left to the listener.
 */
public class WechatDialog extends Dialog {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    /**
     * Optional; while it is null, tv_wechat only closes the dialog.
     */
    private OnWeChatOpenClickListener onWeChatOpenClickListener;

    public WechatDialog(Context context) {
        super(context, R.style.normal_dialog_small);
        setContentView(R.layout.dialog_wechat);
        Window window = getWindow();
        if (window != null) {
            // Same 82% width as NormalDialog, e.g. 1080 px gives 885 px.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ButterKnife.bind(this);
    }

    public void setOnWeChatOpenClickListener(OnWeChatOpenClickListener onWeChatOpenClickListener) {
        this.onWeChatOpenClickListener = onWeChatOpenClickListener;
    }

    public void show(String wechatId) {
        tvInfo.setText(String.format("微信号 %s 已复制，打开微信添加好友吧", wechatId));
        show();
    }

    @OnClick({R.id.tv_wechat, R.id.img_close})
    public void onViewClicked(View view) {
        // The listener runs before dismiss.
        if (view.getId() == R.id.tv_wechat && onWeChatOpenClickListener != null) {
            onWeChatOpenClickListener.onWeChatClick();
        }
        dismiss();
    }

    public interface OnWeChatOpenClickListener {
        void onWeChatClick();
    }
}
