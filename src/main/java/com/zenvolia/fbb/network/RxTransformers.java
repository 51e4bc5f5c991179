/*
 * RxJava 2 FlowableTransformers meant for compose. One runs upstream work on an io thread and
 * delivers signals on the Android main thread. The other does the same while showing a Dialog for
 * the life of the subscription. In the dialog version the link runs both ways: dismissing the
 * dialog cancels the subscription, and termination or cancellation dismisses the dialog.
 */
package com.zenvolia.fbb.network;

import android.app.Dialog;
import android.content.DialogInterface;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;

/**
 * @ClassName: com.zenvolia.fbb.network.RxTransformers.java
 * @Description: RxJava2的compose操作符
 */
public class RxTransformers {

    /**
     * 设置线程环境的compose：
     * 数据生成在子线程，回调在主线程
     * @param <T>   数据类型
     * @return      FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        // A new anonymous transformer is built on each call, so callers share no state.
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())    // 数据生成在子线程
                        .observeOn(AndroidSchedulers.mainThread()); // 回调在主线程

            }
        };
    }

    /**
     * Same as applySchedulers; kept as a second name for the default threading.
     */
    public static <T> FlowableTransformer<T, T> defaultTransformer() { return applySchedulers(); }

    /**
     * 加载时显示LoadingDialog
     * @param dialog       LoadingDialog
     * @param <T>          返回数据类型
     * @return             FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> applyLoadingDialog(final Dialog dialog) {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // A zero-second delay adds no wait, but each signal still passes through delay's
                // own scheduler before observeOn moves it to the main thread.
                return upstream.delay(0, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(final Subscription subscription) throws Exception {
                                // If the dialog is already showing, it is neither shown again nor
                                // given a listener, so dismissing it will not cancel this
                                // subscription.
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                    // setOnDismissListener replaces any listener set earlier, so
                                    // only the latest subscription is tied to the dialog.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Fires on any dismissal, whether by the user or by
                                            // doFinally below; cancelling stops the upstream work.
                                            subscription.cancel();
                                        }
                                    });
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        // 一旦终止，执行操作（取消显示Dialog）
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                // doFinally runs on completion, error or cancellation; the
                                // isShowing check skips dialogs that are already closed.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        };
    }
}
