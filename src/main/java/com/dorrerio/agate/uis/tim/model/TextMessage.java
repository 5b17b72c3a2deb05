/*
 * Collects the text of each text element, in element order, into one string that serves as the
 * summary. Elements of other kinds, and text elements whose text is null, add nothing, so a
 * message with no text gives an empty summary.
 */
package com.dorrerio.agate.uis.tim.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

/**
 * A text message, or the text of a draft; the summary is its text parts joined.
 */
public class TextMessage extends Message {
    private final StringBuilder text = new StringBuilder();

    public TextMessage(TIMMessage message) {
        this.message = message;
        for (int i = 0; i < message.getElementCount(); i++) {
            append(message.getElement(i));
        }
    }

    /**
     * Built from a draft, the wrapped message stays null, so getMessage returns null.
     */
    public TextMessage(TIMMessageDraft draft) {
        for (TIMElem elem : draft.getElems()) {
            append(elem);
        }
    }

    private void append(TIMElem elem) {
        if (elem instanceof TIMTextElem && ((TIMTextElem) elem).getText() != null) {
            text.append(((TIMTextElem) elem).getText());
        }
    }

    @Override
    public String getSummary() {
        return text.toString();
    }
}
