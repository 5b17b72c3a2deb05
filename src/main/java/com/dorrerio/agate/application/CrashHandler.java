/*
 * Catches uncaught exceptions process-wide, records a crash report and then passes the crash on.
 * init stores the context and the previous default handler, then installs this instance; it must
 * run before any crash, since report building reads package info through the stored context. On a
 * crash, uncaughtException may write a report file under external storage, hands either that file
 * or freshly built report text to an optional CrashHandlerUpload, then chains to the previous
 * handler or kills the process. Each report holds the time, app version, OS, vendor, model, CPU
 * ABI and stack trace.
 */
package com.dorrerio.agate.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * CRLF ends each report line.
     */
    private static final String CN = "\r\n";
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFEIX = ".txt";
    /**
     * Resolved once at class load, giving a "crash" folder at the external storage root.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "crash";
    private static final String TAG = "CrashHandler";
    private static CrashHandler mCrashHandler = null;
    /**
     * Static, so setIsWriteFile changes it for the whole class; file writing is on by default.
     */
    public static boolean isWriteFile = true;
    private CrashHandlerUpload mCrashHandlerUpload;
    private Context mContext;
    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * Set only when storage is found mounted and never cleared, so it stays true for later
     * crashes.
     */
    private boolean isHasExternalStorage = false;
    private String uploadUrl;

    private CrashHandler() {
    }

    /**
     * An empty time means no header was written yet, so the current timestamp is prepended,
     * directly followed by the version code with no separator; the file path passes its own time,
     * which it has already printed.
     */
    private StringWriter getCrashInfos(Throwable throwable, String time) throws PackageManager.NameNotFoundException {
        StringWriter stringWriter = new StringWriter();
        PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 1);
        if ("".equals(time)) {
            stringWriter.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) + packageInfo.versionCode + CN);
        }
        stringWriter.append("App Version:" + packageInfo.versionName + "_" + packageInfo.versionCode + CN);
        stringWriter.append("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + CN);
        stringWriter.append("Vendor:" + Build.MANUFACTURER + CN);
        stringWriter.append("Model:" + Build.MODEL + CN);
        stringWriter.append("CPU ABI:" + Build.CPU_ABI + CN);
        // The stack trace goes last, written through a PrintWriter into the same buffer.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter;
    }

    public static CrashHandler getInstance() {
        if (mCrashHandler == null) {
            mCrashHandler = new CrashHandler();
        }
        return mCrashHandler;
    }

    /**
     * Creates the folder if needed and names the file "crash" plus the second-resolution time plus
     * ".txt", so the name contains spaces and colons; returns the path so the uploader can receive
     * the file.
     */
    private String saveUncaughException2File(Throwable throwable) throws PackageManager.NameNotFoundException, IOException {
        File file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        String filePath = PATH + File.separator + FILE_NAME + time + FILE_NAME_SUFEIX;
        File crashFile = new File(filePath);
        // FileWriter replaces any file of the same name, so two crashes within one second share a
        // single file.
        PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
        Log.e(TAG, "错误日志文件路径" + crashFile.getAbsolutePath());
        printWriter.println(time);
        printWriter.println(getCrashInfos(throwable, time).toString());
        // Closing flushes the buffered writer; without it the file may stay empty.
        printWriter.close();
        return filePath;
    }

    public void init(Context context) {
        // Installs the handler with an empty upload URL.
        init(context, "");
    }

    public void init(Context context, String uploadUrl) {
        this.uploadUrl = uploadUrl;
        // The previous handler must be read before it is replaced; otherwise there is nothing to
        // chain to.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCrashHandlerUpload(CrashHandlerUpload crashHandlerUpload) {
        this.mCrashHandlerUpload = crashHandlerUpload;
    }

    public void setIsWriteFile(boolean writeFile) {
        isWriteFile = writeFile;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String crashFilePath = "";
        if (isWriteFile) {
            // "mounted" is the external storage state for readable and writable media.
            if (Environment.getExternalStorageState().equals("mounted")) {
                this.isHasExternalStorage = true;
                try {
                    // Errors are caught so that upload and chaining still run; the path then stays
                    // empty and the uploader gets text.
                    crashFilePath = saveUncaughException2File(throwable);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "没有cd卡");
            }
        }
        // With storage and a saved file, the uploader gets that file. Otherwise it gets freshly
        // built text, which is also the case when file writing is off, because the flag then stays false.
        if (this.mCrashHandlerUpload != null) {
            if (this.isHasExternalStorage && !"".equals(crashFilePath)) {
                this.mCrashHandlerUpload.upload(new File(crashFilePath));
            } else {
                try {
                    this.mCrashHandlerUpload.uploadData(getCrashInfos(throwable, "").toString());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Printed to standard error whatever happened above.
        throwable.printStackTrace();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = mDefaultCrashHandler;
        // Chaining lets the earlier handler finish the crash; with none, the process is killed.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Receives the saved report file through upload, or the report text through uploadData when no
     * file was written.
     */
    public interface CrashHandlerUpload {
        void upload(File file);

        void uploadData(String crashInfo);
    }
}
