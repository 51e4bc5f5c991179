/*
 * Callback that receives the finished file on success, or a bare failure.
 */
package com.zenvolia.fbb.util;

import java.io.File;

public interface FileCallback {

    void onSuccess(File file);
    void onError();
}
