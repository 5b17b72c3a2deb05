/* Stand-in for Tencent IM v4 (service + native SDK, not served): a message; the receiver gets a copy. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    long timestamp = System.currentTimeMillis() / 1000;
    String sender;
    boolean self;
    TIMConversation conversation;

    /** 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null)
            return 1;
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    TIMMessage copyFor(TIMConversation to) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.conversation = to;
        return copy;
    }
}
