package com.dorrerio.agate.others;

import android.content.DialogInterface;

/**
 * Dialog button listener that carries an object into its callback.
 */
public abstract class OnClickWithObjectListener<T> implements DialogInterface.OnClickListener {
    private T extra;

    public OnClickWithObjectListener(T extra) {
        this.extra = extra;
    }

    public abstract void onClick(DialogInterface dialog, int which, T extra);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onClick(dialog, which, extra);
    }
}
