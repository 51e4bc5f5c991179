/*
 * Holds one boolean, isSetPassword, which stays false until setIsSetPassword assigns it.
 */
package com.zenvolia.fbb.entity.remote;

public class CheckIsSetPassword {

    private boolean isSetPassword;

    public boolean isIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }
}
