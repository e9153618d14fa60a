// Stand-in for SuperWebX5 (com.fanneng.android.web): only used as a type by the app.
package com.fanneng.android.web;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * A custom layout holding the WebView; the app never passes one (null).
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {
}
