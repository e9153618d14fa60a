/*
 * Adapts an RxJava Observer to two callbacks for the chat endpoints. onNext checks the response
 * envelope and routes it to onSuccess or onError(String), while onError(Throwable) turns transport
 * and parse failures into a short message. The disposable is released on the first next, error or
 * complete event, before any callback runs.
 */
package com.calderio.qbzy.https.chat;

import android.net.ParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Subscriber for the chat calls. No dialog, no toast and no ping: the chat screen polls every 3 s.
 */
public abstract class ChatRxSubscriber<T> implements Observer<T> {
    private Disposable disposable;

    public ChatRxSubscriber() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        disposeIt();
        try {
            // A T that is not a ChatBaseResponse throws ClassCastException here, which the catch
            // reports through onError(String) as its toString.
            ChatBaseResponse response = (ChatBaseResponse) t;
            // Success needs status 1 or code "200"; the send calls answer without data.
            boolean ok = response.getStatus() == 1 || "200".equals(response.getCode());
            if (ok) {
                onSuccess(t);
            } else {
                onError(response.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        disposeIt();
        // Retrofit raises HttpException for non-2xx statuses, and a socket timeout is an
        // InterruptedIOException. The first matching branch wins.
        if (e instanceof HttpException) {
            onError("网络超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onError("连接错误");
        } else if (e instanceof InterruptedIOException) {
            onError("连接超时");
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof com.alibaba.fastjson.JSONException) {
            onError("数据解析失败");
        } else {
            onError(e != null ? e.toString() : "未知错误");
        }
    }

    @Override
    public void onComplete() {
        disposeIt();
    }

    private void disposeIt() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
