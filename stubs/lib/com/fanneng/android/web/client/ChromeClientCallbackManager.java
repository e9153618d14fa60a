// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.client;

import com.tencent.smtt.sdk.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
