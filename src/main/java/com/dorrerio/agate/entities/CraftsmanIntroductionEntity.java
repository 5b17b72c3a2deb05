/*
 * Holds one craftsman introduction, exposed read-only through its getter.
 */
package com.dorrerio.agate.entities;

public class CraftsmanIntroductionEntity {
    /** Rich text (HTML). */
    private String introduction;

    public String getIntroduction() {
        return introduction;
    }
}
