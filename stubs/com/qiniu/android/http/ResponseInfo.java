// Stands in for Qiniu Android SDK 7.5.2's com.qiniu.android.http.ResponseInfo (see UploadManager for
// why the upload classes are replaced): the outcome of one upload as the callers read it.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** The HTTP status, or a negative code when the request never got an answer. */
    public final int statusCode;
    /** Why the upload failed; null when it succeeded. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
