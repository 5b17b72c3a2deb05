/*
 * Variant of MoreWindow that passes the option listener through unchanged and only overrides
 * getLayoutRes to supply the rounded-corner layout.
 */
package com.dorrerio.agate.uis.windows;

import android.content.Context;

import com.dorrerio.agate.R;

/**
 * Description：更多-圆角
 */
public class MoreRoundWindow<T> extends MoreWindow<T> {
    public MoreRoundWindow(Context context, MoreWindow.OnOptionClickListener<T> optionClickListener) {
        super(context, optionClickListener);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.popupwindow_more_round;
    }
}
