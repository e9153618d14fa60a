// Stand-in for SuperWebX5 (com.fanneng.android.web): only used as a type by the app.
package com.fanneng.android.web.client;

public class MiddleWareWebChromeBase {
}
