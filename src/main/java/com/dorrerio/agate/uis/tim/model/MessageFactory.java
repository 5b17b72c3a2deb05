package com.dorrerio.agate.uis.tim.model;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * Wraps an IM message by its content: a TextMessage when it holds text, otherwise a message whose
 * summary only names its kind (e.g. the custom part that carries the two users).
 */
public class MessageFactory {

    public static Message getMessage(final TIMMessage message) {
        if (message == null) {
            return null;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                return new TextMessage(message);
            }
        }
        Message other = new Message() {
            @Override
            public String getSummary() {
                return "[消息]";
            }
        };
        other.message = message;
        return other;
    }
}
