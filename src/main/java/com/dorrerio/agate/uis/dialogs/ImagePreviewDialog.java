/*
 * Shows a full-screen preview of an image file and lets the user share it to Wechat or
 * WechatMoments through ShareSDK, show where the file is saved, or cancel. showImage stores the
 * file and resets the shared flag, then shows the dialog, then loads the image. The order matters
 * because imageView is only bound in onCreate, which Dialog runs during show. A share button press
 * sets shared, dismisses the dialog and hands the file path to the chosen platform. ShareSDK then
 * calls onComplete, onError or onCancel, which delete the file and post a result code to
 * shareHandler, while onDismiss reports the shared flag to the OnShareDismissListener.
 */
package com.dorrerio.agate.uis.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.io.File;
import java.util.HashMap;

public class ImagePreviewDialog extends Dialog implements DialogInterface.OnDismissListener, PlatformActionListener {
    /**
     * Result codes posted by the three share callbacks and read by dispatchMessage to pick the
     * toast: COMPLETE shows none, while CANCEL and ERROR each show a string resource.
     */
    private static final int COMPLETE = 0;
    private static final int CANCEL = 1;
    private static final int ERROR = 2;
    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    private File imageFile;
    private boolean shared;
    private OnShareDismissListener onShareDismissListener;
    protected Context mContext;
    /**
     * Built in the constructor with the hold_on message; shareHandler dismisses it on every result
     * code.
     */
    private ProgressDialog promotWaitBar;
    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Runs before the switch so the wait bar closes on every outcome, including COMPLETE,
            // which has no toast.
            promotWaitBar.dismiss();
            switch (msg.what) {
                case COMPLETE:
                    break;
                case CANCEL:
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    public ImagePreviewDialog(Context context) {
        super(context, R.style.normal_dialog_transparent);
        mContext = context;
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_show_anim);
        }
        promotWaitBar = new ProgressDialog(mContext);
        promotWaitBar.setMessage(getContext().getResources().getString(R.string.hold_on));
        // A Dialog keeps a single dismiss listener. If a caller later calls setOnDismissListener,
        // it replaces this one, and onShareDismissListener stops being told.
        setOnDismissListener(this);
    }

    private int getLayoutId() {
        return R.layout.dialog_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds imageView and the four click handlers. Until this runs imageView is null, which is
        // why showImage calls show() before touching it.
        ButterKnife.bind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onShareDismissListener != null) {
            onShareDismissListener.onDismiss(shared);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareHandler.sendEmptyMessage(COMPLETE);
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareHandler.sendEmptyMessage(ERROR);
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
        Log.e("Dream", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareHandler.sendEmptyMessage(CANCEL);

        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
    }

    /**
     * All four buttons go through jumpShare; the cancel button only dismisses.
     */
    @OnClick({R.id.share_wechat, R.id.share_wechatmoments, R.id.share_btn_cancel, R.id.save_photo})
    public void onViewClicked(View view) {
        jumpShare(view);
    }

    private void jumpShare(View view) {
        // Returning before shared is set means a cancel reports false to the listener.
        if (view.getId() == R.id.share_btn_cancel) {
            dismiss();
            return;
        }
        // shared is set and the dialog dismissed before the file check and the platform switch. As
        // a result, a missing file or the save_photo button still report true to the listener.
        shared = true;
        dismiss();
        if (!imageFile.exists()) {
            return;
        }
        Platform.ShareParams shareParams;
        Platform mPlatform;
        switch (view.getId()) {
            case R.id.save_photo:
                // Only shows a long toast with the file's absolute path. No platform callback
                // follows this branch, so the file is left on disk.
                Toast.makeText(getContext(), String.format("保存在%s", imageFile.getAbsoluteFile()), Toast.LENGTH_LONG).show();
                return;
            case R.id.share_wechat:
                mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                // Registering this dialog routes the share result to onComplete, onError or
                // onCancel.
                mPlatform.setPlatformActionListener(this);
                shareParams = new Platform.ShareParams();
                break;
            case R.id.share_wechatmoments:
                mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                mPlatform.setPlatformActionListener(this);
                shareParams = new Platform.ShareParams();
                break;
            default:
                return;
        }
        // Both platforms get the same image-type params built from the file's absolute path.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(imageFile.getAbsolutePath());
        mPlatform.share(shareParams);
    }

    public OnShareDismissListener getOnShareDismissListener() {
        return onShareDismissListener;
    }

    public void setOnShareDismissListener(OnShareDismissListener onShareDismissListener) {
        this.onShareDismissListener = onShareDismissListener;
    }

    /**
     * Scale is imageWidth / width, where imageWidth is the screen width minus 16dp on each side.
     * For example, a 1080px screen where dp2px(16) is 48 gives 984, and an image 1968 wide gets
     * scale 0.5. height is not used. The state centres on point (0,0) with orientation 0, and zoom
     * is disabled so this fixed scale stays. A width of 0 gives an infinite float scale rather
     * than an exception.
     */
    public void showImage(File imageFile, int width, int height) {
        this.imageFile = imageFile;
        this.shared = false;
        show();
        int imageWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(16) * 2;
        imageView.setZoomEnabled(false);
        imageView.setImage(ImageSource.uri(imageFile.getAbsolutePath()), new ImageViewState(((float) imageWidth) / width, new PointF(0, 0), 0));
    }

    /**
     * Called on every dismiss with whether a share, save or missing-file path was taken instead of
     * cancel.
     */
    public interface OnShareDismissListener {
        void onDismiss(boolean shared);
    }
}
