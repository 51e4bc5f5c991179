// Stands in for Qiniu Android SDK 7.5.2's com.qiniu.android.storage.UpCompletionHandler (see
// UploadManager): called once on the main thread when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
