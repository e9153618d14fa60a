// Stand-in for SuperWebX5 (com.fanneng.android.web), over the real Tencent X5 WebView of tbssdk.
package com.fanneng.android.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fanneng.android.web.client.ChromeClientCallbackManager;
import com.fanneng.android.web.client.DefaultWebClient;
import com.fanneng.android.web.client.WebDefaultSettingsManager;
import com.fanneng.android.web.client.WebLifeCycle;
import com.fanneng.android.web.client.WebSettings;
import com.fanneng.android.web.file.DownLoadResultListener;
import com.fanneng.android.web.js.JsInterfaceHolder;
import com.fanneng.android.web.progress.WebCreator;
import com.fanneng.android.web.utils.PermissionInterceptor;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One X5 WebView placed in the given parent, with the app's clients, a thin progress bar, file upload
 * for &lt;input type=file&gt; and downloads saved to the app's download folder.
 */
public class SuperWebX5 {

    /** Request code of the file chooser started for a page; see uploadFileResult. */
    private static final int REQUEST_FILE = 596;

    private final Activity activity;
    private final WebView webView;
    private final List<DownLoadResultListener> downLoadResultListeners;
    private ValueCallback<Uri[]> fileCallback;

    public static SuperBuilder with(Activity activity) {
        return new SuperBuilder(activity);
    }

    private SuperWebX5(SuperBuilder b) {
        activity = b.activity;
        downLoadResultListeners = b.downLoadResultListeners;
        webView = new WebView(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar bar = null;
        if (b.indicator) {
            bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
        }
        if (b.layoutParams != null) {
            b.parent.addView(frame, b.layoutParams);
        } else {
            b.parent.addView(frame);
        }
        (b.settings != null ? b.settings : WebDefaultSettingsManager.getInstance()).toSetting(webView);
        webView.setWebViewClient(new DefaultWebClient(activity, b.webViewClient, b.interceptUnknownScheme));
        webView.setWebChromeClient(new ChromeClient(b, bar));
        webView.setDownloadListener(this::download);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String k, Object v) {
                webView.addJavascriptInterface(v, k);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    /** Back goes back in the page history; true if it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public SuperWebX5 clearWebCache() {
        webView.clearCache(true);
        return this;
    }

    /** Hands the file picked for a page's &lt;input type=file&gt; back to the page. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || fileCallback == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
        fileCallback = null;
    }

    /** Saves a download in its own thread, then tells the listeners on the main thread. */
    private void download(final String url, String userAgent, String contentDisposition, String mimeType, long length) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "download");
        }
        dir.mkdirs();
        final File file = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimeType));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (userAgent != null) {
                    c.setRequestProperty("User-Agent", userAgent);
                }
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    c.disconnect();
                }
                main.post(() -> {
                    for (DownLoadResultListener l : downLoadResultListeners) {
                        l.success(file.getPath());
                    }
                });
            } catch (IOException e) {
                main.post(() -> {
                    for (DownLoadResultListener l : downLoadResultListeners) {
                        l.error(file.getPath(), url, e.getMessage(), e);
                    }
                });
            }
        }).start();
    }

    /** Progress bar, title callback, file chooser and location prompt; the rest goes to the app's client. */
    private class ChromeClient extends WebChromeClient {

        private final WebChromeClient client;
        private final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private final PermissionInterceptor permissionInterceptor;
        private final ProgressBar bar;

        ChromeClient(SuperBuilder b, ProgressBar bar) {
            client = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
            titleCallback = b.titleCallback;
            permissionInterceptor = b.permissionInterceptor;
            this.bar = bar;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (bar != null) {
                bar.setProgress(progress);
                bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
            client.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(view, title);
            if (titleCallback != null) {
                titleCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            try {
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
                return true;
            } catch (ActivityNotFoundException e) {
                fileCallback = null;
                return false;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            boolean refused = permissionInterceptor != null && permissionInterceptor.intercept(webView.getUrl(), permissions, "Location");
            callback.invoke(origin, !refused, false);
        }
    }

    /** The settings chain of SuperWebX5.with(activity); every step returns this builder. */
    public static class SuperBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private PermissionInterceptor permissionInterceptor;
        private boolean interceptUnknownScheme;
        private final List<DownLoadResultListener> downLoadResultListeners = new ArrayList<>();

        SuperBuilder(Activity activity) {
            this.activity = activity;
        }

        public SuperBuilder setSuperWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public SuperBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** The bar keeps the platform's colour. */
        public SuperBuilder defaultProgressBarColor() {
            return this;
        }

        /** The app only passes null: the WebView goes straight into the parent. */
        public SuperBuilder setWebLayout(IWebLayout webLayout) {
            return this;
        }

        public SuperBuilder setWebSettings(WebSettings settings) {
            this.settings = settings;
            return this;
        }

        public SuperBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public SuperBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public SuperBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback titleCallback) {
            this.titleCallback = titleCallback;
            return this;
        }

        public SuperBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /** This stand-in shows no download notification, so the icon is not used. */
        public SuperBuilder setNotifyIcon(int icon) {
            return this;
        }

        /**
         * The ways argument is ignored here, so a link for another app is always confirmed in a
         * dialog, while the library's OpenOtherPageWays also lets such links open directly or be
         * refused.
         */
        public SuperBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public SuperBuilder interceptUnkownScheme() {
            interceptUnknownScheme = true;
            return this;
        }

        /** Every download runs in its own thread already. */
        public SuperBuilder openParallelDownload() {
            return this;
        }

        public SuperBuilder addDownLoadResultListener(DownLoadResultListener listener) {
            downLoadResultListeners.add(listener);
            return this;
        }

        /** Creates the WebView in the parent. */
        public PreSuperWeb createSuperWeb() {
            return new PreSuperWeb(new SuperWebX5(this));
        }
    }

    public static class PreSuperWeb {

        private final SuperWebX5 superWeb;

        PreSuperWeb(SuperWebX5 superWeb) {
            this.superWeb = superWeb;
        }

        public PreSuperWeb ready() {
            return this;
        }

        public SuperWebX5 go(String url) {
            superWeb.webView.loadUrl(url);
            return superWeb;
        }
    }
}
