package com.leo.afbaselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities (BaseActivity adds and removes itself), to close groups of them.
 */
public class ActivityUtil {
    private static final String MAIN = "com.dorrerio.agate.uis.activities.MainActivity";
    private static final String LOGIN = "com.dorrerio.agate.uis.activities.password.LoginActivity";
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        finish(null, false);
    }

    public static void finishAllMain() {
        finish(MAIN, true);
    }

    public static void finishAllNotLogin() {
        finish(LOGIN, false);
    }

    public static void finishAllNotMain() {
        finish(MAIN, false);
    }

    /** Finishes the activities of class name (matching) or of any other class (not matching). */
    private static void finish(String name, boolean matching) {
        for (Activity activity : new ArrayList<>(activities)) {
            if ((name != null && name.equals(activity.getClass().getName())) == matching) {
                activity.finish();
            }
        }
    }
}
