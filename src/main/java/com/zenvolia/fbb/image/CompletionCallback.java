/*
 * Single no-argument callback that runs when an operation finishes, such as clearCache.
 */
package com.zenvolia.fbb.image;

public interface CompletionCallback {
    void onComplete();
}
