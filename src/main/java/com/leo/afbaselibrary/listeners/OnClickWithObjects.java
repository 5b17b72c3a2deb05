package com.leo.afbaselibrary.listeners;

import android.view.View;

/**
 * A click listener that carries the objects it was made with to the click.
 */
public abstract class OnClickWithObjects implements View.OnClickListener {
    private final Object[] objects;

    public OnClickWithObjects(Object... objects) {
        this.objects = objects;
    }

    public abstract void onClick(View view, Object[] objects);

    @Override
    public final void onClick(View v) {
        onClick(v, objects);
    }
}
