/*
 * Callback that reports either the loaded bytes or a failure without details.
 */
package com.zenvolia.fbb.util;

public interface ByteArrayCallback {

    void onSuccess(byte[] bytes);

    void onError();

}
