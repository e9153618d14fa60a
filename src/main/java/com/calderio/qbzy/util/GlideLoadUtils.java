/*
 * Loads an image URL into an ImageView with Glide through one shared instance, and skips the load
 * when the Activity context is already finishing or destroyed.
 */
package com.calderio.qbzy.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */
public class GlideLoadUtils {
    private static final GlideLoadUtils instance = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return instance;
    }

    /**
     * Skipped for a finishing or destroyed Activity, which Glide would reject.
     */
    public void glideLoad(Context context, String url, ImageView iv) {
        // An application or other non-Activity context passes straight to Glide.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(url).into(iv);
    }
}
