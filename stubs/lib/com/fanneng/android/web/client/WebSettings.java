// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * Settings applied to the WebView when SuperWebX5 creates it.
 */
public interface WebSettings<T extends com.tencent.smtt.sdk.WebSettings> {

    T toSetting(WebView webView);
}
