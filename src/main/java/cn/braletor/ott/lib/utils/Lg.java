/*
 * Passes each call to android.util.Log at the same level, and the one-argument forms use the fixed
 * tag "Lg".
 */
package cn.braletor.ott.lib.utils;

import android.util.Log;

/**
 * 日志工具：android.util.Log 的封装。消息为 null 时记作 "null"，不会抛异常。
 */
public class Lg {
    private static final String TAG = "Lg";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
