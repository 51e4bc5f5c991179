/*
 * Base subscriber for API calls; it unwraps the server's result envelope and turns failures into
 * ServerMsgEvent posts on the default EventBus. onNext calls onSuccess with the data when the
 * result code is 0 and otherwise posts the code and description. onError maps the exception type
 * to a code and localized text, signs the user out for ApiException code 999, and posts the event
 * only when toasts are on and the text is not empty. Subclasses implement onSuccess.
 */
package com.zenvolia.fbb.network;

import android.text.TextUtils;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.event.ServerMsgEvent;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 异常处理
 */
public abstract class HttpResultObserver<T> extends io.reactivex.subscribers.DisposableSubscriber<HttpResult<T>> {

    /**
     * Affects only onError; business errors from onNext are posted regardless of this flag.
     */
    private boolean showErrorToast = true;

    public HttpResultObserver(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public HttpResultObserver() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(HttpResult<T> tHttpResult) {
        // Any nonzero result, such as 3, skips onSuccess entirely, so subclasses receive only
        // successful data.
        if (tHttpResult.getResult() == 0){
            onSuccess(tHttpResult.getData());
        } else {
            ServerMsgEvent msgEvent = new ServerMsgEvent(tHttpResult.getResult(), tHttpResult.getDesc());
            EventBus.getDefault().post(msgEvent);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ServerMsgEvent msgEvent;
        // Checked in order, each type gets a fixed code: SocketTimeoutException 3,
        // ConnectException 1, UnknownHostException 2, Retrofit HttpException 4, and anything
        // unrecognized 5.
        if (e instanceof SocketTimeoutException) {
            msgEvent = new ServerMsgEvent(3, AppUtils.getContext().getString(R.string.socket_timeout_exception));
        } else if (e instanceof ConnectException) {
            msgEvent = new ServerMsgEvent(1, AppUtils.getContext().getString(R.string.connect_exception));
        } else if (e instanceof UnknownHostException) {
            msgEvent = new ServerMsgEvent(2, AppUtils.getContext().getString(R.string.unknown_host_exception));
        } else if (e instanceof HttpException){
            msgEvent = new ServerMsgEvent(4, AppUtils.getContext().getString(R.string.can_not_find_server_exception));
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            msgEvent = new ServerMsgEvent(apiException.getCode(), apiException.getMessage());

            // For code 999 the device is re-bound, the stored account cleared and a home refresh
            // event posted, all before the error event itself goes out.
            if (apiException.getCode() == 999){
                // Run once here while the user is still signed in; BaseActivity.onMsgEvent then finds the account cleared.
                MyApplication.getInstance().bindDeviceAndNotify(AppUtils.getContext(), apiException.getMessage());
                AccountUtils.clearAccount(AppUtils.getContext());
                RefreshHomePageEvent refreshHomePageEvent = new RefreshHomePageEvent();
                EventBus.getDefault().post(refreshHomePageEvent);
            }
        } else  {
            // The empty description means the check below never posts this event.
            msgEvent = new ServerMsgEvent(5, "");
        }
        if(showErrorToast && !TextUtils.isEmpty(msgEvent.getDesc())){
            EventBus.getDefault().post(msgEvent);
        }
    }

    public abstract void onSuccess(T data);

}
