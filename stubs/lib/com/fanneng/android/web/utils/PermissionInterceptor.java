// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.utils;

public interface PermissionInterceptor {

    /** Return true to refuse the permission a page asks for, false to go on. */
    boolean intercept(String url, String[] permissions, String action);
}
