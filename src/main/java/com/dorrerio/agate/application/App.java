package com.dorrerio.agate.application;

import android.app.Application;
import android.content.Context;

import com.dorrerio.agate.BuildConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.litepal.LitePal;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The Application named in the manifest: sets up crash reports, logging, the local store, leak
 * watching, push and share. IM is set up by the screens (CommonUtil.initTim).
 */
public class App extends Application {
    private static App instance;
    private static RefWatcher refWatcher;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed once per process: a second install would chain the handler to itself.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this);
        }
        // Logger's adapters are static: one per process even when the Application is made again.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        LitePal.initialize(this);
        refWatcher = LeakCanary.install(this);
        JPushInterface.setDebugMode(isDebug());
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
    }
}
