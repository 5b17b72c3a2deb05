/*
 * Shows an account id and a QR image passed in the launching intent, and copies the id to the
 * clipboard on the first resume and on each tap of tvWechat. After a copy it shows a WechatDialog
 * whose open action tries to launch an external app by explicit component. getTitleText fills the
 * fields that initViews and onViewClicked read. The dialog is created once and reused, with this
 * activity as its listener.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class CraftsmanWechatActivity extends BaseSwipeBackActivity implements WechatDialog.OnWeChatOpenClickListener {
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.img_wechat_qr)
    ImageView imgWechatQr;
    @BindView(R.id.ll_wechat_qr)
    LinearLayout llWechatQr;
    private WechatDialog wechatDialog;
    private boolean notFirstIn;
    private String wechatId, wechatQr;
    private long userId;

    /**
     * The first call creates the dialog and registers this activity as its listener. Later calls
     * reuse that dialog and only pass the new text to show.
     */
    private void showCopyDialog(String copy) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(this);
            wechatDialog.setOnWeChatOpenClickListener(this);
        }
        wechatDialog.show(copy);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_wechat;
    }

    @Override
    protected String getTitleText() {
        // These extras are read only here, and initViews relies on wechatId and wechatQr set here.
        // A missing long defaults to 0, and missing strings stay null.
        userId = getIntent().getLongExtra("value_1", 0);
        wechatId = getIntent().getStringExtra("value_2");
        wechatQr = getIntent().getStringExtra("value_3");
        return "加微信";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A null or empty id shows the placeholder "无", and an empty QR value hides the QR
        // section.
        tvWechat.setText(TextUtils.isEmpty(wechatId) ? "无" : wechatId);
        llWechatQr.setVisibility(TextUtils.isEmpty(wechatQr) ? View.GONE : View.VISIBLE);
        GlideUtils.loadAgateImage(this, wechatQr, false, imgWechatQr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // notFirstIn limits the automatic copy to the first resume. Without it, coming back from
        // another app would copy again and reopen the dialog.
        if (!notFirstIn) {
            notFirstIn = true;
            onViewClicked();
        }
    }

    @OnClick(R.id.tv_wechat)
    public void onViewClicked() {
        // With an empty id nothing is copied and no dialog appears. A null clipboard service also
        // skips the dialog, so the dialog only follows a setPrimaryClip call.
        if (!TextUtils.isEmpty(wechatId)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(AFUtil.getAppProcessName(this), wechatId);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                showCopyDialog(wechatId);
            }
        }
    }

    @Override
    public void onWeChatClick() {
        try {
            // Targets the launcher activity of package com.tencent.mm by explicit component.
            // NEW_TASK starts it in its own task, and if the package is absent startActivity
            // throws ActivityNotFoundException, which shows a toast.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
