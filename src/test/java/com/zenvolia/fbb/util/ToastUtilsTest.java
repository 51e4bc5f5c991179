/*
 * Asks ToastUtils for a toast from a plain worker thread, then checks that the call returns
 * without blocking and that the text is shown once Robolectric runs the main looper.
 */
package com.zenvolia.fbb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Messages shown as toasts, also when asked for off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aToastAskedForOnAWorkerThreadShowsAndTheThreadGoesOn() throws InterruptedException {
        ToastUtils.cancelToast();
        Thread worker = new Thread(() -> ToastUtils.showToast("saved"));
        // As a daemon, a worker stuck inside showToast cannot keep the test JVM alive after the
        // run.
        worker.setDaemon(true);
        worker.start();
        worker.join(2000);
        // If the worker is still alive after the two-second join, showToast has blocked that
        // thread.
        assertFalse(worker.isAlive());
        // Robolectric's main looper runs posted work only when idled, so before this step the
        // toast has not been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
