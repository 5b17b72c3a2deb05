/*
 * Converts dp and sp to pixels with the system display metrics, so no Context is needed; screen
 * size comes from the given context.
 */
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(float dp) {
        // Example: density 2.75 and 10 dp give 27.5, rounded to 28.
        return Math.round(realDp2px(dp));
    }

    public static float realDp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp2px(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
