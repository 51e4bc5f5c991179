package com.zenvolia.fbb.entity.remote;

/**
 * flag is true when the account has WeChat bound.
 */
public class CheckBindBean {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
