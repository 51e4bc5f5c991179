/*
 * Hides a caller-supplied dialog once a request finishes, whether it completes or fails, while the
 * parent class handles results and errors as usual.
 */
package com.zenvolia.fbb.network;

import android.app.Dialog;

/**
 * 带弹框的HttpResultObserver基类 如果带弹框请求数据 请继承此类
 */
public abstract class DialogSubscriber<T> extends HttpResultObserver<T> {

    private Dialog dialog;

    protected DialogSubscriber(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The null and showing checks leave alone a dialog that was never shown or is already
        // gone; onNext does not dismiss it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
