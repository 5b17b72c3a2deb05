/* Stand-in for Tencent IM v4 (service + native SDK, not served): text part of a message. */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
