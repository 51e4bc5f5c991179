package com.zenvolia.fbb.entity.remote;

/**
 * Reply of checkIsBlack: flag is true when the user may see the shop entry.
 */
public class UserStatusBean {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
