/*
 * Shows a bottom share sheet with WeChat friends, Moments and cancel buttons, and reports the
 * outcome to an OnShareDismissListener. A tap first records in sharing whether a WeChat button was
 * chosen, then closes the sheet, then starts the share with the provider's params. Closing the
 * sheet reports false unless a share was started; a started share reports through the ShareSDK
 * callbacks. All callbacks are posted to the main looper, so listener calls and toasts run there.
 * show clears the flag, so the same dialog can be shown again.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrerio.agate.R;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;

import java.util.HashMap;

/**
 * Bottom share sheet: WeChat friends or Moments, with the provider's current entity. The listener
 * learns whether the share succeeded: true once the platform completes it, false when it fails or
 * is cancelled, or when the sheet closes without a WeChat share.
 */
public class AgateShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener,
        DialogInterface.OnDismissListener {
    /**
     * Asked for share params only when a platform button is tapped, so the params reflect the
     * provider's state at that moment.
     */
    protected final BaseSharePramsProvider<? extends ShareEntity> provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnShareDismissListener onShareDismissListener;
    /**
     * Must be set before dismiss() in onClick, because onDismiss reads it to decide whether to
     * report.
     */
    private boolean sharing;

    public AgateShareDialog(Context context, BaseSharePramsProvider<? extends ShareEntity> provider) {
        super(context, R.style.normal_dialog_white);
        this.provider = provider;
        // getLayoutRes is called here, while the constructor is still running, so an override must
        // not depend on fields of its own subclass.
        setContentView(getLayoutRes());
        Window window = getWindow();
        // Without a window, the sheet keeps the theme's default size and position.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_show_anim);
        }
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechatmoments).setOnClickListener(this);
        findViewById(R.id.share_btn_cancel).setOnClickListener(this);
        // The listener runs on every kind of close, including back and outside taps, so a close
        // without a WeChat tap reports false.
        setOnDismissListener(this);
    }

    /**
     * Called from the constructor; the layout must hold share_wechat, share_wechatmoments and
     * share_btn_cancel.
     */
    protected int getLayoutRes() {
        return R.layout.dialog_share;
    }

    public void setOnShareDismissListener(OnShareDismissListener onShareDismissListener) {
        this.onShareDismissListener = onShareDismissListener;
    }

    @Override
    public void show() {
        // Clearing the flag keeps an earlier share choice from silencing the false report on the
        // next close.
        sharing = false;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button, or any other id, gives false, so its dismiss reports false.
        sharing = id == R.id.share_wechat || id == R.id.share_wechatmoments;
        dismiss();
        if (sharing) {
            // share_wechat maps to friends, share_wechatmoments to Moments.
            Platform platform = ShareSDK.getPlatform(id == R.id.share_wechat ? Wechat.NAME : WechatMoments.NAME);
            platform.setPlatformActionListener(this);
            // The share starts after the sheet is dismissed, and its result comes back through
            // onComplete, onError or onCancel.
            platform.share(provider.getShareParams());
        }
    }

    // A WeChat share reports its result instead.
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!sharing && onShareDismissListener != null) {
            onShareDismissListener.onDismiss(false);
        }
    }

    // Share results may arrive off the main thread.
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onShareDismissListener != null) {
                    onShareDismissListener.onShareSuccess();
                    // onShareSuccess comes first, then onDismiss(true).
                    onShareDismissListener.onDismiss(true);
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Both error and cancel show a toast and then report false.
        fail(R.string.share_error);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        fail(R.string.share_cancel);
    }

    private void fail(final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
                if (onShareDismissListener != null) {
                    onShareDismissListener.onDismiss(false);
                }
            }
        });
    }

    /**
     * onDismiss(true) follows onShareSuccess only when a share completes; every other outcome
     * reports false.
     */
    public interface OnShareDismissListener {
        void onShareSuccess();

        void onDismiss(boolean shared);
    }
}
