// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * The default settings: JavaScript, DOM storage, file access and mixed content on.
 */
public class WebDefaultSettingsManager implements WebSettings<com.tencent.smtt.sdk.WebSettings> {

    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    @Override
    public com.tencent.smtt.sdk.WebSettings toSetting(WebView webView) {
        com.tencent.smtt.sdk.WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAllowFileAccess(true);
        s.setMixedContentMode(0); // MIXED_CONTENT_ALWAYS_ALLOW
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setDefaultTextEncodingName("utf-8");
        return s;
    }
}
