/*
 * A single instance holds the application context and the id of the running download.
 * isDownloadNewVersion compares the offered version code with the installed one and shows an
 * update dialog. Its positive button calls download, which enqueues the apk with DownloadManager
 * and registers a receiver. When that download completes, the receiver unregisters, clears the id,
 * and opens the installer on the file or toasts a failure.
 */
package com.leo.afbaselibrary.utils.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ToastUtils;

/**
 * Offers a newer version, downloads its apk with the system DownloadManager and opens the installer.
 */
public class DownloadApkUtil {
    private static DownloadApkUtil instance;
    private final Context context;
    /**
     * -1 while no download runs; download refuses to start a second one until the receiver resets
     * it.
     */
    private long downloadId = -1;

    private DownloadApkUtil(Context context) {
        // Only the application context is kept, so the long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadApkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadApkUtil(context);
        }
        return instance;
    }

    public void isDownloadNewVersion(Activity activity, VersionInfo info) {
        isDownloadNewVersion(activity, info, true);
    }

    public void isDownloadNewVersion(Activity activity, final VersionInfo info, boolean showTip) {
        // Example: installed code 5 with offered 5, or no info, gives the toast when showTip is
        // set; offered 6 shows the dialog.
        if (info == null || info.getVersionCode() <= AFUtil.getVersionCode(context)) {
            if (showTip) {
                ToastUtils.toast(context, "已是最新版本");
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(info.getContent())
                .setCancelable(!info.isMandatory())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        if (!info.isMandatory()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(VersionInfo info) {
        if (downloadId != -1) {
            ToastUtils.toast(context, "正在下载新版本");
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()))
                .setTitle(info.getVersionName())
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update-" + info.getVersionCode() + ".apk");
        downloadId = manager.enqueue(request);
        ToastUtils.toast(context, "开始下载新版本");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Every completed download is broadcast; the default -2 differs from the idle -1,
                // so a broadcast without an id never matches.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                // getUriForDownloadedFile gives null when the download did not succeed.
                Uri apk = ((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId);
                // Reset before installing so a later update can download again.
                downloadId = -1;
                if (apk == null) {
                    ToastUtils.toast(context, "下载失败");
                    return;
                }
                // NEW_TASK because it starts from the application context; the read permission
                // lets the installer open the content uri.
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
