/*
 * Device ids for the advert side. getMac ignores its context and reuses the wired MAC lookup, and
 * the Android id may be null.
 */
package com.evvidor.advert.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /** 有线网卡 MAC，没有时为 "" */
    public static String getMac(Context context) {
        return cn.braletor.ott.lib.utils.DeviceUtils.getLanMac();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
