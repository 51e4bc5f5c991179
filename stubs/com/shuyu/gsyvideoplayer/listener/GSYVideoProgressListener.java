// Stands in for GSYVideoPlayer's listener.GSYVideoProgressListener (not served here): told of the
// play progress (percent), the buffered percent, the position and the duration (ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
