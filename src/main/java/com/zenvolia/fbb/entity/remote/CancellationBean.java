/*
 * Holds one boolean, isCancellation, which stays false until setCancellation assigns it.
 */
package com.zenvolia.fbb.entity.remote;

public class CancellationBean {

    private boolean isCancellation;

    public boolean isCancellation() {
        return isCancellation;
    }

    public void setCancellation(boolean cancellation) {
        isCancellation = cancellation;
    }
}
