/*
 * Hosts a page in a SuperWebX5 web view inside a pull-to-refresh layout with a title bar.
 * actionStart and getUrl build the address; init then creates the wrapper, loads the page,
 * registers AndroidInterface as "Android" and ties refreshing to the scroll position. EventBus
 * events from that bridge close the screen or show a withdraw button. init must run before the
 * lifecycle, key and back methods, which use mSuperWebX5 without null checks. Registration with
 * EventBus happens in init and ends in onDestroy.
 */
package com.calderio.qbzy.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.MySwipeRefreshLayout;
import com.fanneng.android.web.IWebLayout;
import com.fanneng.android.web.SuperWebX5;
import com.fanneng.android.web.client.ChromeClientCallbackManager;
import com.fanneng.android.web.client.DefaultWebClient;
import com.fanneng.android.web.client.MiddleWareWebChromeBase;
import com.fanneng.android.web.client.MiddleWareWebClientBase;
import com.fanneng.android.web.client.WebDefaultSettingsManager;
import com.fanneng.android.web.client.WebSettings;
import com.fanneng.android.web.file.DownLoadResultListener;
import com.fanneng.android.web.progress.BaseIndicatorView;
import com.fanneng.android.web.utils.PermissionInterceptor;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvIcon;
    @BindView(R.id.iv_right_icon)
    ImageView ivIcon;
    @BindView(R.id.swipe_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Final address taken from the intent; it is loaded once and checked for the healthy-home
     * page.
     */
    private String url;

    protected SuperWebX5 mSuperWebX5;

    /**
     * Puts every title the page reports into the title bar.
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            tvTitle.setText(title);
        }
    };

    /**
     * Only logs the request and returns false for every URL, permission and action.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor(){
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };

    /**
     * Opens FileDisplayActivity with the path on success and on error alike.
     */
    protected DownLoadResultListener mDownLoadResultListener = new DownLoadResultListener(){

        @Override
        public void success(String path) {
            FileDisplayActivity.show(mContext, path);
        }

        @Override
        public void error(String path, String url, String msg, Throwable e) {
            FileDisplayActivity.show(mContext, path);
        }
    };

    protected WebChromeClient mWebChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }
    };

    protected WebViewClient mWebViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Stops the spinner started by a pull-to-refresh once the page has loaded.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // 其他站点的链接交给浏览器打开，页面桥 Android 只留给当前页面所在的站点
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                // Example: if the current page is on the shop host and the link points to another
                // host, the link goes to an outside app and true stops the web view from loading
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    /**
     *
     * @param context
     * @param url 可以是完整的url地址，也可以是部分地址
     */
    public static void actionStart(Context context, String url){
        // Relative addresses, and full ones on either of the two shop prefixes, get the user id
        // appended; any other full URL passes through unchanged.
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!url.contains("http") || url.contains("http://shop.medshop.example/") || url.contains("http://shop.medshop.example:8080/yljc/")){
            StringBuilder stringBuilder = new StringBuilder();
            if (!url.contains("http")){
                // No "http" in the address means a relative path, so it is put under the shop's
                // base path.
                stringBuilder.append("http://shop.medshop.example/c_doctor/").append(url);
            } else {
                stringBuilder.append(url);
            }
            // "page/a.html" gets "?tuserid=<id>", while "page/a.html?x=1" gets "&tuserid=<id>".
            if (stringBuilder.indexOf("?") > 0){
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            stringBuilder.append("tuserid=").append(SPUtil.getString("user_id"));
            intent.putExtra("url", stringBuilder.toString());
        } else {
            intent.putExtra("url", url);
        }

        context.startActivity(intent);
    }

    /**
     * 获取完整地址
     * @param url 部分地址
     */
    public static String getUrl(String url){
        // Same construction as the rewrite in actionStart, but always applied; the title-bar
        // buttons use it to build their target pages.
        StringBuilder stringBuilder = new StringBuilder();
        if (!url.contains("http")){
            stringBuilder.append("http://shop.medshop.example/c_doctor/").append(url);
        } else {
            stringBuilder.append(url);
        }
        if (stringBuilder.indexOf("?") > 0){
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append("tuserid=").append(SPUtil.getString("user_id"));
        return  stringBuilder.toString();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered first so that bridge events can reach this instance; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        mSuperWebX5 = SuperWebX5.with(this)
                .setSuperWebParent(llParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()     //默认进度条
                .defaultProgressBarColor() // bar 默认颜色
                .setWebLayout(getWebLayout())
                .setWebSettings(getSettings())     //Web 的 设置
                .setWebViewClient(mWebViewClient)    //WebViewClient, 与 WebView 使用一致
                .setWebChromeClient(mWebChromeClient)
                .setReceivedTitleCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setNotifyIcon(R.mipmap.download)   //下载图标，用于通知栏显示
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)  //打开其他应用处理方式，如打开微信或者支付等
                .interceptUnkownScheme()   //拦截找不到相关页面的Scheme
                .openParallelDownload()    // 并行下载
                .addDownLoadResultListener(mDownLoadResultListener)//下载结果通知
                .createSuperWeb()
                .ready()
                .go(url);
        // Turns off scroll-bar fading, and is skipped when no X5 extension is returned.
        com.tencent.smtt.sdk.WebView webView = mSuperWebX5.getWebCreator().get();
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        // "Android" is the name page scripts call; the bridge gets the same wrapper and refresh
        // layout used here.
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("Android", new AndroidInterface(mSuperWebX5, mSwipeRefreshLayout, this));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the page; onPageFinished then clears the spinner.
                mSuperWebX5.getWebCreator().get().reload();
            }
        });
        mSuperWebX5.getWebCreator().get().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pulling is allowed only when the page is scrolled to the top; any later scroll
                // overrides what enableRefresh set.
                if (scrollY == 0){
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // Only the healthy-home page gets an icon that opens the article-add page with the user id
        // and then hides itself.
        if (url.contains("http://shop.medshop.example/c_doctor/page/my/healthyHome/healthyHome-app.html")){
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.jksq_release);
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSuperWebX5.getWebCreator().get().loadUrl(getUrl("http://shop.medshop.example/c_doctor/app/articleAdd.html"));
                    ivIcon.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the withdraw button; a click loads the withdraw page with the user id and hides the
     * button again.
     */
    private void showIcon(){
        tvIcon.setVisibility(View.VISIBLE);
        tvIcon.setText(getString(R.string.apply_withdraw));
        tvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSuperWebX5.getWebCreator().get().loadUrl(getUrl("http://shop.medshop.example/c_doctor/app/income/withDraw.html"));
                tvIcon.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent messageEvent){
        if (messageEvent.getAction() == 0){
            finish();
        } else if (messageEvent.getAction() == 2){
            if (EmptyUtil.isNotEmpty(messageEvent.getMessage())){
                getUserInfoByAppCode(messageEvent.getMessage());
            }
        } else if (messageEvent.getAction() == 3){
           finish();
        } else if (messageEvent.getAction() == 9){ //查看是否可以申请提现了
            // The cast expects the Integer that showIncome posts.
            int num = (int) messageEvent.getObject();
            if (num == 1){
                showIcon();
            } else {
                tvIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 有需要可以重写
     */
    public void getUserInfoByAppCode(String message){

    }

    public  WebSettings getSettings() {
        // Returns the library's shared default settings instance.
        return WebDefaultSettingsManager.getInstance();
    }

    protected IWebLayout getWebLayout() {
        return null;
    }

    protected BaseIndicatorView getIndicatorView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When both codes are 201, the page reloads; every result is then passed to
        // uploadFileResult so file-chooser results reach the page.
        if (requestCode == 201 && resultCode == 201){
            mSuperWebX5.getWebCreator().get().reload();
        }
        mSuperWebX5.uploadFileResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume() {
        mSuperWebX5.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mSuperWebX5.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The wrapper gets the key first, and the activity only handles it when the wrapper does
        // not.
        if (mSuperWebX5.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Clears the web cache and destroys the web view before the base teardown, and unregisters
        // from EventBus last.
        mSuperWebX5.clearWebCache();
        mSuperWebX5.getWebLifeCycle().onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public MiddleWareWebChromeBase getMiddleWareWebChrome() {
        return mMiddleWareWebChrome;
    }

    public MiddleWareWebClientBase getMiddleWareWebClient() {
        return mMiddleWareWebClient;
    }

    @Override
    @OnClick({R.id.iv_back})
    public void back(View view){
        // Finishes the screen only when the wrapper reports it did not go back.
        if (!mSuperWebX5.back()){
            finish();
        }
    }

    private MiddleWareWebClientBase mMiddleWareWebClient;

    private MiddleWareWebChromeBase mMiddleWareWebChrome;

}
