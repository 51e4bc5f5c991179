/*
 * This is the main-thread half of a cache clear: CacheClearTask posts it, and it calls that task's
 * callback, which the task has already checked is non-null.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

/**
 * @description 在主线程通知缓存清理完成
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
class ClearCacheNotifier implements Runnable {
    final CacheClearTask cacheClearTask;

    ClearCacheNotifier(CacheClearTask cacheClearTask) {
        this.cacheClearTask = cacheClearTask;
    }

    @Override
    public void run() {
        cacheClearTask.callback.onComplete();
    }
}
