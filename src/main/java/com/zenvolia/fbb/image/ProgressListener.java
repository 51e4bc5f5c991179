/*
 * Receives integer progress updates while an image loads through loadImageWithListener.
 */
package com.zenvolia.fbb.image;

public interface ProgressListener {
    void onProgress(int progress);
}
