/*
 * Wraps one boolean, fromLogin, which is set in the constructor and can be changed afterwards
 * through its setter.
 */
package com.dorrerio.agate.entities;

public class RegisterIdEntity {
    private boolean fromLogin;

    public RegisterIdEntity(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public boolean isFromLogin() {
        return fromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }
}
