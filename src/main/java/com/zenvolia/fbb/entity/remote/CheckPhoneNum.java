/*
 * Holds a single boolean flag, false until setIsPhone assigns it.
 */
package com.zenvolia.fbb.entity.remote;

public class CheckPhoneNum {

    private boolean isPhone;

    /**
     * The getter carries a doubled prefix, isIsPhone, built from the field name isPhone.
     */
    public boolean isIsPhone() {
        return isPhone;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }
}
