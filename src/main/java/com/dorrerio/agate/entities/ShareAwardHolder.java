package com.dorrerio.agate.entities;

/**
 * Share-reward row of a topic; tip is the topic's highest reward text.
 */
public class ShareAwardHolder {
    private String tip;

    public ShareAwardHolder(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
