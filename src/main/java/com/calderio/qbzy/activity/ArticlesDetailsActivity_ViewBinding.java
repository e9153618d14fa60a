/*
 * Butter Knife binding for ArticlesDetailsActivity: it finds the title, WebView, no-network panel
 * and toolbar under source, stores them in the activity's fields and sends taps on the no-network
 * panel to onViewClicked. unbind nulls the fields, detaches that listener and throws if called
 * twice.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class ArticlesDetailsActivity_ViewBinding implements Unbinder {
    private ArticlesDetailsActivity target;

    /**
     * Held so unbind can remove the no-network panel's click listener.
     */
    private View llNonetView;

    @UiThread
    public ArticlesDetailsActivity_ViewBinding(ArticlesDetailsActivity target) {
        // Searches the whole window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticlesDetailsActivity_ViewBinding(final ArticlesDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.ll_nonet, "field 'llNonet' and method 'onViewClicked'");
        target.llNonet = Utils.castView(view, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
        llNonetView = view;
        // Debounced so a rapid double tap on the panel runs only one loadUrl retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ArticlesDetailsActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webview = null;
        target.llNonet = null;
        target.rlToolbar = null;

        llNonetView.setOnClickListener(null);
        llNonetView = null;
    }
}
