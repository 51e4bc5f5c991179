// Stands in for Qiniu Android SDK 7.5.2's com.qiniu.android.storage.UpCancellationSignal (see
// UploadManager): asked before sending whether the upload was called off.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
