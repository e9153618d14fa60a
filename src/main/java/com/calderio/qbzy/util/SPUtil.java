/*
 * Static wrapper over one private SharedPreferences file. init stores it, the getters return fixed
 * defaults for missing keys and the setters save with apply(). hash is separate from storage and
 * derives a Base64 PBKDF2 digest.
 */
package com.calderio.qbzy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * SharedPreferences 存取. App.onCreate calls init; SharedPreferences itself is thread-safe.
 */
public class SPUtil {
    private static final String FILE_NAME = "qbzy";
    /**
     * This is null until init runs, so any get or put before that throws NullPointerException.
     * volatile makes the value set by init visible to every thread.
     */
    private static volatile SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** "" when absent, never null. */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /** A salted PBKDF2 hash of a secret, so the secret itself is never stored. */
    public static String hash(String secret, String salt) {
        try {
            // 10000 iterations and a 256-bit key give 32 bytes, which NO_WRAP Base64 turns into a
            // 44-character string with no line break.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    secret.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
