/*
 * Static helpers that show or hide the soft keyboard through the activity's InputMethodManager,
 * doing nothing when the activity or the service is null.
 */
package com.dorrerio.agate.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 关闭键盘
     * @param editText
     * @param activity
     */
    public static void closeKeybord(EditText editText, final FragmentActivity activity) {
        // The window token is taken from editText, so editText must be non-null whenever activity
        // is.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard using the decor view's window token, so no particular EditText is needed.
     */
    public static void closeKeybord(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 弹出键盘
     * @param editText
     * @param activity
     */
    public static void openKeybord(EditText editText, final FragmentActivity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // showSoftInput asks for the keyboard for this EditText. toggleSoftInput then
                // shows the keyboard with SHOW_FORCED if it is hidden, and otherwise hides it with
                // HIDE_IMPLICIT_ONLY.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }
}
