package com.dorrerio.agate.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a see-through status bar over the screen's own header, whose head view then
 * takes the status bar's height as extra top padding.
 */
public class StatusBarUtil {

    public static void setTransparent(Activity activity) {
        setTransparent(activity, false);
    }

    /** darkIcons asks for dark status bar icons (Android 6 and later). */
    public static void setTransparent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (darkIcons && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A solid status bar; alpha (0..255) darkens the colour, 0 keeps it as it is. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            float keep = 1 - alpha / 255f;
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                    (int) (Color.blue(color) * keep)));
        }
    }

    /** Moves the head view's content below the see-through status bar. */
    public static void setHeadViewPadding(Activity activity, View head) {
        if (Build.VERSION.SDK_INT < 19 || head == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(head.getContext());
        ViewGroup.LayoutParams params = head.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            head.setLayoutParams(params);
        }
        head.setPadding(head.getPaddingLeft(), head.getPaddingTop() + statusBarHeight, head.getPaddingRight(), head.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
