/*
 * Shows an article or an external link in a WebView. init picks the URL, either built from an
 * ARTICLE_ID extra with the toolbar titled, or taken as-is from LINKADDRESS with the toolbar
 * hidden, then calls loadUrl. loadUrl checks connectivity by ping and either configures and loads
 * the WebView or swaps in the no-network panel, whose tap calls loadUrl again as a retry.
 */
package com.calderio.qbzy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.NetWorkUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class ArticlesDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    /**
     * Set once in init and reused on every retry.
     */
    private String url;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_articles_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("ARTICLE_ID");
        // A missing or empty ARTICLE_ID selects link mode.
        if (EmptyUtil.isNotEmpty(id)) {
            tvTitle.setText("文章详情");
            url = "http://articles.example:8080/yljc/app/wap/article.htm?articleId=" + id;
        } else {
            rlToolbar.setVisibility(View.GONE);
            url = getIntent().getStringExtra("LINKADDRESS");
        }
        loadUrl();
    }

    /**
     * 进行WebView的相应的设置
     */
    public void initWebView(WebView webv) {
        //设置图片可加载
        webv.getSettings().setBlockNetworkImage(false);
        //开启Dom存储
        webv.getSettings().setDomStorageEnabled(true);
        //进行Js的支持
        webv.getSettings().setJavaScriptEnabled(true);

        //设置网页的缓存
        webv.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The app's cache directory holds the WebView cache, capped at 8 MB (1024 * 1024 * 8
        // bytes) by the size set above.
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webv.getSettings().setAppCachePath(appCachePath);
        //打开文件权限
        webv.getSettings().setAllowFileAccess(true);
        //开启网页的缓存支持
        webv.getSettings().setAppCacheEnabled(true);
        //设置支持一些新的标签
        webv.getSettings().setUseWideViewPort(true);
        //加载的页面自适应屏幕
        webv.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webv.getSettings().setBlockNetworkImage(false);
        webv.getSettings().setJavaScriptEnabled(true);
        // 创建网页及数据库的本地目录
        mContext.getApplicationContext().getDir("webhtml", Context.MODE_PRIVATE).getPath();
        mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).
                getPath();
    }

    public void loadUrl() {
        // The ping runs before each load, so a retry after the connection returns shows the page;
        // initWebView runs on every successful check, reapplying the same settings.
        if (NetWorkUtils.isAvailableByPing()) {
            webview.setVisibility(View.VISIBLE);
            llNonet.setVisibility(View.GONE);
            initWebView(webview);
            webview.loadUrl(url);
        } else {
            webview.setVisibility(View.GONE);
            llNonet.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_nonet)
    public void onViewClicked() {
        loadUrl();
    }
}
