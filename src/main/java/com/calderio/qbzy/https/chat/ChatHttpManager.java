/*
 * Holds a second ApiServer bound to the chat base URL instead of the main one. It is built once by
 * the double-checked getInstance through HttpManager.createRetrofit, with the same client
 * settings.
 */
package com.calderio.qbzy.https.chat;

import com.calderio.qbzy.AppConstant;
import com.calderio.qbzy.https.ApiServer;
import com.calderio.qbzy.https.HttpManager;

/**
 * 聊天接口管理 (api/chatting*, base AppConstant.CHAT_URL)
 */
public class ChatHttpManager {
    /**
     * volatile so the unsynchronized first null check never sees a half-built instance.
     */
    private static volatile ChatHttpManager instance;
    private final ApiServer apiServer;

    private ChatHttpManager() {
        apiServer = HttpManager.createRetrofit(AppConstant.CHAT_URL).create(ApiServer.class);
    }

    public static ChatHttpManager getInstance() {
        if (instance == null) {
            synchronized (ChatHttpManager.class) {
                if (instance == null) {
                    instance = new ChatHttpManager();
                }
            }
        }
        return instance;
    }

    public ApiServer getUrlService() {
        return apiServer;
    }
}
