package com.calderio.qbzy.util.RxUtil;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具
 */
public class RxImageTool {

    /**
     * Width / height of the image file, read from its bounds only; 0 when it cannot be decoded.
     */
    public static float getBitmapScale(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, no pixels; decodeFile returns null but fills outWidth and
        // outHeight. Example: 1080 x 1920 gives 0.5625.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        return (float) options.outWidth / options.outHeight;
    }
}
