// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.progress;

import com.tencent.smtt.sdk.WebView;

public interface WebCreator {

    /** The X5 WebView created by SuperWebX5. */
    WebView get();
}
