/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, plus a hit test
 * that callers use to decide whether a touch should close it.
 */
package com.calderio.qbzy.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager skips hiding instead of throwing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * Makes the view focusable first, so the keyboard also opens for a field that was not.
     */
    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when v is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Bounds are strict, so a touch exactly on an edge counts as outside: with left 100
            // and width 200, an x of 150 is inside, while 100 or 300 is outside.
            return !(ev.getX() > left && ev.getX() < left + v.getWidth()
                    && ev.getY() > top && ev.getY() < top + v.getHeight());
        }
        return false;
    }
}
