/*
 * Holds two flags, registration and whether a password is set; both read false until their setters
 * are called.
 */
package com.zenvolia.fbb.entity.remote;

public class LoginStatus {

    private boolean isRegister;
    private boolean isSetPassword;

    public boolean isRegister() {
        return isRegister;
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public void setSetPassword(boolean setPassword) {
        isSetPassword = setPassword;
    }
}
