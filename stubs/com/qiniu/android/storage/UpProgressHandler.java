// Stands in for Qiniu Android SDK 7.5.2's com.qiniu.android.storage.UpProgressHandler (see
// UploadManager): told on the main thread how much of the file has been sent, 0 to 1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
