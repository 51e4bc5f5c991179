package com.zenvolia.fbb.entity.remote;

/**
 * The envelope of every API reply. result 0 is success and data then holds the payload; any
 * other result comes with a message in desc (999 forces a logout).
 */
public class HttpResult<T> {
    private int result;
    private String desc;
    private T data;

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public int getResult() {
        return result;
    }
}
