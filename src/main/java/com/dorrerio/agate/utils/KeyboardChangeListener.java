package com.dorrerio.agate.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, read from how much of the window it covers.
 * Call destroy() when the screen goes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;
    private int keyboardHeight;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentView.getRootView().getHeight();
        int covered = rootHeight - visible.bottom;
        // Less than a quarter of the window is taken to be the navigation bar, not a keyboard.
        boolean show = covered > rootHeight / 4;
        int height = show ? covered : 0;
        if (show != showing || height != keyboardHeight) {
            showing = show;
            keyboardHeight = height;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, height);
            }
        }
    }

    public void destroy() {
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
