/*
 * Runs messages on the main looper and forwards them to an IWeakHandler held weakly, so queued
 * messages don't keep it alive.
 */
package com.leo.afbaselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.leo.afbaselibrary.listeners.IWeakHandler;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its target weakly.
 */
public class WeakHandler extends Handler {
    private final WeakReference<IWeakHandler> target;

    public WeakHandler(IWeakHandler target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        IWeakHandler handler = target.get();
        // Once the target is collected, messages are dropped.
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
