/*
 * Lazily builds one Retrofit-backed ApiServer for the main backend and hands it to callers.
 * createRetrofit is the shared factory, so both this client and the chat client get the same
 * timeouts, fastjson parsing and RxJava2 call adapter.
 */
package com.calderio.qbzy.https;

import com.calderio.qbzy.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求管理 (base AppConstant.BASE_URL)
 */
public class HttpManager {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpManager instance;
    private final ApiServer apiServer;

    private HttpManager() {
        apiServer = createRetrofit(AppConstant.BASE_URL).create(ApiServer.class);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public ApiServer getUrlService() {
        return apiServer;
    }

    /**
     * Retrofit over OkHttp with fastjson responses and RxJava2 calls; used by ChatHttpManager too.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        // A new OkHttpClient per call means the main and chat services share no connection pool. A
        // connect over 15 s, or a read or write over 20 s, fails the call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
