/*
 * Wraps one cover image string so it can be passed as a single item.
 */
package com.dorrerio.agate.entities;

public class InviteHeadImgHolder {
    private String cover;

    public InviteHeadImgHolder(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }
}
