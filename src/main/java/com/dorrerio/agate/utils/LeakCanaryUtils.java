/*
 * Registers an object with the app's LeakCanary RefWatcher, and skips the call when either the
 * watcher or the object is null.
 */
package com.dorrerio.agate.utils;

import com.dorrerio.agate.application.App;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryUtils {
    public static void watchLeakCanary(Object ref){
        RefWatcher refWatcher = App.getRefWatcher();
        if (refWatcher != null && ref != null)
            refWatcher.watch(ref);
    }
}
