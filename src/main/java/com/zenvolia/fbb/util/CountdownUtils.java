/*
 * Runs one per-second countdown at a time and delivers its ticks on the main thread. Each new
 * start cancels the running one through the shared static disposable, and cancelCountdown stops a
 * countdown without calling onFinish.
 */
package com.zenvolia.fbb.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountdownUtils {
    private static Disposable disposable;

    public static void startCountdown(long seconds, CountdownListener listener) {
        // interval emits 0 at once, so for seconds = 3 the ticks are 3, 2 and 1, one second apart.
        // take then completes and onFinish runs, so 1 is the last value ticked, never 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The previous countdown is disposed before the new one is stored, so two
                        // listeners never tick at the same time.
                        cancelCountdown();
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long l) {
                        if (listener != null) {
                            listener.onTick(l);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does.
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    public static void cancelCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface CountdownListener {
        void onTick(long secondsUntilFinished);

        void onFinish();
    }
}
