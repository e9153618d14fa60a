/*
 * Adapts an RxJava Observer into two callbacks, onSuccess and onError(String), for replies wrapped
 * in BaseResponse, and can show the shared loading dialog while the request runs. The first item
 * and every terminal event first close the dialog and dispose the subscription. An item is then
 * judged by its status and code, while stream errors are sorted by exception type into a
 * user-facing message. A failure message saying the account is abnormal or logged in on another
 * device also posts an EventBus event while a user id is stored.
 */
package com.calderio.qbzy.https;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.util.NetWorkUtils;
import com.calderio.qbzy.util.SPUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * rx供给者模式
 * 增加统一加载框
 *
 * @param <T>
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    /**
     * Receives the text to show on failure: the server's msg, an exception's toString, or a mapped
     * network message.
     */
    public abstract void onError(String e);
    private Disposable disposable;

    /*===================================================================================================================
     * 提供者最基本的状态码，我们自定义了一些，可根据服务器设定的类型来自定义
     * ==================================================================================================================
     */
    private static final int CONNECT_TIMEOUT = 1005;// 连接超时
    /**
     * These codes, 1006 to 1008 following 1005, only select a case in onExceptions and are never
     * passed to onError(String).
     */
    private static final int CONNECT_ERROR = 0x03EE;//网络连接错误
    private static final int BAD_NETWORK = 0x03EF;//服务器无法连接
    private static final int PARSE_ERROR = 0x03F0;//解析(服务器)数据错误
    private static final int NETWORK_ERROR = 100000;//网络不可用
    private static final int OTHER_MESSAGE = 20000;//其他信息

    public RxSubscriber() {
    }

    /**
     * Only this constructor shows the dialog, but disposeIt dismisses it for both constructors.
     */
    protected RxSubscriber(Context mContext) {
        //显示加载框
        RxHttpTipLoadDialog.getHttpTipLoadDialog().showDialog(mContext);

    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        // Disposing before onSuccess ends the subscription after the first item, which suits
        // Retrofit calls that emit a single reply.
        disposeIt();
        try {
            // If T is not a BaseResponse, this cast throws ClassCastException, which the catch
            // below reports as onError(e.toString()).
            BaseResponse mRootBean = (BaseResponse) t;
            // Success if either status is 1 or code is "200"; a missing code is a failure.
            if (mRootBean.getStatus() == 1 || "200".equals(mRootBean.getCode())) {
                onSuccess(t);
            } else {
                // Both exact messages still reach onError below; the event with code 8 is posted
                // only while a user id is stored, so a logged-out session posts nothing.
                if (TextUtils.equals("该账号异常，请联系客服", mRootBean.getMsg()) || TextUtils.equals("用户在其他设备上登录！", mRootBean.getMsg())) {
                    if(!TextUtils.isEmpty(SPUtil.getString("user_id"))) {
                        EventBus.getDefault().post(new MessageEvent(8));
                    }
                }
                onError(mRootBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown inside onSuccess also lands here, so a caller can get onError
            // after onSuccess has partly run.
            onError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        disposeIt();
        if (e instanceof HttpException) {
            // Any HttpException, such as a non-2xx reply, maps to BAD_NETWORK and is shown as
            // 网络超时.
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
                // Exceptions of other types skip the ping check and pass their toString text
                // straight to onError.
                onError(e.toString());
            } else {
                onError("未知错误");
            }
        }
    }

    private void onException(int errorType, String message) {
        BaseResponse mError = new BaseResponse(message, errorType);
        // A failed ping replaces whatever kind was mapped with NETWORK_ERROR, so a timeout with no
        // network shows 网络不可用 rather than 连接超时.
        if (!NetWorkUtils.isAvailableByPing()) {
            mError.setStatus(NETWORK_ERROR);
            mError.setMsg("网络不可用，请检查网络连接！");
        }
        // The caller's onError(String) receives the mapped text from onExceptions, once.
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
            // A status outside the six constants produces no callback at all.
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
