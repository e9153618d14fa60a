package com.calderio.qbzy;

/**
 * 常量
 */
public class AppConstant {
    // WeChat AppID. The real value is not in the sources; this is a placeholder.
    public static final String APP_ID = "wx0000000000000000";

    // Main API base (ends with '/'); set with -Dqbzy.base.url.
    public static final String BASE_URL = System.getProperty("qbzy.base.url", "http://localhost:8080/yljc/");

    // Chat server base (api/chatting*); defaults to the main base.
    public static final String CHAT_URL = System.getProperty("qbzy.chat.url", BASE_URL);
}
