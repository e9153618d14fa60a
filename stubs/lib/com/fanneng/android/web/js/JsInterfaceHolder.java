// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.js;

public interface JsInterfaceHolder {

    /** Registers v on the WebView as the JavaScript object k. */
    JsInterfaceHolder addJavaObject(String k, Object v);
}
