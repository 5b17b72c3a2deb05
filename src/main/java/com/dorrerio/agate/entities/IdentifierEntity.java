/*
 * Holds a pair of strings, imIdentifier and imUserSig, with getters and setters; both stay null
 * until set and are not validated.
 */
package com.dorrerio.agate.entities;

public class IdentifierEntity {

    private String imIdentifier;
    private String imUserSig;

    public String getImIdentifier() {
        return imIdentifier;
    }

    public String getImUserSig() {
        return imUserSig;
    }

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public void setImUserSig(String imUserSig) {
        this.imUserSig = imUserSig;
    }
}
