// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;
import java.util.List;

/**
 * Forwards page events to the app's WebViewClient. With interceptUnkownScheme, links whose scheme is
 * not a web one (weixin://, alipays://...) are not loaded but handed to another app.
 */
public class DefaultWebClient extends WebViewClient {

    /** How a link for another app is opened: always after asking. */
    public enum OpenOtherPageWays { ASK }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "javascript", "data", "blob");

    private final Activity activity;
    private final WebViewClient client;
    private final boolean interceptUnknownScheme;

    public DefaultWebClient(Activity activity, WebViewClient client, boolean interceptUnknownScheme) {
        this.activity = activity;
        this.client = client != null ? client : new WebViewClient();
        this.interceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (interceptUnknownScheme && scheme != null && !WEB_SCHEMES.contains(scheme.toLowerCase())) {
            openOther(url);
            return true;
        }
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        client.onReceivedError(view, request, error);
    }

    private void openOther(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // No app for the link: the link is dropped.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否打开其他应用？")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", (dialog, which) -> start(intent))
                .show();
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
