/*
 * Callback that receives a progress count and the total content length.
 */
package com.zenvolia.fbb.network;

public interface ProgressListener {
    void onProgress(long process, long contentLength);
}
