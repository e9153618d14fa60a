/*
 * Toggles only the light-status-bar system UI flag on the window's decor view, so the status bar
 * icons turn dark or light; below API 23 it does nothing.
 */
package com.calderio.qbzy.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏图标深浅
 */
public class AndroidBarUtils {

    /**
     * darkMode true gives dark status bar icons (API 23+), false light ones.
     */
    public static void setBarDarkMode(Activity activity, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags first keeps any other system UI flags already set.
            int flags = decor.getSystemUiVisibility();
            if (darkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
