/*
 * Carries one boolean result flag, isExist, which stays false until setIsExist is called.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Description:返回结果对象
 *
 */

public class CheckUser {

    private boolean isExist;

    public boolean isIsExist() {
        return isExist;
    }

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }
}
