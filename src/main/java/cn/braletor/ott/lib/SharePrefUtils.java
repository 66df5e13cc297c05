/*
 * Static access to one private preferences file; the get and save helpers always go through
 * Small.getContext(), and only removePreferences can take a caller's Context.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.content.SharedPreferences;

import net.wequick.small.Small;

/**
 * 全局 SharedPreferences（文件名 PREFS_NAME）；未给 Context 时用 Small.getContext()。
 */
public class SharePrefUtils {
    public static final String PREFS_NAME = "cibn_config";

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            context = Small.getContext();
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs(null).getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs(null).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs(null).getInt(key, defValue);
    }

    public static void removePreferences(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
