/*
 * Callback that handles an android.os.Message, one call per message.
 */
package com.leo.afbaselibrary.listeners;

import android.os.Message;

public interface IWeakHandler {
    void handleMessage(Message msg);
}
