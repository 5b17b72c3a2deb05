/*
 * Holds one sign-in entry as a boolean flag and an integer value, set through the two-argument
 * constructor or the setters and returned unchanged by the getters.
 */
package com.dorrerio.agate.entities;

public class SignInItemEntity {
    private boolean isSignIn;
    private int value;

    public SignInItemEntity() {
    }

    public SignInItemEntity(boolean isSignIn, int value) {
        this.isSignIn = isSignIn;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    public void setSignIn(boolean signIn) {
        isSignIn = signIn;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
