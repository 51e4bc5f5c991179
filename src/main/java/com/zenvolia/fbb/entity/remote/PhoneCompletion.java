/*
 * Holds a single success flag, which is false unless it is set when the object is filled.
 */
package com.zenvolia.fbb.entity.remote;

public class PhoneCompletion {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
