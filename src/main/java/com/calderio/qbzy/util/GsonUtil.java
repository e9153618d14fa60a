package com.calderio.qbzy.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Json 工具 (assets, Gson)
 */
public class GsonUtil {

    /**
     * Reads an assets file as UTF-8 text; "" when it cannot be read.
     */
    public static String getJson(Context context, String assetFileName) {
        try (InputStream in = context.getAssets().open(assetFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoded once after all bytes are in, so a multi-byte character split across two
            // 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A JSON array to a list of real cls instances.
     */
    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        // getParameterized keeps cls at runtime; a plain List<T> token would yield LinkedTreeMap
        // elements.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
