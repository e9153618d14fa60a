/*
 * Rounds dp × density to the nearest pixel: 3 dp at density 2.75 is 8.25, and adding 0.5 then
 * truncating gives 8.
 */
package com.calderio.qbzy.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class SizeUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
