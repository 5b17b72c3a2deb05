package com.dorrerio.agate.uis.tim.model;

import com.tencent.imsdk.TIMMessage;

/**
 * An IM message with the one-line summary shown in the conversation list.
 */
public abstract class Message {
    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public abstract String getSummary();
}
