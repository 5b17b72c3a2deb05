/*
 * Holds the VIP introduction content, read-only through its getter.
 */
package com.dorrerio.agate.entities;

public class VipIntroEntity {
    /** Rich text (HTML). */
    private String content;

    public String getContent() {
        return content;
    }
}
