/*
 * Adapts an RxJava Observer into onSuccess and onError(String) callbacks, but hands each emitted
 * item to onSuccess without checking any status or code. This suits replies that are not
 * BaseResponse, such as the raw beans some service calls return. The loading dialog, disposal and
 * mapping of stream errors to messages follow the same steps as in RxSubscriber.
 */
package com.calderio.qbzy.https;

import android.content.Context;
import android.net.ParseException;

import com.calderio.qbzy.util.NetWorkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * rx供给者模式
 * 增加统一加载框
 *
 * @param <T>
 */
public abstract class RxSubscriberA<T> implements Observer<T> {
    private Disposable disposable;

    /*===================================================================================================================
     * 提供者最基本的状态码，我们自定义了一些，可根据服务器设定的类型来自定义
     * ==================================================================================================================
     */
    private static final int CONNECT_TIMEOUT = 1005;// 连接超时
    /**
     * These codes, 1006 to 1008 following 1005, only pick a case in onExceptions and are never
     * passed to onError(String).
     */
    private static final int CONNECT_ERROR = 0x03EE;//网络连接错误
    private static final int BAD_NETWORK = 0x03EF;//服务器无法连接
    private static final int PARSE_ERROR = 0x03F0;//解析(服务器)数据错误
    private static final int NETWORK_ERROR = 100000;//网络不可用
    private static final int OTHER_MESSAGE = 20000;//其他信息

    public RxSubscriberA() {
    }

    /**
     * Shows the shared loading dialog; the no-argument constructor skips it, yet disposeIt still
     * dismisses the dialog.
     */
    protected RxSubscriberA(Context mContext) {
        //显示加载框
        RxHttpTipLoadDialog.getHttpTipLoadDialog().showDialog(mContext);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String e);

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        // Closing the dialog and disposing before onSuccess means only the first emitted item is
        // handled.
        disposeIt();
        try {
            // There is no status check here, so a failed server reply still arrives in onSuccess,
            // and any exception thrown by onSuccess becomes onError(e.toString()).
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        disposeIt();
        if (e instanceof HttpException) {
            // Any HttpException, for example a non-2xx reply, is shown to the caller as 网络超时.
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof com.alibaba.fastjson.JSONException) {
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onException(OTHER_MESSAGE, apiException.getMessage());
        } else {
            if (e != null) {
                // Exceptions of other types bypass the ping check and pass their toString text
                // directly to onError.
                onError(e.toString());
            } else {
                onError("未知错误");
            }
        }
    }

    private void onException(int errorType, String message) {
        BaseResponse mError = new BaseResponse(message, errorType);
        // When the ping check fails, the mapped kind becomes NETWORK_ERROR, whatever the original
        // exception was.
        if (!NetWorkUtils.isAvailableByPing()) {
            mError.setStatus(NETWORK_ERROR);
            mError.setMsg("网络不可用，请检查网络连接！");
        }
        // onError(String) is called once, with the mapped text.
        onExceptions(mError.getStatus(), mError.getMsg());
    }

    private void onExceptions(int errorType, String message) {
        switch (errorType) {
            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;
            case CONNECT_ERROR:
                onError("连接错误");
                break;
            case BAD_NETWORK:
                onError("网络超时");
                break;
            case PARSE_ERROR:
                onError("数据解析失败");
                break;
            case NETWORK_ERROR:
                onError("网络不可用，请检查网络连接！");
                break;
            case OTHER_MESSAGE:
                onError(message);
                break;
            // A status other than the six constants ends with no callback.
            default:

                break;
        }
    }

    @Override
    public void onComplete() {
        disposeIt();
    }

    /**
     * 取消订阅
     */
    private void disposeIt() {
        RxHttpTipLoadDialog.getHttpTipLoadDialog().dismissDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
